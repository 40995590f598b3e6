/*
 * Sends plexer transactions for a service id by turning each call's arguments into a string
 * parameter map and handing it, with the data node, to one executor created at construction.
 * Regular and compressed calls differ only in the transactionType value. Raw-string calls also set
 * sendRawString to true and copy the node's PLEXER_DATA_TO_SEND value. Overloads that take a
 * context item first swap it for its data-service wrapper, and those without execWithNoRecv pass
 * false. Every path ends in internalExecutePlexerProcess, which measures the call.
 */
package br.com.elnoza.branch.connectionManager;

import br.com.elnoza.branch.connectionManager.plexer.IPlexerExecutor;
import br.com.elnoza.branch.connectionManager.plexer.RegularPlexerExecutor;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.IMultiChannelService;
import br.com.elnoza.core.aq.service.IServiceConnectionManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.contextImpl.manager.ContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementacao do gerenciador de conexoes multicanal.
 *
 */
public class ServiceConnectionManager implements IServiceConnectionManager, IMultiChannelService {

   private IPlexerExecutor plexerExecutor;
   private IServiceProvider srvProvider;

   /**
    * Construtor.
    *
    * @param pSrvProvider Implementacao do provedor de servicos do Bradesco Branch
    */
   public ServiceConnectionManager(IServiceProvider pSrvProvider) {
      srvProvider = pSrvProvider;
      // The same executor serves every transaction type; the type travels only in the params map.
      plexerExecutor = new RegularPlexerExecutor(srvProvider);
   }

   public int executePlexerProcess(String pIdService, int pNLU, String pBinaryParserCode,
         IDataServiceNode node) throws BradescoBranchException {
      // Shorthand for the five-argument form with execWithNoRecv set to false.
      return executePlexerProcess(pIdService, pNLU, pBinaryParserCode, false, node);
   }

   public int executePlexerProcess(String pIdService, int pNLU, String pBinaryParserCode, boolean execWithNoRecv,
         IDataServiceNode node) throws BradescoBranchException {
      // Level 3 logging records the type and every argument; the raw-string variants below write
      // no such log.
      srvProvider.getLogManager().write(this, 3, "Transaction type: REGULAR");
      srvProvider.getLogManager().write(this, 3, "id Service: " + pIdService + " nLU: " + pNLU
            + " binaryParserCode: " + pBinaryParserCode + " node: " + node);

      Map<String, String> params = new HashMap<String, String>();

      params.put("flowId", pIdService);
      // Every map value is a string, so the number and the flag are stored as text, e.g. nLU 7
      // becomes "7" and false becomes "false".
      params.put("nLU", String.valueOf(pNLU));
      params.put("transactionType", "REGULAR");
      params.put("binaryParser", pBinaryParserCode);
      params.put("execWithNoRecv", String.valueOf(execWithNoRecv));
      // Only the raw-string variants set this to true and copy PLEXER_DATA_TO_SEND from the node.
      params.put("sendRawString", "false");

      return internalExecutePlexerProcess(pIdService, params, node);
   }

   public int executePlexerProcessCompressed(String pIdService, int pNLU, String pBinaryParserCode, IDataServiceNode node)
         throws BradescoBranchException {
      return executePlexerProcessCompressed(pIdService, pNLU, pBinaryParserCode, false, node);
   }

   public int executePlexerProcessCompressed(String pIdService, int pNLU, String pBinaryParserCode,
         boolean execWithNoRecv, IDataServiceNode node) throws BradescoBranchException {
      srvProvider.getLogManager().write(this, 3, "Transaction type: COMPRESSED");
      srvProvider.getLogManager().write(this, 3, "id Service: " + pIdService + " nLU: " + pNLU
            + " binaryParserCode: " + pBinaryParserCode + " node: " + node);

      Map<String, String> params = new HashMap<String, String>();

      params.put("flowId", pIdService);
      params.put("nLU", String.valueOf(pNLU));
      // Identical to the regular form except for this value.
      params.put("transactionType", "COMPRESSED");
      params.put("binaryParser", pBinaryParserCode);
      params.put("execWithNoRecv", String.valueOf(execWithNoRecv));
      params.put("sendRawString", "false");

      return internalExecutePlexerProcess(pIdService, params, node);
   }

   public int executePlexerProcess(String pIdService, int pNLU, String pBinaryParserCode,
         IContextNodeItem node) throws BradescoBranchException {
      // getWrapperNodeIfExist turns the context item into the IDataServiceNode the other overload
      // needs; logging and parameter building happen there.
      return executePlexerProcess(pIdService, pNLU, pBinaryParserCode, ContextUtils.getWrapperNodeIfExist(node));
   }

   public int executePlexerProcess(String pIdService, int pNLU, String pBinaryParserCode, boolean execWithNoRecv,
         IContextNodeItem node) throws BradescoBranchException {
      return executePlexerProcess(pIdService, pNLU, pBinaryParserCode, execWithNoRecv, ContextUtils
            .getWrapperNodeIfExist(node));
   }

   public int executePlexerProcessCompressed(String pIdService, int pNLU, String pBinaryParserCode,
         IContextNodeItem node) throws BradescoBranchException {
      return executePlexerProcessCompressed(pIdService, pNLU, pBinaryParserCode, ContextUtils
            .getWrapperNodeIfExist(node));
   }

   public int executePlexerProcessCompressed(String pIdService, int pNLU, String pBinaryParserCode,
         boolean execWithNoRecv, IContextNodeItem node) throws BradescoBranchException {
      return executePlexerProcessCompressed(pIdService, pNLU, pBinaryParserCode, execWithNoRecv, ContextUtils
            .getWrapperNodeIfExist(node));
   }

   /**
    * The node must be non-null here, since it is read for PLEXER_DATA_TO_SEND before anything is
    * executed.
    */
   public int executePlexerProcessWithRawString(String pIdService, int pNLU, String pBinaryParserCode,
         boolean execWithNoRecv, IDataServiceNode node) throws BradescoBranchException {
      Map<String, String> params = new HashMap<String, String>();

      params.put("flowId", pIdService);
      params.put("nLU", String.valueOf(pNLU));
      params.put("transactionType", "REGULAR");
      params.put("binaryParser", pBinaryParserCode);
      params.put("execWithNoRecv", String.valueOf(execWithNoRecv));
      params.put("sendRawString", "true");

      // The value is copied only when the node holds PLEXER_DATA_TO_SEND; otherwise the key is
      // left out of the map rather than set to null.
      if (node.getSimpleObject("PLEXER_DATA_TO_SEND") != null) {
         params.put("PLEXER_DATA_TO_SEND", node.getSimpleObject("PLEXER_DATA_TO_SEND").getValue());
      }

      return internalExecutePlexerProcess(pIdService, params, node);
   }

   public int executePlexerProcessWithRawStringCompressed(String pIdService, int pNLU,
         String pBinaryParserCode, boolean execWithNoRecv, IDataServiceNode node) throws BradescoBranchException {
      Map<String, String> params = new HashMap<String, String>();

      params.put("flowId", pIdService);
      params.put("nLU", String.valueOf(pNLU));
      // Same as the regular raw-string form except for the COMPRESSED type.
      params.put("transactionType", "COMPRESSED");
      params.put("binaryParser", pBinaryParserCode);
      params.put("execWithNoRecv", String.valueOf(execWithNoRecv));
      params.put("sendRawString", "true");

      if (node.getSimpleObject("PLEXER_DATA_TO_SEND") != null) {
         params.put("PLEXER_DATA_TO_SEND", node.getSimpleObject("PLEXER_DATA_TO_SEND").getValue());
      }

      return internalExecutePlexerProcess(pIdService, params, node);
   }

   private int internalExecutePlexerProcess(String pIdService, Map<String, String> params, IDataServiceNode node)
         throws BradescoBranchException {
      // Starts at 0, so the finally block still has a value to pass if startRes throws before
      // assigning one.
      int control = 0;

      try {
         control = OperationStatistics.startRes(node, "Execução", "Plexer");
         // The executor's result is returned directly, and its exceptions propagate once the
         // finally block has ended the measurement.
         return this.plexerExecutor.executePlexerProcess(pIdService, params, node);
      }
      finally {
         // Runs on success and on failure, so every started measurement is closed.
         OperationStatistics.endRes(control);         
      }
   }
}
