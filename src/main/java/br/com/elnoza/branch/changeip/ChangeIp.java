package br.com.elnoza.branch.changeip;

import br.com.elnoza.branch.util.SystemOS;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.ws.WebService;
import br.com.elnoza.core.ws.services.NetworkWS;
import br.com.elnoza.core.xmlmanager.beans.configuraip.ConfiguraIpType;
import br.com.elnoza.core.xmlmanager.beans.configuraip.LinhaType;
import br.com.elnoza.core.xmlmanager.serviceImpl.XMLManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Classe para troca de IP de uma estação
 */
public class ChangeIp{
	
	private FindIp findIp = new FindIp();
	
	private String ip = null;
	private String mask = null;
	private String posto = null;
	private String gateway = null;
	private String newIp = null;
	private InetAddress ia = null;
	private boolean tagChangeIp = false;
	
	
	/**
	 * Método que faz a leitura do arquivo xml, busca com o Posto (Agencia) e troca o IP da estação caso necessario
	 *
	 */
	public void initChangeIp(){
		// Caso estiver configurado para ser usado a troca de Ip de uma estação checa
		if(ServiceProvider.getInstance().getConfigurationManager().getBooleanKey("UseChangeIp")){
			log("Iniciando checagem para troca de Ip da estação");
			try {
				
				// Abre o arquivo xml para configuração, caso exista o processo vai em frente
				File configuraIp = new File("persistent/xmlVanguardaTables/ConfiguraIp.xml");
				if(configuraIp.exists()){
					ia = InetAddress.getLocalHost();
					// Pega o IP da estação
					String currentIp = ia.getHostAddress();
					// Pega o Posto da estação
					String currentPostoCode = ServiceProvider.getInstance().getEnvironmentManager().getPostoCode(); 
					// Pega o Terminal da Estação
					String currentTerminal = ServiceProvider.getInstance().getEnvironmentManager().getCodTerminal();

					XMLManager manager = ((ServiceProvider)ServiceProvider.getInstance()).getXMLManager();
					ConfiguraIpType bean = (ConfiguraIpType) manager.getBean(ConfiguraIpType.class);
					
					// Faz a leitura do arquivo caso exista
					for (LinhaType str : bean.getLinha()) {
						// Pega todos os dados necessarios para a troca de Ip
						ip = normalizeValue(String.valueOf(str.getIp()), 12);
						mask = normalizeValue(String.valueOf(str.getMask()), 12);
						posto = normalizeValue(String.valueOf(str.getPab()), 3);
						// Caso o Posto seja igual agencia ele seta em 0 para que a busca do Ip seja sempre de posto 0
						if(posto.equals("080")){
							posto="000";
						}
						
						
						// Verifica apenas cada linha com os mesmos codigos da agencia
						if(currentPostoCode.equals(posto)){
							// Pega o IP atual, e compara apenas os 9 primeiros digitos
							log("Mesmo posto "+posto+", verificando Ip");
							// The first 9 padded digits are the first three octets. A station
							// already in that range keeps its IP.
							if(prepareCurrentIp(currentIp).substring(0,9).equals(ip.substring(0,9))){
								log("Ip correto não será necessário realizar a troca: Arquivo("+dotOnIp(ip)+") Estação("+currentIp+")");
								continue;
							}
							
							log("Será necessário realizar a troca de ip: Arquivo("+dotOnIp(ip)+") Estação("+currentIp+")");
	
							// Calcula um novo Ip
							newIp = findIp.generateIp(posto,ip,mask);
							
							gateway = getServerGateway();
							
							// The restart happens only after both the database update and the
							// netsh change succeed.
							if(updateIp(dotOnIp(newIp),currentTerminal)){
								log("Update na tabela Terminal feito com sucesso");
								restartMachine();
							}
						}else{
							log("Posto diferente: Arquivo("+posto+") Estação("+currentPostoCode+")");
						}
					}
				}else{
					log("Arquivo ConfiguraIp.xml não encontrasse na pasta padrão");
				}
			} catch(Exception ex){
				log("Erro na mudança de Ip da estação",ex);
			}
		} else {
			log("Flag UseChangeIp configurado como FALSE");
		}
	}

	/**
	 * Método que faz a limpeza antes de reiniciar a maquina
	 * @throws Exception
	 */
	private void restartMachine() throws Exception{
		log("Troca de Ip finalizada com sucesso, reiniciando máquina");
		 // encerra os processos antes de reiniciar
		BufferedReader tkNtvdm = null;
		BufferedReader tkAb2Socks = null;
		BufferedReader tkGethandle = null;
		try {
			// Each taskkill output is read only for its first line, which is logged.
			tkNtvdm = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("taskkill /IM ntvdm.exe /F").getInputStream()));
			tkAb2Socks = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("taskkill /IM AB2SOCKS.EXE /F").getInputStream()));
			tkGethandle = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("taskkill /IM GETHANDLE.EXE /F").getInputStream()));
	        
			log("Matando ntvdm.exe: "+tkNtvdm.readLine());
			log("Matando AB2SOCKS.EXE: "+tkAb2Socks.readLine());
			log("Matando GETHANDLE.EXE: "+tkGethandle.readLine());
		}finally{
			try{tkNtvdm.close();}catch(Exception ex){}
			try{tkAb2Socks.close();}catch(Exception ex){}
			try{tkGethandle.close();}catch(Exception ex){}
		}
		
		// Restarts the machine so the new address takes effect.
		SystemOS.os.restart();
	}
	
	
	
	
	/**
	 * Método para executar todos os metodos de troca de ip no windows;
	 * @param ip
	 * @param mask
	 * @param gateway
	 * @return
	 */
	private boolean exeChangeIp(String ip, String mask, String gateway) throws Exception{
		// Tries the connection name without and then with the accented letter. Success means netsh
		// printed exactly "Ok." as its first line.
		String cmdResult;
		
		String connectionName = "name=\"Conexao local\"";
		
		cmdResult = executeChangeIp(connectionName, ip, mask, gateway);
		if("Ok.".equals(cmdResult)){
			log("Comando executado com êxito: "+cmdResult);
			return true;
		}else{
			log("Erro na execução com o connectionName : "+connectionName);
		}
		
		connectionName = "name=\"Conexão local\"";
		
		cmdResult = executeChangeIp(connectionName, ip, mask, gateway);
		if("Ok.".equals(cmdResult)){
			log("Comando executado com êxito: "+cmdResult);
			return true;
		}else{
			log("Erro ao executar o comando de troca de ip: "+cmdResult);
			return false;
		}
	}
	
	
	
	/**
	 * Returns the first line of netsh output, or null if there is none.
	 */
	private String executeChangeIp(String connectionName, String ip, String mask, String gateway) throws IOException{
		BufferedReader netshProc = null;
		
		log("netsh interface ip set address "+connectionName+" static "+ip+" "+mask+" "+gateway+" 1");
		try{
			netshProc = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("netsh interface ip set address "+connectionName+" static "+ip+" "+mask+" "+gateway+" 1").getInputStream()));
	        return netshProc.readLine();
		}finally{
			try{netshProc.close();}catch(IOException ex){throw ex;}
		}
	}
	
	
	
	/**
	 * Método que atualiza o nro ip no banco pois é necessario para a procura de novos IPs;
	 * @param ip
	 * @param terminal
	 */
	private boolean updateIp(String ip, String terminal)
	{
		
		// Returns true only if at least one terminal row was updated and the IP change then
		// succeeded. The database is written before the network is changed.
		boolean doIt = false; 
		Connection conn = null; 
		PreparedStatement stm = null;
		try
		{
			try
			{
				conn = Connect.getInstance().getConnection();
				String SQL = "update terminal set szEndereco=? where szTerminal=?";
				log(SQL);
				stm = conn.prepareStatement(SQL);
				stm.setString(1, ip);
				stm.setString(2, terminal);
				int rs = stm.executeUpdate();
				if(rs != 0)
				{
					// Caso tenha efetuado o update executa o Change Ip;
					if(exeChangeIp(dotOnIp(newIp),dotOnIp(mask),gateway))
					{
						doIt = true;
					}
					else
					{
						doIt = false;
					}
				}
				else
				{
					doIt = false;
				}
			
			}catch(Exception ex)
			{
				log("Erro no update: ", ex);
				conn.close();
				stm.close();
				doIt = false;
			}
		} catch (Throwable e) {
			// falhas no tratamento do erro sao ignoradas
		}
		try
		{
			conn.close();
			stm.close();
		} catch (SQLException SQLex){
			log("Erro ao fechar a conexão: ", SQLex);
			doIt = false;
		}
		return doIt;
	}
	
	/**
	 * Método para formatar o valor do Ip da estação fornecido pelo InetAddress
	 * @param ip
	 * @return
	 */
	private String prepareCurrentIp(String ip)throws Exception{
		String[] list = ip.split("\\.");
		String assistant ="";
		for(String value : list){
			value = normalizeValue(value, 3);
			assistant += value;
		}
		return assistant.trim();
	}
	
	
	
	
	/**
	 * Left-pads with '0' up to length. Longer values are returned unchanged.
	 */
	private String normalizeValue(String value, int length) throws Exception{
		StringBuffer sb = new StringBuffer(value);
		int ro = 0;
		while(sb.length() < length){
			sb.insert(ro, '0');
			ro++;
		}
		return String.valueOf(sb);
	}

	/**
	 * Inserts a dot after every 3 characters, e.g. 192168001005 becomes 192.168.001.005.
	 */
	private String dotOnIp(String value) throws Exception{
		StringBuffer sb = new StringBuffer(value);
		int ro = 3;
		while(ro < sb.length()){
			sb.insert(ro, '.');
			ro += 4;
		}
		return String.valueOf(sb);
	}
	
	/**
	 * Método para pegar o Gateway do Servidor
	 * @return
	 */
	private String getServerGateway() throws  Exception {
		NetworkWS nws = new NetworkWS();
		WebService ws = new WebService(nws);
		ws.execute();
		return nws.getGateway();
	}

	
	private void log(String msg){
		SystemService.getLogService().info(this, msg);
	}

	private void log(String msg,Exception ex){
		SystemService.getLogService().error(this, msg, ex);
	}
}
