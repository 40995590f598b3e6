package br.com.elnoza.branch.serviceImpl.cache;

import br.com.elnoza.branch.cachemanager.utils.TempoUtil;
import br.com.elnoza.cache.FabricaCache;
import br.com.elnoza.cache.auditoria.configuracao.ConfiguradorAuditoria;
import br.com.elnoza.cache.componente.MedicaoObjeto;
import br.com.elnoza.cache.exception.LimiteDiscoException;
import br.com.elnoza.cache.intefaces.ServicoCacheInterface;
import br.com.elnoza.core.aq.service.ICacheManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.cachemanager.enums.TipoEscopo;
import br.com.elnoza.core.cachemanager.uteis.AcessosObjetoCache;
import br.com.elnoza.core.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hyperic.sigar.Mem;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;
import org.jdom.Element;

/**
 * @class CacheManager 
 * <p> A CacheManager implementa a interface ICacheManager provendo métodos para 
 * o gerenciamento de cache.</p>
 * 
 */
public class CacheManager implements ICacheManager
{

	/** Mantém uma referência ao serviço de cache */
	ServicoCacheInterface servicoCache;
	/** Service Provider onde se encontra o cache */
	private static IServiceProvider srvProvider;
	
	/**
	 * CacheManager Construtor 
	 */
	public CacheManager(IServiceProvider srvProv){
		// srvProvider is static, so every new CacheManager replaces the provider seen by all
		// instances.
		srvProvider = srvProv;
		Element root = srvProvider.getConfigurationManager().loadDOMFile(getCacheConfigurationFile());

		// Log
		Element logElement = loadLogProperties(root);
		// The log, tempoexpiracao and serializacao elements and their log children are required; a
		// missing one fails here with a NullPointerException.
		String caminhoLog = logElement.getChild("caminhoarquivolog").getValue();
		// Non-numeric sizes or counts throw NumberFormatException and abort construction.
		int tamanhoArquivoMb = Integer.parseInt(logElement.getChild("tamanhoarquivomb").getValue());
		int quantidadeArquivos = Integer.parseInt(logElement.getChild("qtdearquivos").getValue());

		// obter a instancia de cache, correspondente a configuracao inserida no contrutor.
		servicoCache = new FabricaCache().fabricarServicoCache("BradescoTFCache", new ConfiguradorAuditoria()
				.definirNivelLog(4).definirNomeCompletoArquivo(caminhoLog).definirQtdeArquivosLog(quantidadeArquivos)
				.definirTamanhoArquivoMb(tamanhoArquivoMb));

		// Serialização
		Element serializacaoElement = loadSerializacaoProperties(root);
		// The serialization folder is only overridden when the element exists; otherwise the cache
		// service keeps its own setting.
		if (serializacaoElement.getChild("pastaserializacao") != null) {
			servicoCache.obterConfiguradorCache().obterConfiguradorSerializacao()
					.setPastaSerializacao(serializacaoElement.getChild("pastaserializacao").getValue());
		}

		// obter o elemento que contem o tempo de expiracao como valor padrao
		Element tempoElement = loadTempoProperties(root);
		// The padrao attribute is required; every scope without its own entry uses this expiry
		// time.
		long tempoExpiracaoPadrao = Long.parseLong(tempoElement.getAttributeValue("padrao"));
		Map<String, String> mapaFilhos = new HashMap<String, String>();
		// obter cada um dos filhos do <<tempo expiracao>>
		for (Object o : (tempoElement.getChildren())) {
			Element filho = (Element) o;
			// Each child maps a scope name to its expiry; a repeated name keeps the last value.
			mapaFilhos.put(filho.getAttributeValue("name"), filho.getAttributeValue("tempo"));
		}

		// Defaults to 5 percent of RAM when the element is absent.
		String memoriaPercent="5";
		if(serializacaoElement.getChild("percentagemTamanhoMemoria")!=null){
			memoriaPercent = serializacaoElement.getChild("percentagemTamanhoMemoria").getValue();
		}

		int discoPercentInt = 1;
		if(serializacaoElement.getChild("percentagemTamanhoDisco")!=null){
			String discoPercent=serializacaoElement.getChild("percentagemTamanhoDisco").getValue();
			// An unparseable disk percentage falls back to 1, whereas a bad memory percentage
			// throws inside calcularMemoria.
			try{
				discoPercentInt = Integer.parseInt(discoPercent);
			}catch(Exception ex){
				discoPercentInt = 1;
			}

		}
		// calcularMemoria already returns bytes when it can read the machine's memory, and 20 when
		// it cannot.
		long tamanhoMemoriaEscopo = calcularMemoria(memoriaPercent);

		// Multiplying by 1024*1024 again treats that result as megabytes. Example: 8 GiB RAM at 5%
		// gives 429496700, which becomes about 4.5e14 here; the fallback 20 becomes 20971520.
		tamanhoMemoriaEscopo=(tamanhoMemoriaEscopo*1024*1024);
		servicoCache.obterConfiguradorCache().obterConfiguradorSerializacao().setTamanhoMaximoMemoria(tamanhoMemoriaEscopo);
		servicoCache.obterConfiguradorCache().obterConfiguradorSerializacao().definirTamanhoMaximoDisco(discoPercentInt);

		// The total is split evenly among all scopes; e.g. 20971520 over 4 scopes gives 5242880
		// each, with any remainder dropped.
		tamanhoMemoriaEscopo=(tamanhoMemoriaEscopo/TipoEscopo.values().length);

		for (TipoEscopo tipoEscopo : TipoEscopo.values()) {
			long tempoExpiracaoEscopo;
			// se o tempo foi setado no xml  << tempoexpiracao >>
			if (mapaFilhos.containsKey(tipoEscopo.pegarNomeEscopo())) {
				// The per-scope value must be a parseable long, or construction fails.
				tempoExpiracaoEscopo = Long.parseLong(mapaFilhos.get(tipoEscopo.pegarNomeEscopo()));
			} else {
				tempoExpiracaoEscopo = tempoExpiracaoPadrao;
			}

			// The scope is created before its size is set, since sizing refers to it by name.
			servicoCache.obterAcessoEscopo().criarEscopo(tipoEscopo.pegarNomeEscopo(), tempoExpiracaoEscopo);
			servicoCache.obterAcessoEscopo().definirTamanhoEscopoMemoria(tipoEscopo.pegarNomeEscopo(), tamanhoMemoriaEscopo);
		}
	}

	/**
	 * Reserva uma porcentagem da memória da máquina para cache, utilizando a biblioteca sigar.
	 * Se a porcentagem não for fornecida pelo properties, reserva 5%.
	 * 
	 * @param memoriaPercent
	 * @return a porcentagem da memória RAM informada pelo sigar, ou 20 em caso de erro
	 */
	private long calcularMemoria(String memoriaPercent) {
		// Null, empty and the literal text "null" all mean the 5% default.
		if(memoriaPercent==null){
			memoriaPercent="5";
		}
		if("null".equals(memoriaPercent)|| "".equals(memoriaPercent)){
			memoriaPercent="5";
		}
		// Any other non-numeric text throws NumberFormatException out of the constructor.
		int memoriaPercentInt = new Integer(memoriaPercent);
		
		Sigar sigar = new Sigar();
		Mem mem = null;
		try {
			mem = sigar.getMem();
			long memoriaRam = mem.getRam();
			// Dividing first loses the remainder but avoids overflow; e.g. 8589934592/100*5 =
			// 4294967260.
			return (memoriaRam/100)*memoriaPercentInt;
			
		} catch (SigarException e1) {
			LogUtils.error(this, "Erro ao obter o gerenciador de memória da máquina: "+e1.getMessage(), e1);
			// On error a fixed 20 is returned, in the same unit as the RAM-based value.
			return 20;
		}
	}


	/**
	 * Returns null when the child is absent; the constructor does not check for that.
	 */
	public Element loadLogProperties(Element root) {
		Element logElement = root.getChild("log");
		return logElement;
	}

	public Element loadTempoProperties(Element root) {
		Element tempoElement = root.getChild("tempoexpiracao");
		return tempoElement;
	}
	
	public Element loadSerializacaoProperties(Element root) {
		Element tempoElement = root.getChild("serializacao");
		return tempoElement;
	}

	/**
	 * Sem implementação.
	 */
	public void sendErrorMessage (String message) {
		
	}

	/**
	 * Sem implementação.
	 */
	public void sendInfoMessage (String message) {
		
	}

	/**
	 * Sem implementação.
	 */
	public void sendMessage (String message) {
		
	}

	/**
	 * Insere um objeto no cache
	 * 
	 * @param escopo chave
	 * @param objeto
	 */
	@Override
	public void inserirObjeto(TipoEscopo escopo, String chave,
			Serializable objeto) throws LimiteDiscoException {
		servicoCache.obterAcessoObjeto().inserirObjeto(escopo.pegarNomeEscopo(), chave, objeto);
	}
	
	/**
	 * Remove uma entrada do mapa.
	 * 
	 * @param escopo chave
	 */
	@Override
	public void removerObjeto(TipoEscopo escopo, String chave) {
		servicoCache.obterAcessoObjeto().removerObjeto(escopo.pegarNomeEscopo(), chave);
	}
	
	/**
	 * Obtem um objeto do cache pela chave em um determinado escopo.
	 * @return o objeto armazenado 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T pegarObjeto(TipoEscopo escopo, String chave) {
		// The cast is unchecked; a wrong T only fails when the caller uses the value.
		return (T) servicoCache.obterAcessoObjeto().obterObjeto(escopo.pegarNomeEscopo(), chave);
	}

	@Override
	public String getCacheConfigurationFile(){
		return "BradescoCacheConfiguration.xml";
	}

	/**
	 * Obtem a lista chaves pra um determinado escopo.
	 * @return a lista de chaves 
	 */	
	@Override
	public List<String> pegarListaChaves(TipoEscopo escopo){
		return servicoCache.obterAcessoEscopo().obterListaChaves(escopo.pegarNomeEscopo());
	}
	
	
	/**
	 * Obtem a lista de objetos do cache ordenado pela quantidade de acessos.
	 * 
	 * @param escopo
	 * @return a lista de chaves 
	 */
	@Override
	public List<AcessosObjetoCache> pegarListaQuantidadeAcesso(TipoEscopo escopo) {

		List<MedicaoObjeto> lista = servicoCache.obterEstatisticas().obterAcessosOrdenadosQuantidade( escopo.pegarNomeEscopo() );
		List<AcessosObjetoCache> listaObjetos=new ArrayList<AcessosObjetoCache>();
		for(MedicaoObjeto obj: lista){
			AcessosObjetoCache objAcesso=new AcessosObjetoCache();
			objAcesso.setChave(obj.getChave());
			objAcesso.setQuantidadeAcessos(obj.getQuantidadeAcessos());
			objAcesso.setUltimoAcesso(obj.getUltimoAcesso());
			objAcesso.setObjetoSerializado(obj.getSerializado());
			listaObjetos.add(objAcesso);
		}
		return listaObjetos;
	}

	/**
	 * Obtem a lista de chaves do cache ordenado pelo tempo de inatividade.
	 * 
	 * @param escopo
	 * @return a lista de chaves 
	 */
	@Override 
	public List<AcessosObjetoCache> pegarListaInatividade(TipoEscopo escopo) {
		
		// Unlike pegarListaQuantidadeAcesso, the item is added before its serialized form is set;
		// the value still ends up set because the same object is in the list.
		List<MedicaoObjeto> lista = servicoCache.obterEstatisticas().obterAcessosOrdenadosInatividade( escopo.pegarNomeEscopo() );
		List<AcessosObjetoCache> listaObjetos=new ArrayList<AcessosObjetoCache>();
		for(MedicaoObjeto obj: lista){
			AcessosObjetoCache objAcesso=new AcessosObjetoCache();
			objAcesso.setChave(obj.getChave());
			objAcesso.setQuantidadeAcessos(obj.getQuantidadeAcessos());
			objAcesso.setUltimoAcesso(obj.getUltimoAcesso());
			listaObjetos.add(objAcesso);
			objAcesso.setObjetoSerializado(obj.getSerializado());
		}
		return listaObjetos;
	}

	@Override
	public void configurarTempoExpurgo(int valor, int unidade) {
		// Converts the value and unit through TempoUtil before passing it to the cache.
		servicoCache.obterConfiguradorCache().setTempoExpugo( TempoUtil.converterTempo(valor, unidade) );
	}

	@Override
	public void inserirObjeto(TipoEscopo escopo, String chave,
			Serializable objeto, int valor, int unidadeTempo) throws LimiteDiscoException {
		long tempoExpiracao = TempoUtil.converterTempo(valor, unidadeTempo);
		servicoCache.obterAcessoObjeto().inserirObjeto(escopo.pegarNomeEscopo(), chave, objeto,  tempoExpiracao );
	
	}

	@Override
	public void definirTamanhoEscopo(TipoEscopo escopo, long tamanhoEscopo) {
		servicoCache.obterAcessoEscopo().definirTamanhoEscopoMemoria( escopo.pegarNomeEscopo(), tamanhoEscopo );
	}

	@Override
	public long pegarTamanhoEscopo(TipoEscopo escopo) {
		return	servicoCache.obterAcessoEscopo().obterTamanhoEscopoMemoria( escopo.pegarNomeEscopo() );
	}

	@Override
	public void limparEscopo(TipoEscopo escopo) {
		servicoCache.obterAcessoEscopo().limparEscopo( escopo.pegarNomeEscopo() );
	}

	/**
	 * Obter o tempo de expiração default de um escopo em milisegundos.
	 * 
	 * @param escopo
	 * @return tempo de expiração default do escopo em milisegundos
	 */
	public long obterTempoExpiracaoEscopo(TipoEscopo escopo){
		return servicoCache.obterAcessoEscopo().obterTempoExpiracaoEscopo(escopo.pegarNomeEscopo());
	}


}
