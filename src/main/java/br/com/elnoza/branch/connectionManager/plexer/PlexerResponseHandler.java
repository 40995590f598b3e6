/*
 * Reads a plexer call's response code from a data node and turns the known failure codes into
 * ActionResumableException. Executors call getResponseCode after the call, and the revocable
 * executor then passes the code to verifyResponseCode.
 */
package br.com.elnoza.branch.connectionManager.plexer;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;

final class PlexerResponseHandler {
	
	/*
	 * Códigos retornados como resposta em uma operação no plexador. 
	 */
	public static final int NO_LINE = -2;
	public static final int NOT_EXEC = -1;
	public static final int TIMEOUT = 1;
	public static final int PAR_ERR = 2;
	public static final int COM_ERR = 3;
	public static final int NOT_CON = 5;
	public static final int SVCD_ERR = 11;
	
	/**
	 * The path is node, then the container named by the service ID, then its RESULT container,
	 * then the ResponseCode field; no default is supplied for a missing level.
	 */
	public static int getResponseCode(String idService, IDataServiceNode node){
		int response = node.getContainerObject(idService).getContainerObject("RESULT").getSimpleObject("ResponseCode").getIntValue();
		return response;
	}
	
	public static void verifyResponseCode(int responseCode, int nLU) throws ActionResumableException{
		switch(responseCode){
			case(NO_LINE):
				throw new ActionResumableException("NO_LINE", "A linha " + nLU + " não está ativa.");
			case(NOT_EXEC):
				throw new ActionResumableException("NOT_EXEC", "Send não executado, pois, não houve receive");
			case(TIMEOUT):
				throw new ActionResumableException("TIMEOUT", "Servidor do plexer não respondeu no recebimento de mensagem");
			case(PAR_ERR):
				throw new ActionResumableException("PAR_ERR", "Parâmetros incorretos");
			case(COM_ERR):
				throw new ActionResumableException("COM_ERR", "Erro de socket");
			case(NOT_CON):
				throw new ActionResumableException("NOT_CON", "Processo não conectado");
			case(SVCD_ERR):
				throw new ActionResumableException("SVCD_ERR", "Plexer service down ao conectar");
			default:
				return;
		}
	}
}
