package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.driver.IBitsDriver;
import br.com.elnoza.core.aq.service.IBitsManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.drivers.Drivers;

import java.util.Hashtable;
import java.util.Map;

/**
 * 
 * Classe utilizada para manipular a API 'Bits Driver'.
 * 
 * <p>BITS (Background Intelligent Transfer Service) é um componente do Windows
 * para a transferência de arquivos em segundo plano, com a capacidade de monitorar
 * o progresso do download ou upload.
 * 
 * <p>Cada operação é repassada ao {@link IBitsDriver}, cujo resultado é gravado no
 * container "BITS-OUTPUT" do contexto.
 */
public class BitsManager implements IBitsManager{
	private IBitsDriver driver;

	public BitsManager() {
		// The driver is looked up once per instance, so every call made through this object goes
		// to the same driver.
		driver = (IBitsDriver)SystemService.getDriver(Drivers.BitsDriver);
	}
	
	/**
	 *  Adiciona um arquivo ao job para transferência.
	 */
	public void addFile(String fileRemote, String fileLocal, String guid, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("fileRemote", fileRemote);
		params.put("fileLocal", fileLocal);
		params.put("guid", guid);
		callDriver("addFile", params, context);
		
	}
	
	/**
	 *  Cancela o job selecionado.
	 */
	public void cancelJob(String guid, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("guid", guid);
		callDriver("cancelJob", params, context);
	}
	
	/**
	 *  Conclui o job selecionado.
	 */
	public void completeJob(String guid, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("guid", guid);
		callDriver("completeJob", params, context);
	}
	
	/**
	 *  Cria um novo job na Queue na API do 'Bits Driver'.
	 */
	public void createJob(String jobName, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("jobName", jobName);
		callDriver("createJob", params, context);
	}
	
	/**
	 * Obtém o DisplayName associado ao job selecionado.
	 */
	public void getDisplayname(String guid, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("guid", guid);
		callDriver("getDisplayName", params, context);
	}
	
	/**
	 *  Obtém o número total de bytes a serem transferidos para este trabalho.
	 */
	public void getProgressBytesTotal(String guid, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("guid", guid);
		callDriver("getProgressBytesTotal", params, context);
	}
	
	/**
	 *  Obtém os bytes transferidos para este trabalho.
	 */
	public void getProgressBytesTransferred(String guid, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("guid", guid);
		callDriver("getProgressBytesTransferred", params, context);
	}
	
	/**
	 *  Obtém a lista de jobs que estão pendentes na Queue.
	 */
	public void getQueueJobs(IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		// This action takes no job guid, so it is sent with an empty parameter map.
		callDriver("getQueueJobs", params, context);
	}
	
	/**
	 *  Obtém o status do job.
	 */
	public void getStatusJob(String guid, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("guid", guid);
		callDriver("getStatusJob", params, context);
	} 
	
	/**
	 *  Retoma/resume o job na Queue do job selecionado.
	 */
	public void resumeJob(String guid, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("guid", guid);
		callDriver("resumeJob", params, context);
	}
	
	/**
	 *  Define a prioridade para o job na Queue do job selecionado.
	 */
	public void setPriority(String guid, int priority, IContext context) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("guid", guid);
		// The driver receives every parameter as text, so the priority travels as its decimal
		// string, for example 3 becomes "3".
		params.put("priority", String.valueOf(priority));
		callDriver("setPriority", params, context);
	}
	
	private void callDriver( String action, Map<String, String> params, IContext context) {
		try {
			if (context.getContainerItem("BITS-OUTPUT") == null) {
				context.addContainerItem("BITS-OUTPUT");
			}
			context.getContainerItem("BITS-OUTPUT").reset();
			// The BITS-OUTPUT container is created if absent and then reset before every call, so
			// the driver always writes into an empty container and a caller never reads a result
			// left by an earlier action.
			driver.execute(action, context, params);
		} catch(Exception e){
			ServiceProvider.getInstance().getLogManager().write(getClass(), 1,
					"Erro na chamada do BitsDriver");
		}
	}	
}
