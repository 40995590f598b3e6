package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * Sends plexer messages to the host for the multichannel services; each call returns the plexer's response code.
 */
public interface IServiceConnectionManager {

	/**
	 * Returns the plexer's response code for the message.
	 */
	int executePlexerProcess(String idService, int nLU, String binaryParserCode, IDataServiceNode node);

	/**
	 * The overloads differ only by execWithNoRecv, the raw-string form and compression, each as
	 * its name says.
	 */
	int executePlexerProcess(String idService, int nLU, String binaryParserCode, boolean execWithNoRecv,
			IDataServiceNode node);

	int executePlexerProcessCompressed(String idService, int nLU, String binaryParserCode, IDataServiceNode node);

	int executePlexerProcessWithRawString(String idService, int nLU, String binaryParserCode, boolean execWithNoRecv,
			IDataServiceNode node);

	int executePlexerProcessWithRawStringCompressed(String idService, int nLU, String binaryParserCode,
			boolean execWithNoRecv, IDataServiceNode node);
}
