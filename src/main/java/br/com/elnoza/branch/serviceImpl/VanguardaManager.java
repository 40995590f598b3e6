/*
 * Bridges to the driver registered as "AB2Driver". It packs name/value pairs into an "IN"
 * container on a data service node and executes a named driver action to set or read ADP variables
 * and to start activities. The ADP variable calls do nothing, or return an empty string, while the
 * driver reports it is not ready. The context-node overloads unwrap the context node to its data
 * service node and delegate.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.actionsengine.actionsfactory.ActionsFactory;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.driver.IDriver;
import br.com.elnoza.core.aq.driver.OpenAvailableDriverState;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.IVanguardaManager;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Iterator;
import java.util.Map;

public class VanguardaManager implements IVanguardaManager {

    private final IServiceProvider srvProvider;

    private final IDriver ab2Driver;
    
    private static final String DRIVER_NAME = "AB2Driver";
    private static final String FUNCTION_NAME_SET_ADP = "setADPVariable";
    private static final String FUNCTION_NAME_GET_ADP = "getADPVariable";

    public VanguardaManager(final IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
        // Looked up once here. Every later call uses this same driver reference.
        this.ab2Driver = this.srvProvider.getDriverManager().getDriver(DRIVER_NAME);
    }

    public void setADPVariable(IDataServiceNode node, final String name, final String value) {
        if(this.ab2Driver.getIsReady()) {
            // The node must be non-null whenever the driver is ready; the "IN" container is added
            // to the caller's node.
            IContainerObject container = node.addContainerObject("IN");
            container.addSimpleObject("adpName", name);
            container.addSimpleObject("adpValue", value);
            this.ab2Driver.executeActionWithData(FUNCTION_NAME_SET_ADP, node);
        }
    }

    public String getADPVariable(IDataServiceNode node, final String name) {
        if(this.ab2Driver.getIsReady()) {
            IContainerObject container = node.addContainerObject("IN");
            container.addSimpleObject("adpName", name);
			
            // The driver is put into the open-available state before the read. The setter does not
            // do this.
            this.ab2Driver.setState(new OpenAvailableDriverState());
            IDataServiceNode returnNode = this.ab2Driver.executeActionWithData(FUNCTION_NAME_GET_ADP, node);
            IContainerObject out = returnNode.getContainerObject("OUT");

            // An empty string comes back when the driver is not ready, when there is no "OUT"
            // container, or when "adpValue" is absent. A missing variable therefore looks the same
            // as an empty one.
            if(null != out) {
                ISimpleObject adpValueData = out.getSimpleObject("adpValue");
                if(null != adpValueData ) {
                    return adpValueData.getValue();
                }
            }
        }
        return "";      
    }

    public void executeActivity(String action, String actionOwner) {
        executeActivity(action, actionOwner, false);
    }

    public void executeActivity(String action, String actionOwner, boolean wait) {

        IDataServiceNode node = this.srvProvider.getDataService().getDefaultParentDataServiceNode();
        // The default parent node is used unless one of its children is named "AGENCIA". In that
        // case the first such child is used.
        for(Iterator it = this.srvProvider.getDataService().getDefaultParentDataServiceNode().getChildDataServiceNodes().iterator(); it.hasNext();) {
            Object obj = it.next();
            if(obj instanceof IDataServiceNode && "AGENCIA".equals(((IDataServiceNode)obj).getNodeName())) {
                node = (IDataServiceNode)obj;
                break;
            }
        }

        // The factory key is action followed by owner, so action "open" with owner "Account" looks
        // up "openAccount". An unknown key throws ActionNotResumableException before any data is
        // sent.
        ActionsFactory af = (ActionsFactory)ServiceProvider.getInstance().getActionsEngine().getActionFactory(action + actionOwner);
        if(af == null) {
            throw new ActionNotResumableException("", "Activity não localizada!");
        }
        Map<String, String> map = af.getParameters();

        IContainerObject in = node.addContainerObject("IN");
        // Every factory parameter is copied into "IN", then "inRuntime" is set to "TRUE". Unlike
        // the ADP calls, this path does not check that the driver is ready.
        for(Iterator<String> keysParams = map.keySet().iterator(); keysParams.hasNext();) {
            String key = keysParams.next();
            String value = map.get(key);
            in.addSimpleObject(key, value);
        }
        in.addSimpleObject("inRuntime", "TRUE");

        // The owner string itself is the driver action that gets executed.
        this.ab2Driver.executeActionWithData(actionOwner, node);
        
        if(wait) {
            // Waiting is a second driver call, "waitEndAB2Activity", on the default parent node
            // rather than on the node used above.
            this.waitEndAB2Activity();              
        }
        
    }

    public void waitEndAB2Activity(){
        
        IDataServiceNode node = this.srvProvider.getDataService().getDefaultParentDataServiceNode();
        this.ab2Driver.executeActionWithData("waitEndAB2Activity", node);
        
    }

    public void setADPVariable(IContextNodeItem nodeItem, final String name, final String value) {
    	ContextNodeItem item = (ContextNodeItem)nodeItem;
    	IDataServiceNode node = null;
    	// A null context item gives a null node. That only fails inside setADPVariable if the
    	// driver is ready.
    	if(item != null){
    		node = item.getWrapperNode();
    	}    	
        setADPVariable(node, name, value);   	
    }

    public String getADPVariable(IContextNodeItem nodeItem, final String name) {
    	ContextNodeItem item = (ContextNodeItem)nodeItem;
    	IDataServiceNode node = null;
    	if(item != null){
    		node = item.getWrapperNode();
    	}    	
        return getADPVariable(node, name);
    }

}
