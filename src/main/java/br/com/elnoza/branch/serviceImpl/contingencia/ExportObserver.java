/*
 * Performs the export when an export notification arrives and ignores all other notification
 * types. It finds or creates the ExpNode data-service node, then exports directly when the
 * exportSBF flag is set or opens the export dialog otherwise. After a zero last-export status in
 * dialog mode it shows a completion message. In every case it then fires a contingency-menu
 * notification that reflects whether the backend is online.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.ui.dialogs.ExportMessageDialog;
import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.notifications.BradescoContingencyMenuNotification;
import br.com.elnoza.core.aq.notifications.BradescoExportNotification;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.aq.notifications.enums.ContingencyMenuTypes;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ContingencyServiceBranchBridge;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;

import org.jdom.Element;

public class ExportObserver implements IObserver {
	@Override
	public void processNotification(BradescoNotification aNotification) {

		if(aNotification instanceof BradescoExportNotification){
			
			IServiceProvider srvProv = ServiceProvider.getInstance();
			
            ExportMessageDialog ep = new ExportMessageDialog();	
		                       
            // ExpNode is looked up under the default parent and created only when absent, so
            // repeated exports reuse the same node, which serves as the parent of the completion
            // message.
            IDataObject expObj = srvProv.getDataService().getDefaultParentDataServiceNode().getDataObject("ExpNode");
            
            IDataServiceNode expNode = null;                  

            if(expObj == null) {
                expNode = srvProv.getDataService().createDataServiceNode("ExpNode");
            }
            else {
                expNode = expObj.getDataServiceNode();
            }
            
            if(getExporterSBF())
			{
            	ep.exportMessages();
			}
            else
            {
            	ep.openDialog();
            }
                        
            // The configuration is read a second time here, and the completion message appears
            // only for a last status of 0 with exportSBF off.
            if (ep.getLastExportStatus() == 0 && !getExporterSBF()) {
				ServiceProvider.getInstance().getArquitecturalActions().showMessage(expNode, 3, "Exportação", "Processo de exportação concluído.");
			}
            
            ContingencyMenuTypes online = null;
            
            // The menu is rebuilt as ONLINE or OFFLINE after every export, whatever its status.
            if(ContingencyServiceBranchBridge.getInstance().isBackendOnline()){
 			  	online = ContingencyMenuTypes.ONLINE;
 			 }
 			 else{
 			 	online = ContingencyMenuTypes.OFFLINE;
 			 }
             
             BradescoContingencyMenuNotification menuNotif = new BradescoContingencyMenuNotification(online);
             
             ServiceProvider.getInstance().getObserverManager().throwNotification(menuNotif);
		}
	}
	
	
	private boolean getExporterSBF()
	{
		String configFilePath = ServiceProvider.getInstance().getConfigurationManager().getContingencyConfigFolder() + File.separator + "BradescoExportConfiguration.xml";
	
		Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(configFilePath);
			
		if(root!=null)
		{				
			return Boolean.valueOf(root.getChildText("exportSBF"));
		}
		else
		{
			return false;
		}
	
	}
	
}
