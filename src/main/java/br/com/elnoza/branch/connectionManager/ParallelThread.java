/*
 * Runs one parallel flow request on an executor thread. It converts the request's context into a
 * data-service node, builds a fixed parameter map, calls the framework driver and reports the
 * outcome through the request's callback. The result goes back into the shared request object,
 * which waiting callers poll for its done flag.
 */
package br.com.elnoza.branch.connectionManager;

import br.com.elnoza.core.aq.context.converter.IContextItemConverter;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IEventsServiceProvider;
import br.com.elnoza.core.drivers.IFWdriver;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.drivers.Drivers;
import br.com.elnoza.core.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ParallelThread implements Runnable {
   /**
    * Static, so the provider, converter and driver are looked up once when the class loads and are
    * shared by every task.
    */
   private static IEventsServiceProvider srvProvider = (IEventsServiceProvider) ServiceProvider.getInstance();
   private static IContextItemConverter converter = srvProvider.getContextManager().getContextItemConverter();

   private static IFWdriver fwDriver = (IFWdriver) SystemService.getDriver(Drivers.FwDriver);

   private ParallelInfo info;

   public ParallelThread(ParallelInfo info) {
      this.info = info;
   }

   public void run() {
      try {
         // Inside the try, so a conversion failure reaches the exception callback and sets done.
         IDataServiceNode node = converter.convertContextToNode(info.getNode().getContextRootItem());
         Map<String, Object> params = new HashMap<String, Object>();
         
         params.put("parallel", "S");
         params.put("moreInfo", "N");
         params.put("input", "");
         params.put("logout", "N");
         params.put("money", "N");         
         // Only the first flow id goes into the map, though the whole array is passed to the
         // driver below.
         params.put("flowId", this.info.getFlows()[0]);
         params.put("flowWithPagination", "N");
         params.put("showMessages", "false");
         
       
         if(this.info.getPagination() != null){
            params.put("flowWithPagination", "S");
            params.put("moreInfo", this.info.getPagination());
            // An int plus a String concatenates, so hash 12345 and flow FL01 give the id
            // 12345FL01.
            params.put("paginationId", (node.hashCode() + info.getFlows()[0]));
         }
         
         
         int pRetCode = fwDriver.executeFWProcess(this.info.getFlows(), node, params, false).getReturnCode();

         // Return codes 0 and 1 both count as success; any other code goes to the error callback.
         if(pRetCode != 0 && pRetCode != 1){
            this.info.getCallback().error(srvProvider, this.info.getFlows()[0], pRetCode, info.getNode());
         }
         else{
            this.info.getCallback().sucess(srvProvider, this.info.getFlows()[0], pRetCode, info.getNode());
         }
         
         // The code is stored before done is set, so a poller that sees done can read it; on the
         // exception path it stays null.
         this.info.setReturnCode(pRetCode);
         this.info.setDone(true);         
      }
      catch (Exception e) {
         LogUtils.error(this, "Erro na execução de fluxos paralelos", e);
         this.info.getCallback().exception(srvProvider, this.info.getFlows()[0], e, info.getNode());
         this.info.setDone(true);
      }
   }      
}
