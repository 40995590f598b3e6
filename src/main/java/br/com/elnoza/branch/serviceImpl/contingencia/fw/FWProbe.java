package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.IProbe;
import br.com.elnoza.branch.contingencia.IProbeBuilder;
import br.com.elnoza.branch.serviceImpl.contingencia.MechanismProvider;
import br.com.elnoza.core.aq.notifications.BradescoContingencyCallbackNotification;
import br.com.elnoza.core.aq.service.contingencia.utils.IContingencyUtils;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

/**
 *
 * 	Linha de comunicacao FW.
 * 
 */
public class FWProbe implements IProbe {

	/**
	 * Monta a parte do builder informado.
	 */
	@Override
	public void init( IProbeBuilder builder ) {
		builder.buildPart();
	}

	/**
	 * Faz o ping e seta o resultado encapsulado em uma notificacao.
	 */
	@Override
	public void run() {
		// Each run publishes the ping result as a notification to observers.
		boolean result = this.ping();
		this.setLineResult(result);
	}
	
	/**
	 * @return true
	 */
    public boolean getLineResult() {
    	// Always returns true, whatever the last ping result was.
    	return true;
    }
	
    /**
     * Encapsula a notificacao.
     * 
     * @param result
     * 		resultado do ping
     */
	private void setLineResult(boolean result) {
		BradescoContingencyCallbackNotification notif = new BradescoContingencyCallbackNotification(result);
		ServiceProvider.getInstance().getObserverManager().throwNotification(notif);
	}

	/**
	 * Faz o ping pelo utilitario do mecanismo de contingencia atual.
	 * 
	 * @return Se o Ping está OK.
	 */
	@Override
	public boolean ping() {
		IContingencyUtils utils = null;
		
		try{
			// Any missing link in this chain, or utils being null, raises NullPointerException.
			// That case is logged as a configuration problem, and the ping is then reported as
			// false.
			utils = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getUtils();
			
			return utils.ping();
		}catch(NullPointerException e){ 
			ServiceProvider.getInstance().getLogManager().write(this, 4, "Erro ao recuperar a Classe Utilitários da Contingência; Classe nulll verifique arquivo de BradescoContingencyConfiguration.xml.",e);
		}catch(Exception e){ 
			ServiceProvider.getInstance().getLogManager().write(this, 4, "Erro desconhecido ao recuperar a Classe Utilitários da Contingência.",e);
		}

		// Reached only on an exception. A normal ping result returns earlier.
		ServiceProvider.getInstance().getLogManager().write(this, 3 , "Houve erro na execução do ping para Contingência. Foi retornado FALSE no Ping." );
		
		return false;
		
	}

}
