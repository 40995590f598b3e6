/*
 * Checks whether the dialog window bound to a data-service node still has mandatory fields left
 * empty. A node, or a context item unwrapped to its wrapper node, is mapped to its window through
 * the window engine, and the dialog's content pane is walked recursively through Swing containers.
 * A field counts as empty only when it is compulsory, empty, visible and activated. One path stops
 * at the first such field and returns a boolean; the other collects the bean id of every such
 * field into a list the caller supplies. With no node or no window, both paths report true.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IHandlingBean;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.containers.BradescoPanel;
import br.com.elnoza.core.ui.beans.interfaces.IBradescoArquitecturalDialog;
import br.com.elnoza.core.ui.beans.interfaces.IRuntimeModifiableBean;
import br.com.elnoza.core.windowengine.IArquitecturalWindow;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class HandlingBean implements IHandlingBean {
	
	/**
	 * Static, so every HandlingBean and the static getCurrentDialog share the same provider
	 * obtained when the class loads.
	 */
	private static IServiceProvider srvProvider = ServiceProvider.getInstance();
	
	//funçao para obter a referencia da janela atual
	static IBradescoArquitecturalDialog getCurrentDialog(IDataServiceNode node ){
		// Yields null when the window engine has no window for the node; the callers then leave
		// their result at true.
		IArquitecturalWindow win = srvProvider.getWindowEngine().getWindow(node);
		if( win!=null ){
			return win.getInternalComponent();
		}else{
			return null;
		}
	}
	

	@Override
	public boolean isMandatoryFieldsEmpty(
			IDataServiceNode node) {
		
		boolean empty = true;
		IBradescoArquitecturalDialog dialog;
		
		if( node!=null){
			dialog = getCurrentDialog(node);
			if(dialog!=null){
				// The dialog is cast to BradescoDialog to reach its content pane, so this path
				// only works for dialogs of that class.
				empty = verifyEmptyMandatoryComponents( ((BradescoDialog)dialog).getContentPane());
			}
		}
		return empty;
	}
	
	
	
	public boolean isMandatoryFieldsEmpty(
			IDataServiceNode node, List<String> listEmptyBeans ) {
		
		// As in the overload above, a node without a window reports fields as empty.
		boolean empty = true;
		IBradescoArquitecturalDialog dialog;
		
		if( node!=null){
			dialog = getCurrentDialog(node);
			if(dialog!=null){
				((BradescoDialog) dialog).getContentPane().getComponents();
				// The caller's list is filled in place. The result is true whenever the list is
				// non-empty after the walk, and that includes any entries the caller put in
				// beforehand.
				empty = getEmptyMandatoryComponents( ((BradescoDialog)dialog).getContentPane(), listEmptyBeans, (BradescoDialog)dialog ).size() > 0;
			}
		}
		return empty;
	}

	
	/**
	 * Depth-first search that returns true at the first empty mandatory bean. Panels and tabbed
	 * panes that are not beans themselves are opened here, one level down, and their children are
	 * checked. Any other non-bean container is searched by recursion.
	 */
	private boolean verifyEmptyMandatoryComponents(Container container){
		Component[] components = container.getComponents(); 
		boolean isEmpty = false;
		for(Component currentComponent: components){
			//Se for um container como o BradescoPanel os componentes são internos.
			if ((currentComponent instanceof BradescoPanel || currentComponent instanceof JPanel || currentComponent instanceof JTabbedPane )&& !(currentComponent instanceof IRuntimeModifiableBean)){
				for(Component currentInternalComp: ((Container) currentComponent).getComponents() ){
					if (isEmpty){
						return isEmpty;
					}else{
						if ( currentInternalComp instanceof IRuntimeModifiableBean){
							IRuntimeModifiableBean bean = (IRuntimeModifiableBean) currentInternalComp;
							if ( isValidMandatory(bean) ) {
								SystemService.getLogService().debug(this, "Componente Vazio - " + bean);
								isEmpty = true;
								return isEmpty;
							}
						}else{
							// Overwritten on each child; a true result is returned at once.
							isEmpty = (currentInternalComp instanceof Container) ? verifyEmptyMandatoryComponents((Container)currentInternalComp): false;
							if (isEmpty)
								return isEmpty;
						}
					}
				}
			}else{
				if ( currentComponent instanceof IRuntimeModifiableBean){
					IRuntimeModifiableBean bean = (IRuntimeModifiableBean) currentComponent;
					if ( isValidMandatory(bean) ){
						SystemService.getLogService().debug(this, "Componente Vazio - " + bean);
						isEmpty = true;
						break;
					}
				}else{
					if(currentComponent instanceof Container ){
						// Recursion into a plain container; the log line names the container
						// rather than the empty bean inside it.
						isEmpty = verifyEmptyMandatoryComponents((Container)currentComponent);
						if(isEmpty)
							SystemService.getLogService().debug(this, "Componente Vazio - " + currentComponent);
						if (isEmpty)
							break;
					}
				}
			}
		}
		return isEmpty;
	}
	
	
	/**
	 * Same traversal as verifyEmptyMandatoryComponents, but it never stops early. Each qualifying
	 * bean adds dialog.getBeanId(bean) to the list, so the ids appear in traversal order and one
	 * bean found twice would add its id twice.
	 */
	private List<String> getEmptyMandatoryComponents(Container container,
			List<String> listEmptyBeans, BradescoDialog dialog) {
		
		Component[] components = container.getComponents(); 
		for(Component currentComponent: components){
			//Se for um container como o BradescoPanel os componentes são internos.
			if ((currentComponent instanceof BradescoPanel || currentComponent instanceof JPanel || currentComponent instanceof JTabbedPane )&& !(currentComponent instanceof IRuntimeModifiableBean)){
				for(Component currentInternalComp: ((Container) currentComponent).getComponents() ){
					if ( currentInternalComp instanceof IRuntimeModifiableBean){
						IRuntimeModifiableBean bean = (IRuntimeModifiableBean) currentInternalComp;
						if ( isValidMandatory(bean) ) {
							listEmptyBeans.add( dialog.getBeanId(bean) );
						}
					}else{
						// Every non-bean child of an opened panel is recursed into as a container.
						getEmptyMandatoryComponents((Container) currentInternalComp, listEmptyBeans, dialog );
					}
				}
			}else{
				if ( currentComponent instanceof IRuntimeModifiableBean){
					IRuntimeModifiableBean bean = (IRuntimeModifiableBean) currentComponent;
					if ( isValidMandatory(bean) ) {
						listEmptyBeans.add( dialog.getBeanId(bean) );
					}
				}else{
					if(currentComponent instanceof Container ){
						getEmptyMandatoryComponents((Container)currentComponent, listEmptyBeans, dialog );
					}
				}
			}
		}
		return listEmptyBeans;
	}
	
	
	/**
	 * Each flag is compared with 1. For example, a bean that is compulsory 1, empty and visible 1
	 * but activated 0 is not counted.
	 */
	private boolean isValidMandatory(IRuntimeModifiableBean bean){
		if ( bean.getCompulsory()==1 && bean.isEmpty() && bean.getComponentVisible()==1 
				&& bean.getActivated()==1 ){
			return true;
		}else{
			return false;
		}
	}
	
	
	
	

	public boolean isMandatoryFieldsEmpty(IContextNodeItem node) {
		
		// The interface is cast to ContextNodeItem. A null item passes a null node on, and the
		// node overload answers true for it.
		ContextNodeItem item = (ContextNodeItem)node;
		IDataServiceNode nodeItem = null;
		if (item != null) {
			nodeItem = item.getWrapperNode();
		}
		
		return isMandatoryFieldsEmpty(nodeItem);
	}

	public boolean isMandatoryFieldsEmpty(IContextNodeItem node, List<String> listEmptyBeans) {
		
		ContextNodeItem item = (ContextNodeItem)node;
		IDataServiceNode nodeItem = null;
		if (item != null) {
			nodeItem = item.getWrapperNode();
		}
		
		// Same unwrapping as the single-argument overload, then delegates to the list-collecting
		// variant.
		return isMandatoryFieldsEmpty(nodeItem,listEmptyBeans);
	}

}
