package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.service.ISecurityDriverManager;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementa serviço utilizado para fazer chamadas para a DLL de segurança
 * de gerenciamento de chaves da arquitetura.
 */
public class SecurityDriverManager implements ISecurityDriverManager {

	/**
	 * Executa a ação getStatus. Obtem o status dos serviços de segurança.
	 * 
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Valor resultado da função
	 */
	@SuppressWarnings("javadoc")
	public int getStatus(IDataServiceNode node) {
		this.createOut(node);
		
		// Calls that take no parameters pass a null params map to the actions engine.
		this.exec("getStatus", null, node);
		
		this.tratarRetorno(node);
		
		// The result field is parsed as an int; a missing or non-numeric value throws at this
		// point, after tratarRetorno has already accepted it.
		return Integer.parseInt(node.getContainerObject("OUT").getSimpleObject("result").getValue());
	}
	
	/**
	 * Executa a ação tipoChave. Obtem o tipo de chave dos serviços de segurança.
	 * 
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Valor resultado da função
	 */
	@SuppressWarnings("javadoc")
	public int tipoChave(IDataServiceNode node) {
		this.createOut(node);
		
		this.exec("tipoChave", null, node);
		
		this.tratarRetorno(node);
		
		return Integer.parseInt(node.getContainerObject("OUT").getSimpleObject("result").getValue());
	}
	
	/**
	 * Executa a ação usaCriptografica. Obtem se os serviços de segurança utilizaram o componente de criptografia.
	 *
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Valor resultado da função
	 */
	@SuppressWarnings("javadoc")
	public boolean usaCriptografica(IDataServiceNode node) {
		// Unlike the other calls this one skips tratarRetorno, so error codes are not turned into
		// exceptions and the result is read as a boolean.
		this.createOut(node);
		
		this.exec("usaCriptografica", null, node);
						
		return Boolean.parseBoolean(node.getContainerObject("OUT").getSimpleObject("result").getValue());
	}

	/**
	 * Executa a ação resetKey.
	 * 
	 * @param node Nó de dados utilizado para chamar a ação
	 */
	@SuppressWarnings("javadoc")
	public void resetKey(IDataServiceNode node) {
		// Builds no OUT container and checks no return code. Whatever the action writes, nothing
		// is read back here.
		this.exec("resetKey", null, node);
	}
	
		
    /**
     * Executa a ação senhaOk
     * 
     * @param bufc
     * 		Buffer contendo confirmacao da senha. 23 bytes, preenchido com brancos a direita e terminado em \0
	 * @param bufs
	 * 		Buffer contendo senha (trilha2).
	 * @param size 
	 * 		Size do bufs. Não inclui \0
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Map contendo o resultado (chamada a ação) 
	 */
    public Map<String, Object> senhaOk (String bufc, String bufs, int size, IDataServiceNode node){
    	// Every call that reads OUT needs the container to exist before exec, because the actions
    	// write their outputs into it.
    	this.createOut(node);
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("bufc", bufc);
    	params.put("bufs", bufs);
    	params.put("size", String.valueOf(size));
    	
    	this.exec("senhaOk", params, node);
    	
    	this.tratarRetorno(node);
    	
    	// The map carries both the numeric "result" and the output named "retorno".
    	return this.createMap("retorno", node.getContainerObject("OUT").getSimpleObject("retorno").getValue(), node);
    }

    /**
     * Executa a acao FG100
     * 
     * @param crt
     * 		Cartao a ser desbloqueado (23 bytes, preenchido com brancos a direita e terminado em \0).
	 * @param ascEbc
	 * 		Tipo de aplicacao para este cartao. ASCII='H', EBCDIC='d'
	 * @param chave
	 * 		Chave enviada para a ação.
	 * @param node Nó de dados utilizado para chamar a ação
     * @return Map contendo o resultado (chamada a ação) 
     */
    public Map<String, Object> FG100(String crt, String ascEbc, String chave, IDataServiceNode node){
    	this.createOut(node);
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("crt", crt);
    	params.put("ascEbc", ascEbc);
    	params.put("chave", chave);
    	
    	this.exec("FG100", params, node);
    	
    	this.tratarRetorno(node);
    	
    	return this.createMap("retorno", node.getContainerObject("OUT").getSimpleObject("retorno").getValue(), node);
    }
    
    /**
     * Executa a açao FG110
     * 
     * @param tipo
     * 		ASCII ou EBCDIC. 'H' ou outra.
	 * @param senha
	 *		Senha a ser criptografada. 7 bytes de senha preenchidos a esquerda.
	 * @param trilha2
	 * 		Parte da trilha referente ao cartao (penultimos 9 digitos da conta). 9 bytes de trilha sem balizadores.
	 * @param criptag
	 *		Mostra se deve utilizar criptografia de tamanho = 16 bytes. Strings: S=True; N=False
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Map contendo o resultado (chamada a ação).
     */
    public Map<String, Object> FG110(String tipo, String senha, String trilha2, boolean criptag, IDataServiceNode node){
    	this.createOut(node);
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("tipo", tipo);
    	params.put("senha", senha);
    	// The key is spelled "trinha2" and the action reads it by that name; FG500 sends "trilha2"
    	// instead.
    	params.put("trinha2", trilha2);
    	// Boolean flags go to the driver as "S" or "N", never as true/false.
    	params.put("criptag", criptag? "S" : "N" );
    	
    	this.exec("FG110", params, node);
    	
    	this.tratarRetorno(node);
    	
    	// The value comes from the OUT field "senhacript" but is stored in the map under the key
    	// "retorno".
    	return this.createMap("retorno", node.getContainerObject("OUT").getSimpleObject("senhacript").getValue(), node);
    }
    
    /**
     * Executa a ação FG120
     * 
     * @param tipo
     * 		ASCII ou EBCDIC 'H' ou outra.
	 * @param senha
	 * 		Senha a ser criptografada. 7 bytes de senha preenchidos a esquerda.
	 * @param trilha2
	 * 		Parte da trilha referente ao cartao (penultimos 9 digitos da conta). 9 bytes de trilha sem balizadores.
	 * @param criptag
	 * 		Criptografia na versao de tamanho= 16 bytes. Strings: S=True; N=False
	 * @param convEBC
	 * 		Converte string ebcdic/ascii para contabil. Strings: S=True; N=False	
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Map contendo o resultado (chamada a ação).
     */
    public Map<String, Object> FG120(String tipo, String senha, String trilha2, boolean criptag, boolean convEBC, IDataServiceNode node){
    	this.createOut(node);
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("tipo", tipo);
    	params.put("senha", senha);
    	params.put("trinha2", trilha2);
    	params.put("criptag", criptag? "S" : "N");
    	params.put("szConvEBC", convEBC? "S" : "N");
    	
    	this.exec("FG120", params, node);
    	
    	this.tratarRetorno(node);
    	
    	// Returns three entries: result, chave and senhacript.
    	Map<String, Object> map = this.createMap("chave", node.getContainerObject("OUT").getSimpleObject("chave").getValue(), node);
    	map.put("senhacript", node.getContainerObject("OUT").getSimpleObject("senhacript").getValue());
    	
    	return map;
    }
    
    /**
     *  Executa a ação calculaCheckSum
     *  
	 * @param buffer
	 *		Buffer a ser calculado o Check Sum.
     * @param node Nó de dados utilizado para chamar a ação
	 * @return int result, String check1, String check2 resultado da função.
     */
    public Map<String, Object> calculaCheckSum(String buffer, IDataServiceNode node){
    	this.createOut(node);
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("buffer", buffer);
    	
    	this.exec("calculaCheckSum", params, node);
    	
    	this.tratarRetorno(node);
    	
    	Map<String, Object> map = this.createMap("check1", node.getContainerObject("OUT").getSimpleObject("check1").getValue(), node);
    	map.put("check2", node.getContainerObject("OUT").getSimpleObject("check2").getValue());
    	
    	return map;
    }
    
    /**
     * Executa a ação verificaCheckSum
	 * 
	 * @param buffer
	 *		Buffer verificado o Check Sum.
	 * @param check1
	 *		CheckSum 1.
	 * @param check2
	 *		CheckSum 2
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return int result resultado da função.
     */
    public Map<String, Object> verificaCheckSum(String buffer, String check1, String check2, IDataServiceNode node){
    	this.createOut(node);
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("buffer", buffer);
    	params.put("check1", check1);
    	params.put("check2", check2);
    	
    	this.exec("verificaCheckSum", params, node);
    	
    	// Passes false, so negative codes come back in the map for the caller to check; only 98,
    	// 99 and 100 still throw.
    	this.tratarRetorno(node, false);
    	
    	// The verification outcome is the result code itself, copied into both "result" and
    	// "retorno".
    	return this.createMap("retorno", node.getContainerObject("OUT").getSimpleObject("result").getValue(), node);
    }
    
    /**
     * Executa a ação encriptaTc
     * 
     * @deprecated
     * 
     * @param kuser
     * 		Indicador de USER FILE 1 ou 2 (DISCO 1 para RSU ou disco 2 para RSUDR).
     * @param buffer
     * 		Buffer a ser encriptado. 64 bytes de comprimento multiplo de 8. (Somente o corpo, desconsiderar o header). 
	 * @param keyChoice
	 * 		Define o tipo de chave a ser usada na criptografia.
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Map contendo o resultado (chamada a ação).
     */
    @Deprecated
    public Map<String, Object> encriptaTc(String kuser, String buffer, int keyChoice, IDataServiceNode node){
    	this.createOut(node);
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("kuser", kuser);
    	params.put("buffer", buffer);
    	params.put("keyChoice", String.valueOf(keyChoice));
    	
    	this.exec("encriptaTc", params, node);
    	
    	this.tratarRetorno(node);
    	
    	return this.createMap("retorno", node.getContainerObject("OUT").getSimpleObject("buffer").getValue(), node);
    	
    	
    }
    
    /**
     * Executa a ação decriptaTc
     * 
     * @param kuser
     * 		Indicador de USER FILE 1 ou 2 (DISCO 1 para RSU ou disco 2 para RSUDR).
     * @param buffer
     * 		Buffer a ser desencriptado. 64 bytes encriptados. (Somente o corpo, desconsiderar o header).
	 * @param keyChoice
	 * 		Define o tipo de chave a ser usada na criptografia.
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Map contendo o resultado (chamada a ação).
     */
    public Map<String, Object> decriptaTc(String kuser, String buffer, int keyChoice, IDataServiceNode node){
    	this.createOut(node);
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("kuser", kuser);
    	params.put("buffer", buffer);
    	params.put("keyChoice", String.valueOf(keyChoice));
    	
    	this.exec("decriptaTc", params, node);
    	
    	this.tratarRetorno(node);
    	
    	return this.createMap("retorno", node.getContainerObject("OUT").getSimpleObject("buffer").getValue(), node);    	
    }

    /**
     * Executa a ação FG500
     * 
     * @param funcao
     * 		Cartao DCNS 4S ou ODCS6S
	 * @param senha
	 * 		Buffer com senha em ascii.
	 * @param trilha2
	 * 		Trilha 2. 19 bytes; se ODCS6S, lê apenas os últimos 9 bytes.
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Map contendo o resultado (chamada a ação).
     */
    public Map<String, Object> FG500(String funcao, String senha, String trilha2, IDataServiceNode node){
    	this.createOut(node);
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("funcao", funcao);
    	params.put("senha", senha);
    	params.put("trilha2", trilha2);
    	
    	this.exec("FG500", params, node);
    	
    	this.tratarRetorno(node);
    	
    	Map<String, Object> map = this.createMap("cript8", node.getContainerObject("OUT").getSimpleObject("cript8").getValue(), node);
    	map.put("cript16", node.getContainerObject("OUT").getSimpleObject("cript16").getValue());
    	
    	return map;
    }

	/**
	 * Executa uma ação relacionada ao security driver
	 * 
	 * @param action
	 * 		Nome da ação a ser executada.
	 * @param params
	 * 		Params da antiga ação. Valores ou referência aos Objetos no container OUT.
	 * @param node
	 */
    private void exec(String action, Map<String, String> params, IDataServiceNode node){
    	// Stats are opened before the action runs and closed in finally, so a failing launchAction
    	// still ends the measurement.
    	int control = OperationStatistics.startRes(node, action, "SecurityDriver");
		try {
			IActionsExecutor actionsEngine = (IActionsExecutor) ServiceProvider.getInstance().getActionsEngine();
			// The action name is passed twice, as the action and as its second argument.
			actionsEngine.launchAction(action, action, params, node);
		} finally {
			OperationStatistics.endRes(control);
		}
    }

    /**
     * Trata o retorno do security driver lançando exceções de acordo com o código de erro.
     * 
     * @param node Nó de dados aonde está localizado o container com o parâmetro result
     */
    private void tratarRetorno(IDataServiceNode node){
    	this.tratarRetorno(node, true);
    }
    
    /**
     * Trata o retorno do security driver lançando exceções de acordo com o código de erro.
     * 
     * @param node Nó de dados aonde está localizado o container com o parâmetro result
     * @param lancarErro Se deve lançar exceção também para códigos negativos
     */
    private void tratarRetorno(IDataServiceNode node, boolean lancarErro){
    	IContainerObject out = node.getContainerObject("OUT");
    	
    	// Integer.valueOf throws NumberFormatException if "result" is missing or not numeric; a
    	// missing result object throws a NullPointerException instead.
    	int result = Integer.valueOf(out.getSimpleObject("result").getValue());
    	
    	// Zero means success. Positive codes other than 98, 99 and 100 pass without an exception.
    	if(result == 0){
    		return;
    	}
    	
    	if(result == 99){
    		throw new ActionNotResumableException("99", "N\u00e3o foi possivel achar uma dll de uso interno!");
    	}
    	if(result == 98){
    		throw new ActionNotResumableException("98", "N\u00e3o foi possivel carregar um metodo da dll!");
    	}
    	if(result == 100){
    		throw new ActionNotResumableException("100", "Erro desconhecido ao chamar o metodo da dll interna!");
    	}
    	// Negative codes throw only when lancarErro is true; for example, -3 becomes an exception
    	// with code "-3".
    	if( (lancarErro) && (result < 0) ){
    		throw new ActionNotResumableException(String.valueOf(result), "Metodo retornou codigo: " + result);
    	}
    }

    /**
     * Cria o objeto container OUT para receber o resultado da(s) ação(ões) executada(s) na camada de atendimento.
     * 
     * @param node
     */
    private void createOut(IDataServiceNode node){
    	IContainerObject out = node.getContainerObject("OUT");
    	// An existing OUT container is reused rather than replaced, so values left by earlier
    	// calls on the same node stay until the action overwrites them.
    	if(out == null){
    		node.addContainerObject("OUT");
    	}
    }
    
    /**
     * Cria um map a partir do resultado (objeto out) recebido em uma ação.
     * 
     * @param chave
     * 		Chave a ser usada no map para adicionar o objeto.
     * @param valor
     * 		Valor do objeto a ser adicionado ao map
     * @param node
     * @return map.result = o valor do container OUT.result / map.chave = valor
     */
    private Map<String, Object> createMap(String chave, Object valor, IDataServiceNode node){
    	Map<String, Object> map = new HashMap<String, Object>();
    	IContainerObject out = node.getContainerObject("OUT");
    	
    	// The result is parsed again here. By this point tratarRetorno has already confirmed it is
    	// numeric, except on the usaCriptografica path.
    	map.put("result", Integer.valueOf(out.getSimpleObject("result").getValue()));
    	map.put(chave, valor);
    	
    	return map;
    }
	
	/**
	 * (Ver também JavaDoc da interface)
	 * 
	 * Obtem o Status dos servicos de seguranca.
	 *
	 * @param nodeItem
	 *            the node item
	 * @return the int
	 */
	public int getStatus(IContextNodeItem nodeItem) {
		// A null nodeItem leaves node null, and the call then fails inside the node overload. The
		// cast requires the ContextNodeItem implementation.
		IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
		return getStatus(node);
	}

	/**
	 * (Ver também JavaDoc da interface)
	 * 
	 * Obtem o Tipo de Chave dos serviços de segurança.
	 *
	 * @param nodeItem
	 *            the node item
	 * @return the int
	 */
	public int tipoChave(IContextNodeItem nodeItem) {
		IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
		return tipoChave(node);
	}
	
	/**
	 * (Ver também JavaDoc da interface)
	 * 
	 * Obtem se os serviços de segurança utilizaram o componente de criptografia.
	 *
	 * @param nodeItem
	 *          the node item
	 * @return true or false
	 */
	public boolean usaCriptografica(IContextNodeItem nodeItem) {
		IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
		return usaCriptografica(node);
	}
	
	/**
	 * (Ver também JavaDoc da interface)
	 * 
	 * Executa a ação resetKey.
	 *
	 * @param nodeItem
	 * 			the node item
	 */
	public void resetKey(IContextNodeItem nodeItem) {
		IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
		resetKey(node);		
	}
		
    /**
     * (Ver também JavaDoc da interface)
     * 
     * Executa a ação senhaOk
     * 
     * @param bufc
     * 		Buffer contendo confirmacao da senha. 23 bytes, preenchido com brancos a direita e terminado em \0
	 * @param bufs
	 * 		Buffer contendo senha (trilha2).
	 * @param size 
	 * 		Size do bufs. Não inclui \0
	 * @param nodeItem
	 * @return Map contendo o resultado (chamada a ação) 
	 */
    public Map<String, Object> senhaOk (String bufc, String bufs, int size, IContextNodeItem nodeItem){
    	IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
    	return senhaOk(bufc, bufs, size, node);
    }

    /**
     * (Ver também JavaDoc da interface)
     * 
     * Executa a acao FG100
     * 
     * @param crt
     * 		Cartao a ser desbloqueado (23 bytes, preenchido com brancos a direita e terminado em \0).
	 * @param ascEbc
	 * 		Tipo de aplicacao para este cartao. ASCII='H', EBCDIC='d'
	 * @param chave
	 * 		Chave enviada para a ação.
	 * @param nodeItem
     * @return Map contendo o resultado (chamada a ação) 
     */
    public Map<String, Object> FG100(String crt, String ascEbc, String chave, IContextNodeItem nodeItem){
    	IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
    	return FG100(crt, ascEbc, chave, node);
    }
    
    /**
     * (Ver também JavaDoc da interface)
     * 
     * Executa a açao FG110
     * 
     * @param tipo
     * 		ASCII ou EBCDIC. 'H' ou outra.
	 * @param senha
	 *		Senha a ser criptografada. 7 bytes de senha preenchidos a esquerda.
	 * @param trilha2
	 * 		Parte da trilha referente ao cartao (penultimos 9 digitos da conta). 9 bytes de trilha sem balizadores.
	 * @param criptag
	 *		Mostra se deve utilizar criptografia de tamanho = 16 bytes. Strings: S=True; N=False
	 * @param nodeItem
	 * @return Map contendo o resultado (chamada a ação).
     */
    public Map<String, Object> FG110(String tipo, String senha, String trilha2, boolean criptag, IContextNodeItem nodeItem){
    	IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
    	return FG110(tipo, senha, trilha2, criptag, node);
    }
    
    /**
     * (Ver também JavaDoc da interface)
     * 
     * Executa a ação FG120
     * 
     * @param tipo
     * 		ASCII ou EBCDIC 'H' ou outra.
	 * @param senha
	 * 		Senha a ser criptografada. 7 bytes de senha preenchidos a esquerda.
	 * @param trilha2
	 * 		Parte da trilha referente ao cartao (penultimos 9 digitos da conta). 9 bytes de trilha sem balizadores.
	 * @param criptag
	 * 		Criptografia na versao de tamanho= 16 bytes. Strings: S=True; N=False
	 * @param convEBC
	 * 		Converte string ebcdic/ascii para contabil. Strings: S=True; N=False
	 * @param nodeItem
	 * @return Map contendo o resultado (chamada a ação).
     */
    public Map<String, Object> FG120(String tipo, String senha, String trilha2, boolean criptag, boolean convEBC, IContextNodeItem nodeItem){
    	IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
    	return FG120(tipo, senha, trilha2, criptag, convEBC, node);
    }

    /**
     * (Ver também JavaDoc da interface)
     * 
     *  Executa a ação calculaCheckSum
     *  
	 * @param buffer
	 *		Buffer a ser calculado o Check Sum. 
     * @param nodeItem
     * @return int result, String check1, String check2 resultado da função.
     */
    public Map<String, Object> calculaCheckSum(String buffer, IContextNodeItem nodeItem){
		IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
    	return calculaCheckSum(buffer, node);
    }
    
    /**
	 * (Ver também JavaDoc da interface)
	 * 
     * Executa a ação verificaCheckSum
	 * 
	 * @param buffer
	 *		Buffer verificado o Check Sum.
	 * @param check1
	 *		CheckSum 1.
	 * @param check2
	 *		CheckSum 2
	 * @param nodeItem
	 * @return int result resultado da função.
     */
    public Map<String, Object> verificaCheckSum(String buffer, String check1, String check2, IContextNodeItem nodeItem){
		IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
    	return verificaCheckSum(buffer, check1, check2, node);
    }

    /**
	 * (Ver também JavaDoc da interface)
	 * 
     * Executa a ação encriptaTc
     * 
     * @param kuser
     * 		Indicador de USER FILE 1 ou 2 (DISCO 1 para RSU ou disco 2 para RSUDR).
     * @param buffer
     * 		Buffer a ser encriptado. 64 bytes de comprimento multiplo de 8. (Somente o corpo, desconsiderar o header). 
	 * @param keyChoice
	 * 		Define o tipo de chave a ser usada na criptografia.
	 * @param nodeItem
	 * @return Map contendo o resultado (chamada a ação).
     */
    @Deprecated
    public Map<String, Object> encriptaTc(String kuser, String buffer, int keyChoice, IContextNodeItem nodeItem){
    	IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
    	return encriptaTc(kuser, buffer, keyChoice, node);
    }
    
    /**
     * (Ver também JavaDoc da interface)
     * 
     * Executa a ação decriptaTc
     * 
     * @param kuser
 	 * 		Indicador de USER FILE 1 ou 2 (DISCO 1 para RSU ou disco 2 para RSUDR).
     * @param buffer
     * 		Buffer a ser desencriptado. 64 bytes encriptados. (Somente o corpo, desconsiderar o header).
	 * @param keyChoice
	 * 		Define o tipo de chave a ser usada na criptografia.
	 * @param nodeItem
	 * @return Map contendo o resultado (chamada a ação).
     */
    public Map<String, Object> decriptaTc(String kuser, String buffer, int keyChoice, IContextNodeItem nodeItem){
    	IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
    	return decriptaTc(kuser, buffer, keyChoice, node);

    }

    /**
     * (Ver também JavaDoc da interface)
     * 
     * Executa a ação FG500
     * 
     * @param funcao
     * 		Cartao DCNS 4S ou ODCS6S
	 * @param senha
	 * 		Buffer com senha em ascii.
	 * @param trilha2
	 * 		Trilha 2. 19 bytes; se ODCS6S, lê apenas os últimos 9 bytes.
	 * @param nodeItem
	 * @return Map contendo o resultado (chamada a ação).
     */
    public Map<String, Object> FG500(String funcao, String senha, String trilha2, IContextNodeItem nodeItem){
    	IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
    	return FG500(funcao, senha, trilha2, node);
    }

	/**
	 * Executa a ação encriptaTcLength
	 * 
	 * @param kuser
 	 * 		Indicador de USER FILE 1 ou 2 (DISCO 1 para RSU ou disco 2 para RSUDR).
     * @param buffer
     * 		Buffer a ser encriptado. 64 bytes de comprimento multiplo de 8. (Somente o corpo, desconsiderar o header). 
	 * @param keyChoice
	 * 		Define o tipo de chave a ser usada na criptografia.
	 * @param length
	 * 		Tamanho do buffer
	 * @param node Nó de dados utilizado para chamar a ação
	 * @return Map contendo o resultado (chamada a ação).
	 */
	public Map<String, Object> encriptaTcLength(String kuser, String buffer, int keyChoice, long length, IDataServiceNode node) {
		this.createOut(node);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("kuser", kuser);
		params.put("buffer", buffer);
		params.put("keyChoice", String.valueOf(keyChoice));
		params.put("length", String.valueOf(length));

		this.exec("encriptaTcLength", params, node);
		
		this.tratarRetorno(node);
		
		return this.createMap("retorno", node.getContainerObject("OUT").getSimpleObject("buffer").getValue(), node);
	}

	/**
	 * Executa a ação encriptaTcLength
	 * 
	 * @param kuser
 	 * 		Indicador de USER FILE 1 ou 2 (DISCO 1 para RSU ou disco 2 para RSUDR).
     * @param buffer
     * 		Buffer a ser encriptado. 64 bytes de comprimento multiplo de 8. (Somente o corpo, desconsiderar o header). 
	 * @param keyChoice
	 * 		Define o tipo de chave a ser usada na criptografia.
	 * @param length
	 * 		Tamanho do buffer
	 * @param nodeItem
	 * @return Map contendo o resultado (chamada a ação).
	 */
	public Map<String, Object> encriptaTcLength(String kuser, String buffer, int keyChoice, long length, IContextNodeItem nodeItem) {
		IDataServiceNode node = null;
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		if (item != null) {
			node = item.getWrapperNode();
		}
		return encriptaTcLength(kuser, buffer, keyChoice, length, node);
	}
}
