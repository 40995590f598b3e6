/*
 * Wraps a serialization engine so that writing, reading, updating and deleting objects by id are
 * retried on failure. The constructor reads the attempt limit and the pause between attempts from
 * an XML file in the contingency configuration folder, and builds the engine on the configured
 * serialization directory. Each public operation runs the same loop: it records a statistics
 * interval, calls the engine, and returns at once on success. On failure it either rethrows, or
 * pauses and tries again, as decided by validateException.
 */
package br.com.elnoza.branch.serviceImpl.serializacao;

import br.com.elnoza.branch.serializacao.ISerializationEngine;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.serializacao.IGestorSerializacao;
import br.com.elnoza.core.aq.service.serializacao.InfoSerializacao;
import br.com.elnoza.core.aq.service.serializacao.excecoes.AtualizacaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.BradescoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.DelecaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.InsercaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.LeituraSerializacaoException;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.io.Serializable;

import org.jdom.Element;

public class GestorSerializacao implements IGestorSerializacao {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Built once in the constructor; every public method hands its call on to this engine.
	 */
	private ISerializationEngine engine = null;
	/**
	 * Total number of attempts per call. Negative values are raised to 0, but the do-while loops
	 * still make one attempt, so a call gets at least one try.
	 */
	private int maxAttempts = 0;
	/**
	 * Passed to Thread.sleep, so it is in milliseconds; values of zero or less become 1.
	 */
	private int attemptInterval = 0;
	
	private static final String CONF_FILE = "BradescoSerializationConfiguration.xml";
	
	public GestorSerializacao(IServiceProvider srvProv) {
		
		String contingencyFolder = srvProv.getConfigurationManager().getContingencyConfigFolder();
		String configFilePath = contingencyFolder + File.separator + CONF_FILE;
		Element rootXml = srvProv.getConfigurationManager().loadDOMFile(configFilePath);
		// The serialization directory comes from the ServiceProvider singleton, not from the
		// srvProv argument that supplies the XML file.
		String serPath = ServiceProvider.getInstance().getConfigurationManager().getSerializationPath();
		engine = new SerializationEngine(new File(serPath));
		
		// JDOM getChild returns null for a missing element, so a missing Settings or
		// persistanceMaxAttempts node fails here with a NullPointerException; text that is not a
		// number fails in parseInt.
		maxAttempts = Integer.parseInt(rootXml.getChild("Settings").getChild("persistanceMaxAttempts").getValue());
		if(maxAttempts < 0){
			maxAttempts = 0;
		}
		
		attemptInterval = Integer.parseInt(rootXml.getChild("Settings").getChild("persistanceAttemptsInterval").getValue());
		if(attemptInterval <= 0){
			attemptInterval = 1;
		}
		
	}
	
	public void serializarObjeto(String id, Serializable obj, InfoSerializacao info) throws InsercaoSerializacaoException {

		int count = 0;
		int control = 0;
		
		// Attempts run with count 0, 1, 2 and so on; the loop ends only by returning on success or
		// by throwing.
		do{
			try{							
				
				control = OperationStatistics.startRes(null, "Grava: " + id, "Serialização");
				engine.serializarObjeto(id, obj, info);
				
				return;
				
			}catch (InsercaoSerializacaoException e){		
				// With maxAttempts 3, a failure at count 2 gives 2 + 1 >= 3 and is rethrown as is.
				// With maxAttempts 0 or 1, the first failure is rethrown.
				if(count + 1 >= maxAttempts){
					throw e;
				}
				try {
					// Returns normally after a pause only for ERR_IO, which lets the loop try
					// again. Any other code throws.
					validateException(e);
				} catch (BradescoSerializacaoException e1) {
					// A non-I/O failure stops retrying and is thrown as a new exception of the
					// operation's own type, with the same code and message.
					throw new InsercaoSerializacaoException(e.getCode(), e.getMessage());
				}	
			}finally{					
				// Runs for every attempt, whether it succeeds, retries or throws, so each startRes
				// interval is closed.
				OperationStatistics.endRes(control);
			}
		}while(++count < maxAttempts);
	}
	
	public void serializarObjeto(String id, Serializable obj, InfoSerializacao info, boolean verificar) throws InsercaoSerializacaoException {
		
		int count = 0;
		int control = 0;
		
		do{
			try{				
				
				control = OperationStatistics.startRes(null, "Grava: " + id, "Serialização");	
				// Same retry rules as the three-argument version, with the verificar flag passed
				// to the engine.
				engine.serializarObjeto(id, obj, info, verificar);
				
				return;
								
			}catch (InsercaoSerializacaoException e){		
				if(count + 1 >= maxAttempts){
					throw e;
				}
				try {
					validateException(e);
				} catch (BradescoSerializacaoException e1) {
					throw new InsercaoSerializacaoException(e.getCode(), e.getMessage());
				}	
			}finally{					
				OperationStatistics.endRes(control);
			}
		}while(++count < maxAttempts);
	}

	public void deletarObjeto(String id, InfoSerializacao info) throws DelecaoSerializacaoException {
		
		int count = 0;
		int control = 0;
		
		do{
			try{							
				control = OperationStatistics.startRes(null, "Deleta: " + id, "Serialização");
				engine.deletarObjeto(id, info);
				
				return;
				
			}catch (DelecaoSerializacaoException e){		
				// Deletes follow the same limit: the last allowed attempt rethrows the engine's
				// exception unchanged.
				if(count + 1 >= maxAttempts){
					throw e;
				}
				try {
					validateException(e);
				} catch (BradescoSerializacaoException e1) {
					throw new DelecaoSerializacaoException(e.getCode(), e.getMessage());
				}		
			}finally{					
				OperationStatistics.endRes(control);
			}	
		}while(++count < maxAttempts);
	}

	public void deletarObjeto(String id, InfoSerializacao info, boolean validar) throws DelecaoSerializacaoException {
		
		int count = 0;
		int control = 0;
		
		do{
			try{
				control = OperationStatistics.startRes(null, "Deleta: " + id, "Serialização");	
				engine.deletarObjeto(id, info, validar);
				
				return;
				
			}catch (DelecaoSerializacaoException e){		
				if(count + 1 >= maxAttempts){
					throw e;
				}
				try {
					validateException(e);
				} catch (BradescoSerializacaoException e1) {
					throw new DelecaoSerializacaoException(e.getCode(), e.getMessage());
				}		
			}finally{					
				OperationStatistics.endRes(control);
			}	
		}while(++count < maxAttempts);

	}

	public Serializable lerObjeto(String id, InfoSerializacao info) throws LeituraSerializacaoException {
		Serializable retorno = null;
		int count = 0;
		int control = 0;
		
		do{
			try{
				control = OperationStatistics.startRes(null, "Ler: " + id, "Serialização");
				// The value read is returned from inside the try; the finally still closes the
				// statistics interval first.
				retorno = engine.lerObjeto(id, info);
				
				return retorno;
				
			}catch(LeituraSerializacaoException e2){
				if(count + 1 >= maxAttempts){
					throw e2;
				}
				try {
					validateException(e2);
				} catch (BradescoSerializacaoException e1) {
					throw new LeituraSerializacaoException(e2.getCode(), e2.getMessage());
				}				
			}finally{		
				OperationStatistics.endRes(control);
			}
			
		}while(++count < maxAttempts);
		
		return retorno;
	}

	public Serializable lerObjeto(String id, InfoSerializacao info, boolean validar) throws LeituraSerializacaoException {
		Serializable retorno = null;
		int count = 0;
		int control = 0;
		
		do{
			try{
				control = OperationStatistics.startRes(null, "Ler: " + id, "Serialização");
				// Same read-and-retry path as above, with validar passed on to the engine.
				retorno = engine.lerObjeto(id, info, validar);
				
				return retorno;
				
			}catch(LeituraSerializacaoException e2){
				if(count + 1 >= maxAttempts){
					throw e2;
				}
				try {
					validateException(e2);
				} catch (BradescoSerializacaoException e1) {
					throw new LeituraSerializacaoException(e2.getCode(), e2.getMessage());
				}				
			}finally{		
				OperationStatistics.endRes(control);
			}
			
		}while(++count < maxAttempts);
		
		return retorno;
	}
	
	public void atualizarObjeto(String id, Serializable obj, InfoSerializacao info) throws AtualizacaoSerializacaoException {
		
		int count = 0;
		int control = 0;
		
		do{
			try{																
				control = OperationStatistics.startRes(null, "Atualiza: " + id, "Serialização");
				// Updates use the same retry loop and map failures to
				// AtualizacaoSerializacaoException.
				engine.atualizarObjeto(id, obj, info);
				
				return;
																
			}catch (AtualizacaoSerializacaoException e){	
				if(count + 1 >= maxAttempts){
					throw e;
				}
				try {
					validateException(e);
				} catch (BradescoSerializacaoException e1) {
					throw new AtualizacaoSerializacaoException(e.getCode(), e.getMessage());
				}				
			}finally{					
				OperationStatistics.endRes(control);
			}
		}while(++count < maxAttempts);
	}
	
	// I/O errors are retried after a pause; any other error is rethrown
	private void validateException(BradescoSerializacaoException e) throws BradescoSerializacaoException{
		// Exact match on the code string; a null code takes the rethrow branch.
		if("ERR_IO".equals(e.getCode())){
			try {
				Thread.sleep(attemptInterval);
			} catch (InterruptedException e1) {
				// Restores the interrupt flag instead of dropping it. The caller's loop then goes
				// on to the next attempt without waiting out the rest of the pause.
				Thread.currentThread().interrupt();
			}
		}else{
			throw e;	
		}
	}
}
