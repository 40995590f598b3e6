/*
 * Gives operation code a single set of actions on the running front end: showing message dialogs,
 * reading and changing beans in the current dialog, refreshing tables, launching operations and
 * dialogs, opening browsers, calculators and external processes, and asking which operations
 * exist. Most methods take a data service node, or a context node item that they unwrap to its
 * wrapper node. They ask the window engine for that node's window and then work on the window's
 * internal dialog. Operations and dialogs are started by wrapping them in the inner trigger
 * classes and handing those to the actions engine. The service provider and the helper-function
 * objects are static, so every instance shares the provider set by the latest constructor call,
 * along with helpers built lazily from it.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.branch.serviceImpl.fastNotice.bean.FastNoticeBasicBean;
import br.com.elnoza.branch.serviceImpl.functions.BeansComboFunctions;
import br.com.elnoza.branch.serviceImpl.functions.BeansCpfCnpjFunctions;
import br.com.elnoza.branch.serviceImpl.functions.BeansDateFunctions;
import br.com.elnoza.branch.serviceImpl.functions.BeansTabelaFunctions;
import br.com.elnoza.branch.serviceImpl.functions.BeansTableFunctions;
import br.com.elnoza.branch.serviceImpl.message.MessageManager;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.actionsengine.operationsfactory.AvailableOperationState;
import br.com.elnoza.core.actionsengine.operationsfactory.IDialogActionTrigger;
import br.com.elnoza.core.actionsengine.operationsfactory.IOperationState;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatus;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationsFactory;
import br.com.elnoza.core.aq.actions.IActionListener;
import br.com.elnoza.core.aq.actions.IActionTrigger;
import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.browser.BradescoBrowserDialog;
import br.com.elnoza.core.aq.browser.BradescoBrowserUtils;
import br.com.elnoza.core.aq.browser.external.BradescoExternalBrowser;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.converter.IContextItemConverter;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.context.manager.IContextManager;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.driver.IAccessDriver;
import br.com.elnoza.core.aq.driver.INotifiableDriver;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.BradescoException;
import br.com.elnoza.core.aq.exceptions.DriverNotResumableException;
import br.com.elnoza.core.aq.exceptions.EventException;
import br.com.elnoza.core.aq.notifications.BradescoCashStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoMessageNotification;
import br.com.elnoza.core.aq.notifications.BradescoOperationAllowedNotification;
import br.com.elnoza.core.aq.notifications.BradescoStatusLineNotification;
import br.com.elnoza.core.aq.service.AbstractEventCustomPanel;
import br.com.elnoza.core.aq.service.IActionsCustomPanel;
import br.com.elnoza.core.aq.service.IArquitecturalActions;
import br.com.elnoza.core.aq.service.IBitsManager;
import br.com.elnoza.core.aq.service.ICMC7AccessManager;
import br.com.elnoza.core.aq.service.ICardChipManager;
import br.com.elnoza.core.aq.service.IGestorArquivos;
import br.com.elnoza.core.aq.service.IHandlingBean;
import br.com.elnoza.core.aq.service.IMessageManager;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.aq.service.IPanelManager;
import br.com.elnoza.core.aq.service.IPinpadAccessManager;
import br.com.elnoza.core.aq.service.ISecurityDriverManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.IToolbarManager;
import br.com.elnoza.core.aq.service.functions.IBeansComboFunctions;
import br.com.elnoza.core.aq.service.functions.IBeansCpfCnpjFunctions;
import br.com.elnoza.core.aq.service.functions.IBeansDateFunctions;
import br.com.elnoza.core.aq.service.functions.IBeansTabelaFunctions;
import br.com.elnoza.core.aq.service.functions.IBeansTableFunctions;
import br.com.elnoza.core.contextImpl.items.ContainerItem;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.contextImpl.items.converter.ContextItemConverter;
import br.com.elnoza.core.contextImpl.manager.ContextUtils;
import br.com.elnoza.core.enums.BeanAttribute;
import br.com.elnoza.core.process.executor.browser.BrowserExecutorFactory;
import br.com.elnoza.core.process.executor.browser.IBrowserExecutor;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.serviceImpl.fastNotice.bean.IFastNoticeBean;
import br.com.elnoza.core.timemanager.ITimeManager;
import br.com.elnoza.core.timemanager.TimeManager;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialogFocusHandler;
import br.com.elnoza.core.ui.beans.basedialog.BradescoFocusOrder;
import br.com.elnoza.core.ui.beans.basic.BradescoBasicTextField;
import br.com.elnoza.core.ui.beans.basic.BradescoCombo;
import br.com.elnoza.core.ui.beans.basic.BradescoNumericField;
import br.com.elnoza.core.ui.beans.basic.BradescoTable;
import br.com.elnoza.core.ui.beans.basic.BradescoTextArea;
import br.com.elnoza.core.ui.beans.basic.bradescotabela.BradescoTabela;
import br.com.elnoza.core.ui.beans.buttons.BradescoButton;
import br.com.elnoza.core.ui.beans.containers.BradescoGenericPanel;
import br.com.elnoza.core.ui.beans.helper.BeansHelper;
import br.com.elnoza.core.ui.beans.interfaces.IBeanCalculatorListener;
import br.com.elnoza.core.ui.beans.interfaces.IBeanDialog;
import br.com.elnoza.core.ui.beans.interfaces.IBeanEventValueStateModify;
import br.com.elnoza.core.ui.beans.interfaces.IBeanTable;
import br.com.elnoza.core.ui.beans.interfaces.IBradescoArquitecturalDialog;
import br.com.elnoza.core.ui.beans.interfaces.IBradescoOperationDialog;
import br.com.elnoza.core.ui.beans.interfaces.IDataService;
import br.com.elnoza.core.ui.beans.interfaces.IOutputField;
import br.com.elnoza.core.ui.beans.interfaces.IRuntimeModifiableBean;
import br.com.elnoza.core.ui.beans.table.BradescoTableColumn;
import br.com.elnoza.core.ui.dialogs.MessageDialog;
import br.com.elnoza.core.ui.dialogs.VanguardaExternalCalculatorDialog;
import br.com.elnoza.core.ui.dialogs.VanguardaInternalCalculatorDialog;
import br.com.elnoza.core.util.LogUtils;
import br.com.elnoza.core.util.ObjectUtils;
import br.com.elnoza.core.util.StringUtils;
import br.com.elnoza.core.util.ThreadUtils;
import br.com.elnoza.core.web.application.BradescoWebApplicationType;
import br.com.elnoza.core.web.application.IBradescoWebApplication;
import br.com.elnoza.core.web.application.executor.BradescoWebApplicationExecutorFactory;
import br.com.elnoza.core.web.application.executor.IBradescoWebApplicationExecutor;
import br.com.elnoza.core.web.application.loader.BradescoWebApplicationLoaderFactory;
import br.com.elnoza.core.web.application.loader.IBradescoWebApplicationLoader;
import br.com.elnoza.core.windowengine.IArquitecturalWindow;
import br.com.elnoza.core.windowengine.ModalWindowGlassPane;
import br.com.elnoza.core.xmlmanager.serviceImpl.XMLBradescoActionsInfoFinder;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.SwingPropertyChangeSupport;

/**
 * Overloads near the end that take context node items funnel into the node-based methods and
 * unwrap in one of two ways. Some use ContextUtils.getWrapperNodeIfExist. Others cast directly to
 * ContextNodeItem, which fails with ClassCastException for any other IContextNodeItem
 * implementation.
 */
public class ArquitecturalActions implements IArquitecturalActions {

	/**
	 * Key for the node flag that says whether services run. The map-based form appends the
	 * operation alias, so alias ABC becomes withServicesABC.
	 */
	private static final String WITH_SERVICES = "withServices";
	private IPinpadAccessManager pinpadAccessManager = null;
	private ISecurityDriverManager securityDriverManager = null;
	private ICardChipManager cardChipManager = null;
	/**
	 * Built eagerly, unlike the other managers, so getCMC7AccessManager never returns null.
	 */
	private ICMC7AccessManager cmc7AccessManager = new CMC7AccessManager();
	private IAccessDriver accessDriver = null;
	/**
	 * Static: each constructor call overwrites it, so all instances and the static getBean and
	 * getCurrentDialog helpers use the provider from the latest construction.
	 */
	private static IServiceProvider srvProvider = null;
	/**
	 * These helper-function objects are shared by all instances and are each built on first
	 * request from the shared provider, then reused.
	 */
	private static IBeansDateFunctions beansDateFunctions = null;
	private IPanelManager panelManager;
	private static IBeansComboFunctions beansComboFunctions = null;
	private static IBeansTableFunctions beansTableFunctions = null;
	private static IBeansTabelaFunctions beansTabelaFunctions = null;
	private static IBeansCpfCnpjFunctions beansCpfCnpjFunctions = null;
	private BradescoMessageNotification bradescoMessageNotification;
	private IBitsManager bitsManager;
	private static final String PREFIX_PANEL = "@_";

	/**
	 * ArquitecturalActions
	 * 
	 * @param srvProv
	 *            IServiceProvider
	 */
	public ArquitecturalActions(IServiceProvider srvProv) {
		// Replaces the shared static provider. The instance managers stay null until their getters
		// build them.
		srvProvider = srvProv;
	}
	
	/**
	 * Apresentador de Mensagens.
	 * @param node
	 *            IDataServiceNode
	 * @param type
	 *            int
	 * @param title
	 *            String
	 * @param text
	 *            String
	 * @return int botão selecionado
	 * @deprecated
	 */
	@Override
	@Deprecated
	public int showMessage(IDataServiceNode node, int type, String title, String text) {
		// Opens a statistics record named ShowMessage for the node. endRes with the returned
		// handle closes it after the window engine's openDialog call returns.
		int control = OperationStatistics.startRes(node, "", "ShowMessage");
		MessageDialog dlg = new MessageDialog(node, srvProvider, type, title, text);
		srvProvider.getWindowEngine().openDialog(node, dlg);
		OperationStatistics.endRes(control);
		// The chosen button is read from the dialog only after openDialog has returned.
		return dlg.getNewReturn();
	}

	/**
	 * Apresentador de Mensagens
	 * @param node
	 *            IDataServiceNode
	 * @param type
	 *            int
	 * @param title
	 *            String
	 * @param buttons
	 *            String[]
	 * @param text
	 *            String
	 * @return int botão selecionado
	 * @deprecated
	 */
	@Deprecated
	public int showMessage(IDataServiceNode node, int type, String title, String[] buttons, String text) {
		// Same flow as the four-argument form, but the dialog gets custom button labels.
		int control = OperationStatistics.startRes(node, "", "ShowMessage");
		MessageDialog dlg = new MessageDialog(node, srvProvider, type, title, buttons, text);
		srvProvider.getWindowEngine().openDialog(node, dlg);
		OperationStatistics.endRes(control);
		return dlg.getNewReturn();
	}

	/**
	 * Apresentador de Mensagens
	 * @deprecated
	 * @param node
	 *            IDataServiceNode
	 * @param type
	 *            int
	 * @param title
	 *            String
	 * @param buttons
	 *            String[]
	 * @param text
	 *            String
	 * @param focusIndex
	 *            int
	 * @return int botão selecionado
	 */
	@Deprecated
	public int showMessage(IDataServiceNode node, int type, String title, String[] buttons, String text, int focusIndex) {
		// Same flow, with custom buttons and the index of the button that starts with focus.
		int control = OperationStatistics.startRes(node, "", "ShowMessage");
		MessageDialog dlg = new MessageDialog(node, srvProvider, type, title, buttons, text, focusIndex);
		srvProvider.getWindowEngine().openDialog(node, dlg);
		OperationStatistics.endRes(control);
		return dlg.getNewReturn();
	}

	/**
	 * Apresentador de Mensagens
	 * @deprecated
	 * @param node
	 *            IDataServiceNode
	 * @param type
	 *            int
	 * @param title
	 *            String
	 * @param text
	 *            String
	 * @param focusIndex
	 *            int
	 * @return int botão selecionado
	 */
	@Deprecated
	public int showMessage(IDataServiceNode node, int type, String title, String text, int focusIndex) {
		// Same flow, with the default buttons and a starting focus index.
		int control = OperationStatistics.startRes(node, "", "ShowMessage");
		MessageDialog dlg = new MessageDialog(node, srvProvider, type, title, text, focusIndex);
		srvProvider.getWindowEngine().openDialog(node, dlg);
		OperationStatistics.endRes(control);
		return dlg.getNewReturn();
	}

	/**
	 * Get a bean referenced in the node's dialog
	 * 
	 * @param node
	 *            IDataServiceNode
	 * @param beanName
	 *            String
	 * @return JComponent
	 * @throws EventException
	 *             if the dialog is not found
	 */
	public static JComponent getBean(IDataServiceNode node, String beanName) throws EventException {
		// Resolves the node's current dialog through HandlingBean and casts it to the
		// operation-dialog interface; a dialog of another type fails with ClassCastException.
		IBradescoOperationDialog dialog = (IBradescoOperationDialog) HandlingBean.getCurrentDialog(node);
		// Only a missing dialog raises EventException. A missing bean inside an existing dialog
		// comes back as null, and callers check for that themselves.
		if (dialog != null) {
			JComponent cont = dialog.getBean(beanName);
			return cont;
		} else {
			throw new EventException("", "Dialogo " + node.getNodeName() + " não achado.");
		}
	}

	/**
	 * Get a bean referenced in the node's dialog and customPanel
	 *
	 * @param node IDataServiceNode
	 * @param beanName String
	 * @param customPanel String
	 * @return JComponent
	 * @throws EventException
	 *             if the dialog is not found
	 */
	public static JComponent getBean(IDataServiceNode node, String beanName, String customPanel) throws EventException {
		IBradescoOperationDialog dialog = (IBradescoOperationDialog) HandlingBean.getCurrentDialog(node);
		if (dialog != null) {
			// Searches inside the named custom panel of the dialog instead of the dialog's top
			// level.
			JComponent cont = dialog.getBean(beanName, customPanel);
			return cont;
		} else {
			throw new EventException("", "Dialogo " + node.getNodeName() + " não achado.");
		}
	}

	/**
	 * getDialog
	 * 
	 * @param node
	 *            IDataServiceNode
	 * @return IBradescoOperationDialog
	 */
	public static IBradescoOperationDialog getDialog(IDataServiceNode node) throws EventException {
		// Unlike getBean, returns null instead of throwing when the node has no dialog.
		return (IBradescoOperationDialog) HandlingBean.getCurrentDialog(node);
	}

	/**
	 * Generate a event for threaded actions
	 * 
	 * @param node
	 *            IDataServiceNode
	 * @param dialogAlias
	 *            String
	 * @param operation
	 *            IOperation
	 * @return boolean
	 * @deprecated
	 */
	@Deprecated
	public boolean openDialog(IDataServiceNode node, String dialogAlias, IOperation operation) {
		// Builds a dialog trigger, which picks its container from the node's LB_WindowId or falls
		// back to the operation, then hands it to the actions engine.
		DialogExecution dialog = new DialogExecution(dialogAlias, node, operation);
		// Any failure is printed and not rethrown, and the method returns false on every path, so
		// the result says nothing about whether the dialog opened.
		try {
			dialog.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * openIMPDSearchDialog
	 * 
	 * @param node
	 *            IDataServiceNode
	 * 
	 * @deprecated
	 */
	@Deprecated
	public void openIMPDSearchDialog(IDataServiceNode node) {

	}

	/**
	 * getDateFunctions
	 *
	 * @return IBeansDateFunctions
	 */
	public IBeansDateFunctions getDateFunctions() {
		// Built on first call from the shared provider and then reused by every instance, because
		// the field is static.
		if (beansDateFunctions == null) {
			beansDateFunctions = new BeansDateFunctions(srvProvider);
		}

		return beansDateFunctions;
	}

	/**
	 * getComboFunctions
	 *
	 * @return IBeansComboFunctions
	 */
	public IBeansComboFunctions getComboFunctions() {
		// Same lazy, shared construction as getDateFunctions.
		if (beansComboFunctions == null) {
			beansComboFunctions = new BeansComboFunctions(srvProvider);
		}
		return beansComboFunctions;

	}

	/**
	 * getTableFunctions
	 *
	 * @return IBeansTableFunctions
	 * @see #getTabelaFunctions()
	 */
	public IBeansTableFunctions getTableFunctions() {
		// Helper for the two-part table bean; getTabelaFunctions serves the tabela bean.
		if (beansTableFunctions == null) {
			beansTableFunctions = new BeansTableFunctions(srvProvider);
		}
		return beansTableFunctions;
	}

	/**
	 * Metodo que deve ser usado para as funções de Tabela
	 *
	 * @return IBeansTabelaFunctions
	 */
	public IBeansTabelaFunctions getTabelaFunctions() {
		// Same lazy, shared construction, for the tabela bean's functions.
		if (beansTabelaFunctions == null) {
			beansTabelaFunctions = new BeansTabelaFunctions(srvProvider);
		}
		return beansTabelaFunctions;
	}

	/**
	 * getPessoaFunctions
	 * 
	 * @return IBeansCpfCnpjFunctions
	 */
	public IBeansCpfCnpjFunctions getPessoaFunctions() {
		// Same lazy, shared construction, for the CPF/CNPJ person functions.
		if (beansCpfCnpjFunctions == null) {
			beansCpfCnpjFunctions = new BeansCpfCnpjFunctions(srvProvider);
		}
		return beansCpfCnpjFunctions;
	}

	/**
	 * Set bean's propertyName according with propertyValue
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param beanName
	 *            String
	 * @param propertyName
	 *            String
	 * @param customPanel
	 *            String
	 * @param propertyValue
	 *            boolean
	 */
	public void setBeanAttributeCustomPanel(IDataServiceNode node, String beanName, String propertyName, String customPanel, boolean propertyValue) throws BradescoBranchException {
		// Exceptions of the branch type pass through unchanged. Any other exception is wrapped
		// with code 3, with the bean, property and value in the message.
		try {
			// Looks the bean up inside the custom panel. getBean throws EventException when the
			// node has no dialog, and the generic catch below wraps it.
			JComponent cont = this.getBean(node, beanName, customPanel);

			// A null bean here means the bean or panel name did not match inside an existing
			// dialog.
			if (cont == null) {
				List params = new ArrayList();
				throw new BradescoBranchException("3", "Error no método setBeanAttribute: Diálogo não achado \n\tbeanName=" + beanName +
						" propertyName=" + propertyName + "\n\tnode=" + node, params);
			}
			// Beans that accept runtime changes take flags as ints: true maps to 1 and false to 0.
			// So property Visible with value false calls setComponentVisible(0).
			if (cont instanceof IRuntimeModifiableBean) {
				IRuntimeModifiableBean bean = (IRuntimeModifiableBean) cont;
				int intValue = 0;
				if (propertyValue) {
					intValue = 1;
				}
				// Property names are matched case-sensitively. An unlisted name on such a bean
				// matches no branch and changes nothing, with no error.
				if ("Enabled".equals(propertyName)) {
					bean.setActivated(intValue);
				} else if ("Visible".equals(propertyName)) {
					bean.setComponentVisible(intValue);
				} else if ("Editable".equals(propertyName)) {
					bean.setEditable(intValue);
				} else if ("Mandatory".equals(propertyName)) {
					bean.setCompulsory(intValue);
				} else if ("Criptografado".equals(propertyName)) {
					bean.setCriptografado(intValue);
				} else if ("OutputField".equals(propertyName)) {
					// OutputField takes effect only when the bean also implements the output-field
					// interface; otherwise it is skipped silently.
					if (cont instanceof IOutputField) {
						((IOutputField) cont).setOutputField(intValue);
					}
				} else if ("RequestFocus".equals(propertyName)) {
					// RequestFocus ignores propertyValue, so passing false still requests focus.
					this.executeRequestFocus(node, cont);
				}
			} else if ("OutputField".equals(propertyName) && cont instanceof IOutputField) {
				int intValue = 0;
				if (propertyValue) {
					intValue = 1;
				}
				((IOutputField) cont).setOutputField(intValue);
			} else if ("RequestFocus".equals(propertyName) && cont.isRequestFocusEnabled() && cont instanceof IBeanDialog) {
				this.executeRequestFocus(node, cont);
			} else {
				// Fallback calls the public setter named after the property with a primitive
				// boolean parameter. Property enabled calls setEnabled(boolean); a setter taking
				// Boolean would not match.
				this.invokeMethod(cont, propertyName, boolean.class, new Boolean(propertyValue));
			}
		} catch (BradescoBranchException e) {
			throw e;
		} catch (Exception e) {
			List params = new ArrayList();
			throw new BradescoBranchException("3", "Error no método setBeanAttribute " + "beanName: " + beanName + ", propertyName: " + propertyName + ", propertyValue: "
					+ propertyValue, params, e);
		}
	}

	/**
	 * Realiza o request focus no componente: direto, se o glass pane da
	 * janela não estiver ativo, ou repassando o componente para o glass pane.
	 * 
	 * @param node
	 * @param cont
	 */
	private void executeRequestFocus(IDataServiceNode node, JComponent cont) {
		// Does nothing when the component refuses focus requests or the node has no window.
		LogUtils.debug(this, "Chamando request focus para: " + cont);
		if (cont.isRequestFocusEnabled()) {
			IArquitecturalWindow windows = ServiceProvider.getInstance().getWindowEngine().getWindow(node);

			if (windows != null) {
				ModalWindowGlassPane glassPane = windows.getGlassPane();
				// Focus is requested directly only when the window's glass pane is hidden and is
				// not the frame's focus owner. Otherwise the glass pane is given the component to
				// focus instead. The internal component must be a JInternalFrame, or this cast
				// fails.
				if (!glassPane.isVisible() && !(((JInternalFrame) windows.getInternalComponent()).getFocusOwner() instanceof ModalWindowGlassPane)) {
					LogUtils.debug(this, "RequestFocus direto");
					cont.requestFocusInWindow();
				} else {
					LogUtils.debug(this, "RequestFocus para o glasspane");
					glassPane.setRequestFocusableComponent(cont);
				}
			}
		}
	}

	/**
	 * Set bean's propertyName according with propertyValue
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param beanName
	 *            String
	 * @param propertyName
	 *            String
	 * @param customPanel
	 *            String
	 * @param propertyValue
	 *            String
	 */
	public void setBeanAttributeCustomPanel(IDataServiceNode node, String beanName, String propertyName, String customPanel, String propertyValue) throws BradescoBranchException {

		// Same error handling as the boolean form: branch exceptions pass through, and other
		// exceptions are wrapped with code 3.
		try {
			JComponent cont = this.getBean(node, beanName, customPanel);

			if (cont == null) {
				List params = new ArrayList();
				throw new BradescoBranchException("3", "Error no método setBeanAttribute: Diálogo não achado \n\tbeanName=" + beanName +
						" propertyName=" + propertyName + "\n\tnode=" + node, params);
			}

			// Value-state beans take text, and a null value becomes the empty string first.
			// InitialValue goes to setInitialValue. Any other name calls a public setX(String) by
			// reflection, so property text calls setText(String).
			if (cont instanceof IBeanEventValueStateModify) {
				IBeanEventValueStateModify bean = (IBeanEventValueStateModify) cont;

				if (propertyValue == null) {
					propertyValue = "";
				}
				if ("InitialValue".equals(propertyName)) {
					bean.setInitialValue(propertyValue);
				} else {
					this.invokeMethod(cont, propertyName, String.class, propertyValue);
				}

			} else if (cont instanceof IBeanTable) {
				// Table beans route the property name and value to the registered table action
				// handler, which decides what the property means.
				PublicBeanEventInterfaces.beanTable.executeActions(propertyName, propertyValue, cont);
			} else {
				// For any other bean, a null or empty property name is a silent no-op, and a named
				// property raises a code 3 error.
				if (propertyName != null && !"".equals(propertyName)) {
					List params = new ArrayList();
					throw new BradescoBranchException("3", "Error no método setBeanAttribute: " + "Propiedade não indicada (" + propertyValue + ")", params);
				}

			}

		} catch (BradescoBranchException e) {
			throw e;
		} catch (Exception e) {
			List params = new ArrayList();
			throw new BradescoBranchException("3", "Error no método setBeanAttribute " + "beanName: " + beanName + ", propertyName: " + propertyName + ", propertyValue: "
					+ propertyValue, params, e);
		}
	}

	/**
	 * Set bean's propertyName according with propertyValue
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param beanName
	 *            String
	 * @param propertyName
	 *            String
	 * @param propertyValue
	 *            boolean
	 */
	@Override
	public void setBeanAttribute(IDataServiceNode node, String beanName, String propertyName, boolean propertyValue) throws BradescoBranchException {
		// Looks the bean up at the dialog's top level instead of a custom panel; the rest matches
		// the custom-panel boolean overload.
		LogUtils.debug(this, "SetBeanAttribute: " + beanName + " - " + propertyName + " - " + propertyValue);
		try {
			JComponent cont = this.getBean(node, beanName);

			if (cont == null) {
				List params = new ArrayList();
				throw new BradescoBranchException("3", "Error no método setBeanAttribute: Diálogo não achado \n\tbeanName=" + beanName +
						" propertyName=" + propertyName + "\n\tnode=" + node, params);
			}
			// Same 1/0 flag mapping and the same case-sensitive property names as the custom-panel
			// form.
			if (cont instanceof IRuntimeModifiableBean) {
				IRuntimeModifiableBean bean = (IRuntimeModifiableBean) cont;
				int intValue = 0;
				if (propertyValue) {
					intValue = 1;
				}
				if ("Enabled".equals(propertyName)) {
					bean.setActivated(intValue);
				} else if ("Visible".equals(propertyName)) {
					bean.setComponentVisible(intValue);
				} else if ("Editable".equals(propertyName)) {
					bean.setEditable(intValue);
				} else if ("Mandatory".equals(propertyName)) {
					bean.setCompulsory(intValue);
				} else if ("Criptografado".equals(propertyName)) {
					bean.setCriptografado(intValue);
				} else if ("OutputField".equals(propertyName)) {
					if (cont instanceof IOutputField) {
						((IOutputField) cont).setOutputField(intValue);
					}
				} else if ("RequestFocus".equals(propertyName)) {
					this.executeRequestFocus(node, cont);
				}
			} else if ("OutputField".equals(propertyName) && cont instanceof IOutputField) {
				int intValue = 0;
				if (propertyValue) {
					intValue = 1;
				}
				((IOutputField) cont).setOutputField(intValue);
			} else if ("RequestFocus".equals(propertyName) && cont.isRequestFocusEnabled() && cont instanceof IBeanDialog) {
				this.executeRequestFocus(node, cont);
			} else {
				// Reflection fallback: property foo calls the public setFoo(boolean), and a failed
				// lookup or call becomes a code 3 error.
				this.invokeMethod(cont, propertyName, boolean.class, new Boolean(propertyValue));
			}
		} catch (BradescoBranchException e) {
			throw e;
		} catch (Exception e) {
			List params = new ArrayList();
			throw new BradescoBranchException("3", "Error no método setBeanAttribute " + "beanName: " + beanName + ", propertyName: " + propertyName + ", propertyValue: "
					+ propertyValue, params, e);
		}
	}

	/**
	 * Set bean's propertyName according with propertyValue
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param beanName
	 *            String
	 * @param propertyName
	 *            String
	 * @param propertyValue
	 *            String
	 */
	public void setBeanAttribute(IDataServiceNode node, String beanName, String propertyName, String propertyValue) throws BradescoBranchException {
		// Unlike the custom-panel String form, dispatch goes through every registered bean action
		// instead of a fixed check on the bean type.
		LogUtils.debug(this, "SetBeanAttribute: " + beanName + " - " + propertyName + " - " + propertyValue);

		try {
			JComponent cont = this.getBean(node, beanName);

			if (cont == null) {
				throw new BradescoBranchException("3", "Error no método setBeanAttribute: Diálogo não achado \n\tbeanName=" + beanName +
						" propertyName=" + propertyName + "\n\tnode=" + node, new ArrayList());
			}
			// Executa todas as ações registradas para o bean em questão
			boolean found = PublicBeanEventInterfaces.executeAllActions(propertyName, propertyValue, cont);

			// Propriedade informada não foi tratada por nenhuma ação registrada
			if (!StringUtils.isEmpty(propertyName) && !found) {
				// If no handler took the property, a null or empty name passes silently, while a
				// named property raises code 3.
				throw new BradescoBranchException("3", "Error no método setBeanAttribute: " + "Propriedade não indicada (" + propertyValue + ")", new ArrayList());
			}
		} catch (BradescoBranchException e) {
			throw e;
		} catch (Exception e) {
			throw new BradescoBranchException("3", "Error no método setBeanAttribute " + "beanName: " + beanName + ", propertyName: " + propertyName + ", propertyValue: "
					+ propertyValue, new ArrayList(), e);
		}
	}

	/**
	 * Realiza o reset de um observador específico
	 *
	 * @param idObservador
	 *            -
	 *            Identificador do observador (bean/dsn) que se deseja resetar
	 * @param node
	 *            -
	 *            Estrutura de dados através da qual é possvel identificar em
	 *            qual janela o observador deve ser procurado
	 * @throws BradescoBranchException
	 */
	public void resetObserver(String idObservador, IDataServiceNode node) throws BradescoBranchException {
		try {
			// A missing dialog makes the next call throw NullPointerException. The generic catch
			// turns it into a code 3 error that names the observer.
			IBradescoOperationDialog dialog = (IBradescoOperationDialog) HandlingBean.getCurrentDialog(node);
			dialog.resetObserver(idObservador);
		} catch (BradescoBranchException e) {
			throw e;
		} catch (Exception e) {
			new ArrayList();
			throw new BradescoBranchException("3", "Error no reset do Observador " + idObservador);
		}
	}

	/**
	 * refreshTableCustomPanel
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param tableId
	 *            String
	 * @param customPanel
	 *            String
	 */
	public synchronized void refreshTableCustomPanel(IDataServiceNode node, String tableId, String customPanel) {
		// Defaults to clearing the table's selection on refresh.
		this.refreshTableCustomPanel(node, tableId, customPanel, true);
	}


	/**
	 * refreshTableCustomPanel
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param tableId
	 *            String
	 * @param customPanel
	 *            String
	 * @param clearSelectionTable
	 *
	 */
	public synchronized void refreshTableCustomPanel(IDataServiceNode node, String tableId, String customPanel, boolean clearSelectionTable) {
		// Only the tabela bean can be refreshed. Every failure, from a missing dialog to a bean of
		// the wrong type, is logged and not thrown, so callers get no signal.
		IBradescoOperationDialog dialog = (IBradescoOperationDialog) this.getCurrentDialog(node);

		if (dialog != null) {
			JComponent cont = dialog.getBean(tableId, customPanel);
			if (cont != null) {
				if (cont instanceof BradescoTabela) {
					((BradescoTabela) cont).refreshTable(clearSelectionTable);
				} else {
					srvProvider.getLogManager().write(this.getClass(), 1,
							"Error no método refreshTable: tableId=" + tableId + " não é uma tabela");
				}
			} else {
				srvProvider.getLogManager().write(this.getClass(), 1, "Error no método refreshTable: tableId=" + tableId + " não é existe");
			}
		} else {
			srvProvider.getLogManager().write(this.getClass(), 1, "Error no método refreshTable: tableId=" + tableId + " para não existir na janela");
		}
	}

	/**
	 * refreshTableCustomPanel
	 *
	 * @param context
	 *            IContext
	 * @param tableId
	 *            String
	 * @param customPanel
	 *            String
	 */
	public synchronized void refreshTableCustomPanel(IContext context, String tableId, String customPanel) {
		this.refreshTableCustomPanel(context, tableId, customPanel, true);
	}

	/**
	 * refreshTableCustomPanel
	 *
	 * @param context
	 *            IContext
	 * @param tableId
	 *            String
	 * @param customPanel
	 *            String
	 * @param clearSelectionTable
	 *            boolean
	 */
	public synchronized void refreshTableCustomPanel(IContext context, String tableId, String customPanel, boolean clearSelectionTable) {
		// Converts the context's root item to its data service node so the same dialog lookup as
		// the node form can be used.
		IContextManager contextManager = srvProvider.getContextManager();
		IContextItemConverter contextItemConverter = contextManager.getContextItemConverter();
		IDataServiceNode node = contextItemConverter.convertContextToNode(context.getContextRootItem());
		IBradescoOperationDialog dialog = (IBradescoOperationDialog) this.getCurrentDialog(node);

		if (dialog != null) {
			JComponent cont = dialog.getBean(tableId, customPanel);
			if (cont != null) {
				if (cont instanceof BradescoTabela) {
					((BradescoTabela) cont).refreshTable(clearSelectionTable);
				} else {
					srvProvider.getLogManager().write(this.getClass(), 1,
							"Error no método refreshTable: tableId=" + tableId + " não é uma tabela");
				}
			} else {
				srvProvider.getLogManager().write(this.getClass(), 1, "Error no método refreshTable: tableId=" + tableId + " não é existe");
			}
		} else {
			srvProvider.getLogManager().write(this.getClass(), 1, "Error no método refreshTable: tableId=" + tableId + " para não existir na janela");
		}
	}

	/**
	 * refreshTable
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param tableId
	 *            String
	 *
	 */
	public synchronized void refreshTable(IDataServiceNode node, String tableId) {
		// Defaults to clearing the selection.
		this.refreshTable(node, tableId, true);
	}

	/**
	 * refreshTable
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param tableId
	 *            String
	 * @param clearSelectionTable
	 *            boolean
	 */
	public synchronized void refreshTable(IDataServiceNode node, String tableId, boolean clearSelectionTable) {
		// Top-level lookup: every failure is logged and not thrown, the same as the custom-panel
		// forms.
		IBradescoOperationDialog dialog = (IBradescoOperationDialog) this.getCurrentDialog(node);

		if (dialog != null) {
			JComponent cont = dialog.getBean(tableId);
			if (cont != null) {
				if (cont instanceof BradescoTabela) {
					((BradescoTabela) cont).refreshTable(clearSelectionTable);
				} else {
					srvProvider.getLogManager().write(this.getClass(), 1, "Error no método refreshTable: tableId=" + tableId + " não é uma tabela");
				}
			} else {
				srvProvider.getLogManager().write(this.getClass(), 1, "Error no método refreshTable: tableId=" + tableId + " não é existe");
			}
		} else {
			srvProvider.getLogManager().write(this.getClass(), 1, "Error no método refreshTable: tableId=" + tableId + " para não existir na janela");
		}
	}

	/**
	 * refreshTable
	 *
	 * @param context
	 *            IContext
	 * @param tableId
	 *            String
	 * @param clearSelectionTable
	 *            boolean
	 */
	public synchronized void refreshTable(IContext context, String tableId, boolean clearSelectionTable) {
		// Converts the context root to a node and delegates to the node form, so the lookup and
		// logging are the same.
		IContextManager contextManager = srvProvider.getContextManager();
		IContextItemConverter contextItemConverter = contextManager.getContextItemConverter();
		IDataServiceNode node = contextItemConverter.convertContextToNode(context.getContextRootItem());
		this.refreshTable(node, tableId, clearSelectionTable);
	}

	/**
	 * refreshTable
	 *
	 * @param context
	 *            IContext
	 * @param tableId
	 *            String
	 */
	public synchronized void refreshTable(IContext context, String tableId) {
		// Defaults to clearing the selection.
		this.refreshTable(context, tableId, true);
	}

	/**
	 * @param node
	 * @param tableId
	 */
	public void clearSelection(IDataServiceNode node, String tableId) {
		// Same lookup and logging as refreshTable, but it only clears the tabela bean's selection
		// without reloading it.
		IBradescoOperationDialog dialog = (IBradescoOperationDialog) this.getCurrentDialog(node);

		if (dialog != null) {
			JComponent component = dialog.getBean(tableId);
			if (component != null) {
				if (component instanceof BradescoTabela) {
					((BradescoTabela) component).clearSelection();
				} else {
					srvProvider.getLogManager().write(this.getClass(), 1, "Error no método clearSelection: tableId=" + tableId + " não é uma tabela");
				}
			} else {
				srvProvider.getLogManager().write(this.getClass(), 1, "Error no método clearSelection: tableId=" + tableId + " não existe");
			}
		} else {
			srvProvider.getLogManager().write(this.getClass(), 1,
					"Error no método clearSelection: tableId=" + tableId + " pode não existir na janela");
		}
	}

	/**
	 * addTableRowToDsn
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param tableId
	 *            String
	 * @return IContainerObject retorna container object
	 * @deprecated
	 */
	@Override
	@Deprecated
	public IContainerObject addTableRowToDsn(IDataServiceNode node, String tableId) {
		// Stays null unless a row is built, so every logged failure path returns null.
		IContainerObject rowObject = null;
		try {
			// HandlingBean throws when the node has no dialog; the catch blocks log that and the
			// method returns null.
			IBradescoOperationDialog dialog = (IBradescoOperationDialog) HandlingBean.getCurrentDialog(node);
			if (dialog != null) {
				JComponent cont = dialog.getBean(tableId);
				// O componente da tabela nao pode ser nulo
				if (cont != null) {
					// Caso componente seja uma tabela
					if (cont instanceof BradescoTable) {
						// Tabela
						BradescoTable bt = (BradescoTable) cont;
						// ID da DSN
						String tableDataId = bt.getDataId();
						// Rows go into the list object named by the table's data id. The list is
						// created in the node on first use, so a table with no data yet still gets
						// its row.
						IListObject tableData = node.getListObject(tableDataId);
						if (tableData == null) {
							tableData = node.addListObject(tableDataId);
						}
						// The new row is an empty container appended to the list; the loops below
						// add one field per mapped column.
						rowObject = tableData.addContainerObject();

						// Colunas da parte direita da tabela
						int colCountDer = bt.getTableDer().getColumnCount();
						// Every right-hand column, starting at index 0, gets a simple object in
						// the new row keyed by its column data id.
						for (int i = 0; i < colCountDer; i++) {
							BradescoTableColumn col = bt.getTableDer().getColumn(i);
							// Adiciona o simple object na coluna
							String columnDataId = bt.getTableDer().getColumn(i).getColumnDataId();
							rowObject.addSimpleObject(columnDataId);
							// Se coluna tiver combo adicionar o list object
							// p/ a combo direto no row
							if (col.getColumnDataComboId() != null && !"".equals(col.getColumnDataComboId())) {
								rowObject.addListObject(col.getColumnDataComboId());
							}
						}
						// Colunas da parte esquerda da tabela
						int colCountIzq = bt.getTableIzq().getColumnCount();
						// Left-hand columns start at index 1, so the first left column gets no
						// field. A table with 3 right and 2 left columns yields 4 simple objects
						// per row.
						for (int i = 1; i < colCountIzq; i++) {
							BradescoTableColumn col = bt.getTableIzq().getColumn(i);
							// Adiciona o simple object na coluna
							String columnDataId = col.getColumnDataId();
							rowObject.addSimpleObject(columnDataId);
							// Se coluna tiver combo adicionar o list object
							// p/ a combo direto no row
							if (col.getColumnDataComboId() != null && !"".equals(col.getColumnDataComboId())) {
								rowObject.addListObject(col.getColumnDataComboId());
							}
						}

						// Returns the row straight away; the tabela branch below instead falls
						// through to the final return.
						return rowObject;
					} else if (cont instanceof BradescoTabela) {
						// The tabela bean builds its own row in the data service node.
						rowObject = ((BradescoTabela) cont).addDsnRow();
					} else {
						srvProvider.getLogManager().write(this.getClass(), 1,
								"Error no método addTableRowToDsn: tableId=" + tableId + " não é uma tabela");
					}
				} else {
					srvProvider.getLogManager().write(this.getClass(), 1,
							"Error no método addTableRowToDsn: tableId=" + tableId + " para não existir na janela");
				}
			} else {
				srvProvider.getLogManager().write(this.getClass(), 1,
						"Error no método addTableRowToDsn: Diálogo não achado \n\tnode=" + node + "\n\ttableId=" + tableId);
			}
		} catch (BradescoBranchException e) {
			// Logged with the error code only, and the row stays null.
			srvProvider.getLogManager().write(this.getClass(), 1, "Error no método addTableRowToDsn " + e.getErrorCode(), e);
		} catch (Exception e) {
			srvProvider.getLogManager().write(this.getClass(), 1, "Error no método addTableRowToDsn \n\tnode=" + node + "\n\ttableId=" + tableId, e);
		}

		return rowObject;
	}

	/**
	 * Invoca método indicado do bean passado.
	 *
	 * @param bean
	 *            Bean a ser invocado o método
	 * @param methodName
	 *            Nome do método interno do bean
	 * @param argClass
	 *            Classe do parâmetro do método interno do bean
	 * @param value
	 *            Valor do parâmetro do método interno do bean
	 * @return Retorno da execução do método do bean
	 */
	public Object invokeMethod(JComponent bean, String methodName, Class argClass, Object value) throws BradescoBranchException {
		Object ret = null;
		String beanMethodName = null;
		Method method = null;

		Object[] arg = new Object[] { value };

		// Built outside the try block. An empty or null attribute fails in getMethodName with code
		// 4, and that exception propagates unchanged.
		beanMethodName = this.setter(bean, methodName);
		Class[] param = new Class[] { argClass };

		try {
			// A failed lookup (code 4 from getMethod) and any exception thrown by the setter are
			// both caught below and replaced by a code 3 error.
			method = this.getMethod(bean, beanMethodName, param);
			ret = method.invoke(bean, arg);
		} catch (Throwable th) {
			List params = new ArrayList();
			params.add(beanMethodName);
			params.add(bean.getName());

			// The params list carries the setter name and the bean name, in the order of the *1*
			// and *2* markers in the text.
			throw new BradescoBranchException("3", "Erro na invocação do método *1* do bean *2*", params);
		}

		return ret;
	}

	/**
	 * Monta o set a ser executado do bean.
	 *
	 * @return String Set a ser executado
	 */
	private String setter(JComponent bean, String attribute) throws BradescoBranchException {
		// For attribute visible this yields setVisible.
		return "set" + this.getMethodName(bean, attribute);
	}

	/**
	 * Retorna o nome do método correspondente ao atributo indicado.
	 *
	 * @param attribute
	 *            Atributo do bean
	 * @return Nome do método correspondente ao atributo indicado
	 */
	private String getMethodName(JComponent bean, String attribute) throws BradescoBranchException {
		String ret = "";

		try {
			// Upper-cases only the first character: editable gives Editable, and Enabled stays
			// Enabled. An empty string throws StringIndexOutOfBoundsException and null throws
			// NullPointerException, and both become code 4.
			ret = attribute.substring(0, 1).toUpperCase() + attribute.substring(1);
		} catch (Exception ex) {
			List params = new ArrayList();
			params.add(attribute);
			params.add(bean.getName());

			throw new BradescoBranchException("4", "Erro obtendo o método do atributo *1* do bean *2*", params);
		}

		return ret;
	}

	/**
	 * Obtém o método público do bean a ser executado.
	 *
	 * @param methodName
	 *            Nome do método interno do bean (methodName)
	 * @param params
	 *            Tipos dos parâmetros do método
	 * @return Método a ser executado
	 */
	private Method getMethod(JComponent bean, String methodName, Class[] params) throws BradescoBranchException {
		Method method = null;
		try {
			// Class.getMethod finds only public methods, inherited ones included, and needs exact
			// parameter types, so boolean.class and Boolean.class are different signatures.
			method = bean.getClass().getMethod(methodName, params);
		} catch (Exception ex) {
			List paramsMessage = new ArrayList();
			paramsMessage.add(methodName);
			paramsMessage.add(bean.getName());

			throw new BradescoBranchException("4", "Erro obtendo o método *1* do bean *2*", paramsMessage);
		}

		return method;
	}

	/**
	 * closeDialog
	 *
	 * @param node
	 *            IDataServiceNode
	 */
	public void closeDialog(IDataServiceNode node) {
		// A node with no window, or a window with no internal component, is ignored silently.
		IArquitecturalWindow win = srvProvider.getWindowEngine().getWindow(node);
		if (win != null) {
			if (win.getInternalComponent() != null) {
				win.getInternalComponent().closeDialog();
				// Logs the focus owner after closing. This cast assumes the internal component is
				// the base dialog class.
				ServiceProvider.getInstance().getLogManager().write(this, 3,
						"Foco apos close: " + ((BradescoDialog) win.getInternalComponent()).getFocusOwner());
			}
		}
	}

	/**
	 * Executa a operação informando se os serviços devem ser executados.
	 *
	 * @see #executeOperation(IDataServiceNode, String, boolean)
	 */
	public boolean executeOperationWithServices(IContextNodeItem nodeItem, final String operationAlias, boolean sync, final Boolean executeService) {
		// Builds a params map with one entry, keyed by withServices plus the alias. With alias ABC
		// and executeService false the entry is withServicesABC=false; a null flag gives true.
		return this.executeOperationWithServices(nodeItem, operationAlias, new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;
			{
				put(WITH_SERVICES.concat(operationAlias), (executeService == null) ? "true" : String.valueOf(executeService).toLowerCase());
			}
		}, sync, executeService);
	}

	/**
	 * @param operationAlias
	 */
	public boolean executeOperationWithServices(IContextNodeItem nodeItem, String operationAlias, Map<String, String> actionParams, boolean sync, Boolean executeService) {
		// Only ContextNodeItem is accepted; any other IContextNodeItem implementation fails on
		// this cast.
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		ExecuteOperation ope = new ExecuteOperation();
		ope.setModalidadeExecution(sync);
		ope.setOperationAlias(operationAlias);
		ope.setDataServiceNode(item.getWrapperNode());
		// Writes into the caller's map, so the map must be mutable; an unmodifiable map throws
		// UnsupportedOperationException here.
		actionParams.put("REGISTER_PARAMS_IN_NODE", "true");
		// The node also gets a plain withServices object, without the alias suffix, holding the
		// same true or false flag.
		item.getWrapperNode().addSimpleObject(WITH_SERVICES, (executeService == null) ? "true" : String.valueOf(executeService));
		ope.setActionParams(actionParams);
		// Sinaliza que a operação foi disparada via ArquitecturalActions
		item.getWrapperNode().addSimpleObject("ARQUITECTURAL_ACTIONS", "true");
		this.doExecuteOperation(ope, item.getWrapperNode());

		// Returns false on every path; the outcome shows only through the operation's own effects.
		return false;
	}

	/**
	 * @param operationAlias
	 */
	@Override
	public boolean executeOperation(IDataServiceNode node, String operationAlias, boolean sync) {
		// Wraps the alias and node in a trigger; sync selects execution mode 0 and false selects
		// mode 1.
		ExecuteOperation ope = new ExecuteOperation();
		ope.setModalidadeExecution(sync);
		ope.setOperationAlias(operationAlias);
		ope.setDataServiceNode(node);
		// Sinaliza que a operação foi disparada via ArquitecturalActions
		node.addSimpleObject("ARQUITECTURAL_ACTIONS", "true");
		// Runs on the calling thread through doExecuteOperation, which logs and times the launch.
		this.doExecuteOperation(ope, node);

		return false;
	}

	/**
	 * Executa uma nova operação após finalizada outra operação no evento
	 * endOperation.
	 *
	 *
	 * @param operationAlias
	 */
	public boolean executeAfterEndOperation(String operationAlias) {
		LogUtils.info(this, "Executando Operação encadeada (executeAfterEndOperation): " + operationAlias);
		// Runs on the desktop's own node instead of a node from the caller, in non-sync mode, and
		// without the ARQUITECTURAL_ACTIONS marker or any action params.
		IDataServiceNode node = ServiceProvider.getInstance().getArchitecturalDesktop().getDataServiceNode();
		ExecuteOperation ope = new ExecuteOperation();
		ope.setModalidadeExecution(Boolean.FALSE);
		ope.setOperationAlias(operationAlias);
		ope.setDataServiceNode(node);
		doExecuteOperation(ope, node);
		return false;
	}

	/**
	 * @param operationAlias
	 */
	public boolean executeOperation(IDataServiceNode node, String operationAlias, Map<String, String> actionParams, boolean sync) {
		ExecuteOperation ope = new ExecuteOperation();
		ope.setModalidadeExecution(sync);
		ope.setOperationAlias(operationAlias);
		ope.setDataServiceNode(node);
		// Same mutable-map rule as the context form: the register flag is written into the
		// caller's map.
		actionParams.put("REGISTER_PARAMS_IN_NODE", "true");
		ope.setActionParams(actionParams);
		// Sinaliza que a operação foi disparada via ArquitecturalActions
		node.addSimpleObject("ARQUITECTURAL_ACTIONS", "true");
		this.doExecuteOperation(ope, node);

		return false;
	}

	/**
	 * @param ope
	 * @param node
	 */
	private void doExecuteOperation(final ExecuteOperation ope, IDataServiceNode node) {
		LogUtils.debug(this, "ExecuteOperation - " + ope.getOperationAlias());
		// Stays 0 if startRes throws, and endRes in the finally block then receives that 0.
		int ControlStatistics = 0;
		try {
			// launchAction ignores its argument and passes this ExecuteOperation to the actions
			// engine. Engine exceptions are printed inside it, so this catch only sees failures
			// from startRes.
			ControlStatistics = OperationStatistics.startRes(node, ope.getOperationAlias(), "Operação");
			// Executado direto, na thread corrente
			ope.launchAction(ope);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			OperationStatistics.endRes(ControlStatistics);
		}
	}

	/**
	 * Class contexto da action para execução de operações arquiteturais.
	 */
	public class ExecuteOperation implements IActionTrigger, IActionsContainerAccessor {
		/**
		 * Defaults to synchronous. getExecutionMode reports 0 for sync and 1 otherwise.
		 */
		private boolean sync = true;
		/**
		 * None of the methods above set the action alias, so getActionAlias returns null unless
		 * setActionAlias is called.
		 */
		private String action;
		private String operation;
		/**
		 * setActionParams replaces this whole map. The execute methods that take no params map
		 * leave this empty map in place.
		 */
		private Map<String, String> actionParams = new HashMap<String, String>();
		private IDataServiceNode node;
		/**
		 * Created lazily by the first listener registration and kept afterwards.
		 */
		private SwingPropertyChangeSupport changeSupport;

		public void setModalidadeExecution(boolean argSync) {
			this.sync = argSync;
		}

		public String getActionAlias() {
			return action;
		}

		public String getActionOwner() {
			return null;
		}

		public String getActionID() {
			return null;
		}

		public String getOperationAlias() {
			return operation;
		}

		public void setActionAlias(String newAction) {
			action = newAction;
		}

		public void setOperationAlias(String newOperation) {
			operation = newOperation;
		}

		@Override
		public String getOperationParentId() {
			return null;
		}

		public boolean isClosingContainer() {
			return false;
		}

		public void setContainerAccessor(IActionsContainerAccessor accessor) {
		}

		public IActionsContainerAccessor getContainerAccessor() {
			// Acts as its own container accessor, so container callbacks from the engine land on
			// the no-op methods of this object.
			return (IActionsContainerAccessor) this;
		}

		public void close() {
		}

		public IActionsExecutor getActionsExecutor() {
			return null;
		}

		public void getDataFromVisual() {
		}

		public IDataServiceNode getDataServiceNode() {
			return node;
		}

		public void setDataServiceNode(IDataServiceNode argNode) {
			node = argNode;
		}

		public String getID() {
			return null;
		}

		public void launchAction(IActionTrigger actionTrigger) throws ActionResumableException, ActionNotResumableException, ActionIllegalArgumentNotResumableException,
				DriverNotResumableException, ActionIllegalStateNotResumableException {
			// Launches this trigger itself, not the argument. Every Exception is printed and
			// swallowed, so the declared exceptions never reach callers.
			try {
				((ActionsEngine) ServiceProvider.getInstance().getActionsEngine()).launchAction(this);
			} catch (ActionResumableException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onActionExecuted(IActionTrigger actionTrigger) {
		}

		public void onChildDialogOpen(IActionTrigger dialogTrigger) {
		}

		public void onExecuteAction(IActionTrigger actionTrigger) {
		}

		public void setActionsExecutor(IActionsExecutor executor) {
		}

		public void setBusy(boolean busy) {
		}

		public void setDataToVisual() {
		}

		public IActionListener getActionListener() {
			return null;
		}

		public int getExecutionMode() {
			if (this.sync) {
				return 0;
			} else {
				return 1;
			}
		}

		public Map getActionParams() {
			return actionParams;
		}

		public void setActionParams(Map params) {
			actionParams = params;
		}

		/**
		 * @param propListener
		 *            PropertyChangeListener
		 */
		public synchronized void addPropertyChangeListener(PropertyChangeListener propListener) {
			// Lazily creates the support object bound to this trigger as the event source.
			if (this.changeSupport == null) {
				this.changeSupport = new SwingPropertyChangeSupport(this);
			}
			changeSupport.addPropertyChangeListener(propListener);
		}

		/**
		 * @param propListener
		 *            PropertyChangeListener
		 */
		public synchronized void removePropertyChangeListener(PropertyChangeListener propListener) {
			if (changeSupport != null) {
				changeSupport.removePropertyChangeListener(propListener);
			}
		}

		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
			if (this.changeSupport != null) {
				// Compares values by reference, so values that are equal but distinct still fire.
				// Nothing fires before a listener has been registered.
				if (oldValue != newValue) {
					this.changeSupport.firePropertyChange(propertyName, oldValue, newValue);
				}
			}
		}
	}

	/**
	 * Gatilho de ação para a abertura de diálogos de uma operação.
	 */
	class DialogExecution implements IDialogActionTrigger {
		private String dialogAlias;
		private IOperation operation;
		private IActionsContainerAccessor container;

		public DialogExecution(String argDialogAlias, IDataServiceNode node, IOperation argOperation) {
			dialogAlias = argDialogAlias;
			operation = argOperation;
			// When the node's LB_WindowId holds a value, the container is that window's container.
			// When it is absent or has a null value, the operation must itself be a container
			// accessor, or this cast fails.
			ISimpleObject windowId = (ISimpleObject) node.getSimpleObject("LB_WindowId");
			if (windowId != null && windowId.getValue() != null) {
				container = (IActionsContainerAccessor) ServiceProvider.getInstance().getWindowEngine().getWindowContainer(windowId.getValue());
			} else {
				container = (IActionsContainerAccessor) operation;
			}
		}

		public void execute() throws ActionResumableException, ActionNotResumableException, ActionIllegalArgumentNotResumableException, DriverNotResumableException,
				ActionIllegalStateNotResumableException, EventException {
			// Errors are printed and swallowed, so openDialog's own catch never sees them.
			try {
				((ActionsEngine) ServiceProvider.getInstance().getActionsEngine()).launchAction(this);
			} catch (ActionResumableException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public IOperation getOperation() {
			return operation;
		}

		public String getOperationDialogAlias() {
			return dialogAlias;
		}

		public String getActionAlias() {
			return null;
		}

		public String getActionOwner() {
			return null;
		}

		public String getActionID() {
			return null;
		}

		/**
		 * onBeforeDialogClosed
		 */
		public void onBeforeDialogClosed(IDataServiceNode node) throws EventException {
			try {
				// Before the dialog closes, fires the operation's dialog end event for this alias.
				// An EventException is reported to the error manager instead of stopping the
				// close.
				operation.executeEvent("dialog", this.getOperationDialogAlias(), "end", node);
			} catch (EventException ee) {
				ServiceProvider.getInstance().getErrorManager().sendError(node, 1, ee, false, true);
			}
		}

		/**
		 * onDialogInitialized
		 */
		public void onDialogInitialized(IDataServiceNode node) throws EventException {
			try {
				// When the dialog is initialized, fires the dialog start event, with the same
				// error reporting.
				operation.executeEvent("dialog", this.getOperationDialogAlias(), "start", node);
			} catch (EventException ee) {
				ServiceProvider.getInstance().getErrorManager().sendError(node, 1, ee, false, true);
			}
		}

		public String getOperationAlias() {
			return null;
		}

		public boolean isClosingContainer() {
			return false;
		}

		public void setContainerAccessor(IActionsContainerAccessor accessor) {
			container = accessor;
		}

		public IActionsContainerAccessor getContainerAccessor() {
			return container;
		}

		public IActionListener getActionListener() {
			return null;
		}

		public int getExecutionMode() {
			// Dialog triggers always run in synchronous mode 0.
			return 0;
		}

		/**
		 * getOperationParentId
		 */
		public String getOperationParentId() {
			// Delegates to the container chosen in the constructor or set later; a null container
			// throws NullPointerException.
			return this.container.getOperationParentId();
		}

		public void setActionParams(Map params) {
		}

		public Map getActionParams() {
			return null;
		}
	}

	// Método de scan de imagem
	/**
	 *
	 * @param x
	 *            double
	 * @param y
	 *            double
	 * @param width
	 *            double
	 * @param height
	 *            double
	 * @param imageName
	 *            String
	 * @param node
	 *            IDataServiceNode
	 * @deprecated
	 */
	@Deprecated
	public void scanImage(double x, double y, double width, double height, String imageName, IDataServiceNode node) {
		// Delegates without showing the capture dialog.
		this.scanImage(x, y, width, height, imageName, false, node);
	}

	/**
	 *
	 * @param x
	 *            double
	 * @param y
	 *            double
	 * @param width
	 *            double
	 * @param height
	 *            double
	 * @param imageName
	 *            String
	 * @param showCaptureDialog
	 *            boolean
	 * @param node
	 *            IDataServiceNode
	 */
	public void scanImage(double x, double y, double width, double height, String imageName, boolean showCaptureDialog, IDataServiceNode node) {
		try {
			// Coordinates become strings for the corners of the selection rectangle: x=10, y=20,
			// width=100, height=50 gives selX1 10.0, selY1 20.0, selX2 110.0 and selY2 70.0.
			HashMap params = new HashMap();
			params.put("selX1", "" + x);
			params.put("selY1", "" + y);
			params.put("selX2", "" + (x + width));
			params.put("selY2", "" + (y + height));
			// Prefixing with the empty string turns a null image name into the text null.
			params.put("imageFileName", "" + imageName);
			// The flag is sent as true or false. The scanImage action then runs through the
			// actions engine with these params, and failures are printed, not rethrown.
			params.put("showCaptureDialog", new Boolean(showCaptureDialog).toString());

			((IActionsExecutor) srvProvider.getActionsEngine()).launchAction("scanImage", "scanImage", params, node);
		} catch (ActionResumableException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setEnableOperation
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param operationAlias
	 *            String
	 * @param propertyValue
	 *            boolean
	 */
	public void setEnableOperation(IDataServiceNode node, String operationAlias, boolean propertyValue) {
		// The node is not used. The notification carries only the alias, the Enabled property and
		// the flag to any observers.
		BradescoOperationAllowedNotification notif = new BradescoOperationAllowedNotification(operationAlias, "Enabled", propertyValue);
		srvProvider.getObserverManager().throwNotification(notif);
	}

	/**
	 * @deprecated
	 * @param node
	 * @return
	 */
	@Deprecated
	public boolean isMandatoryFieldsEmpty(IDataServiceNode node) {
		// Delegates to the lazily built handling bean.
		return this.getHandlingBean().isMandatoryFieldsEmpty(node);
	}

	/**
	 * ToolbarManager
	 *
	 * @return IToolbarManager
	 */
	public IToolbarManager getToolbarManager() {
		return ToolbarManager.getInstance();
	}

	public IPinpadAccessManager getPinpadAccessManager() {
		// Built lazily per instance, unlike the static helpers.
		if (this.pinpadAccessManager == null) {
			this.pinpadAccessManager = new PinpadAccessManager();
		}
		return this.pinpadAccessManager;
	}

	public IAccessDriver getAccessDriver(String type) {
		if (accessDriver == null) {
			// Type matching ignores case, so PINPAD and Pinpad both select the pinpad driver. A
			// null type throws NullPointerException.
			if (type.equalsIgnoreCase("pinpad")) {
				return (IAccessDriver) srvProvider.getDriverManager().getPinpadDriver();
			} else if (type.equalsIgnoreCase("cmc7")) {
				return (IAccessDriver) srvProvider.getDriverManager().getCMC7Driver();
			}
		}
		return accessDriver;
	}

	/**
	 * getPanelManager
	 *
	 * @return IPanelManager
	 */
	public IPanelManager getPanelManager() {
		// Built from the ServiceProvider singleton instead of the provider passed to the
		// constructor.
		if (this.panelManager == null) {
			this.panelManager = new PanelManager(ServiceProvider.getInstance());
		}
		return this.panelManager;
	}

	/**
	 * writeMessage
	 *
	 * @param message
	 *            String
	 * @param typeMessage
	 *            int
	 */
	public void writeMessage(String message, int typeMessage) {
		((MessageManager) this.getMessageManager()).writeMessage(message, typeMessage);
	}

	/**
	 * writeMessage
	 *
	 * @param message
	 *            String
	 * @param typeMessage
	 *            int
	 * @param priorityMessage
	 *            int
	 */
	public void writeMessage(String message, int typeMessage, int priorityMessage) {
		((MessageManager) this.getMessageManager()).writeMessage(message, typeMessage, priorityMessage);
	}

	// Função utilizada para acessar o ServiceProvider
	/**
	 * getServiceProvider
	 *
	 * @return IServiceProvider
	 */
	private IServiceProvider getServiceProvider() {
		// Reads the ServiceProvider singleton, which can be a different object from the static
		// srvProvider.
		return ServiceProvider.getInstance();
	}

	private IMessageManager messageManager = null;
	private ITimeManager timeManager;

	/**
	 * MessageManager
	 *
	 * @return IMessageManager
	 */
	@Override
	public IMessageManager getMessageManager() {
		// Created on first use, and cast to MessageManager by the writeMessage methods.
		if (this.messageManager == null) {
			this.messageManager = new MessageManager();
		}
		return this.messageManager;
	}

	/**
	 * getTimeManager
	 *
	 * @return ITimeManager
	 */
	public ITimeManager getTimeManager() {
		if (this.timeManager == null) {
			this.timeManager = TimeManager.getInstance();
		}
		return this.timeManager;
	}

	/**
	 * Handling bean that backs isMandatoryFieldsEmpty; created on first use.
	 */
	private IHandlingBean beansValidator = null;

	/**
	 * getHandlingBean
	 *
	 * @return IHandlingBean
	 */
	public IHandlingBean getHandlingBean() {
		if (this.beansValidator == null) {
			this.beansValidator = new HandlingBean();
		}
		return this.beansValidator;
	}

	/**
	 * setStatusCaixa
	 *
	 * @param autenticacao
	 *            boolean
	 */
	public void setStatusCaixa(boolean autenticacao) {
		// Broadcasts the cash status to observers; nothing is stored here.
		BradescoCashStatusNotification aNotification = new BradescoCashStatusNotification(autenticacao);
		srvProvider.getObserverManager().throwNotification(aNotification);
	}

	/**
	 * setAuthenticationNumber
	 *
	 * @param eventValue
	 *            String
	 */
	public void setAuthenticationNumber(String eventValue) {
		// Broadcasts the value for the status line; nothing is stored here.
		BradescoStatusLineNotification aNotification = new BradescoStatusLineNotification(eventValue);
		srvProvider.getObserverManager().throwNotification(aNotification);
	}

	// Navegador
	/**
	 * openBrowser
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param ipId
	 *            String
	 * @param context
	 *            String
	 * @param basicAuthentication
	 *            boolean
	 * @param hideAWBMenu
	 *            boolean
	 */
	public void openBrowser(IDataServiceNode node, String ipId, String context, boolean basicAuthentication, boolean hideAWBMenu) {
		this.openBrowser(node, ipId, context, basicAuthentication, hideAWBMenu, null);
	}
	
	/**
	 * openBrowser com parametros Post
	 *
	 * @param node
	 *            IDataServiceNode
	 * @param ipId
	 *            String
	 * @param context
	 *            String
	 * @param basicAuthentication
	 *            boolean
	 * @param hideAWBMenu
	 *            boolean
	 * @param postParams
	 *            Map
	 */
	public void openBrowser(IDataServiceNode node, String ipId, String context, boolean basicAuthentication, boolean hideAWBMenu, Map<String, String> postParams) {
		// Runs apart from the dialog: a background thread waits one second and then sends a
		// message notification with empty text. An interrupt cuts the wait short but the
		// notification is still sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				BradescoMessageNotification msg = new BradescoMessageNotification("");
				srvProvider.getObserverManager().throwNotification(msg);
			}
		}).start();

		// postParams may be null, which is what the five-argument overload passes.
		BradescoBrowserDialog browserDialog = new BradescoBrowserDialog(srvProvider, ipId, context, basicAuthentication, hideAWBMenu, postParams);
		srvProvider.getWindowEngine().openDialog(node, browserDialog, true);
	}

	/**
	 * openExternalBrowser
	 *
	 * @param ipId
	 *            String
	 * @param context
	 *            String
	 * @param basicAuthentication
	 *            boolean
	 * @param hideAWBMenu
	 *            boolean
	 */
	public void openExternalBrowser(String ipId, String context, boolean basicAuthentication, boolean hideAWBMenu) {
		this.openExternalBrowser(ipId, context, basicAuthentication, hideAWBMenu, null);
	}
	
	/**
	 * openExternalBrowser com parametros Post
	 * 
	 * @param ipId
	 * @param context
	 * @param basicAuthentication
	 * @param hideAWBMenu
	 * @param postParams
	 */
	public void openExternalBrowser(String ipId, String context, boolean basicAuthentication, boolean hideAWBMenu, Map<String, String> postParams) {
		String url = this.buildURL(ipId, context);
		// The URL is passed both when getting the browser instance and to navigate.
		BradescoExternalBrowser externalBrowser = BradescoExternalBrowser.getInstance(url, null, basicAuthentication, hideAWBMenu, postParams);
		externalBrowser.navigate(url);
	}

	/**
	 * buildURL
	 *
	 * @param ipId
	 *            String
	 * @param applicationName
	 *            String
	 * @return String
	 */
	private String buildURL(String ipId, String applicationName) {
		// The key joins the id and the environment code, so ipId SRV with environment code H looks
		// up SRV_H.
		String id = ipId + "_" + ServiceProvider.getInstance().getEnvironmentManager().getDataCodAmbiente();
		String ip = BradescoBrowserUtils.getBrowserURLValue(id);
		String url;
		if (applicationName != null && !applicationName.equals(""))
			url = "http://" + ip + "/" + applicationName;
		else
			url = "http://" + ip;

		return url;
	}

	// Gerenciador do CMC7
	/**
	 * getCMC7AccessManager
	 *  
	 * @return ICMC7AccessManager
	 */
	public ICMC7AccessManager getCMC7AccessManager() {
		return this.cmc7AccessManager;
	}

	public INotifiableDriver getNotifiableDriver(String type) {
		// Unlike getAccessDriver, the match is case-sensitive and only cmc7 is supported; any
		// other type throws IllegalArgumentException.
		if (type.equals("cmc7")) {
			return (INotifiableDriver) ServiceProvider.getInstance().getDriverManager().getCMC7Driver();
		} else {
			throw new IllegalArgumentException("Tipo de driver não encontrado");
		}
	}

	// Gerenciador do JNI e executeExternalProcess
	/*
	 * Método para corrigir o path informado
	 */
	private String replacePath(String path) {

		// Removes every occurrence of the separator plus config from the config path, so
		// /opt/app/config gives /opt/app.
		String configPath = srvProvider.getConfigurationManager().getConfigPath().replace(File.separatorChar + "config", "");
		// The *rootTF* marker, with or without a trailing separator, resolves to that root folder
		// and is returned without a trailing separator. A marker followed by more text is not
		// expanded.
		if (path.equals("*rootTF*" + File.separatorChar)) {
			path = "*rootTF*";
		}
		if (path.equals("*rootTF*")) {
			String absoluto = path.replace("*rootTF*", configPath);
			return absoluto;
		}
		// Any other path gets a trailing separator when it lacks one: /opt/libs becomes
		// /opt/libs/. An empty path throws StringIndexOutOfBoundsException here.
		if (!path.substring(path.length() - 1, path.length()).equals(String.valueOf(File.separatorChar))) {
			return path + File.separatorChar;
		}

		return path;
	}

	/*
	 * Método para corrigir o nome da DLL Informada
	 */
	private String replaceName(String name) {
		// Strips a .dll or .DLL suffix only when something comes before it: lib.dll gives lib,
		// while .dll on its own and mixed case such as .Dll are kept.
		if (name.length() > 4 && (name.substring(name.length() - 4, name.length()).equals(".dll") || name.substring(name.length() - 4, name.length()).equals(".DLL"))) {
			String nameReturn = name.substring(0, name.length() - 4);
			srvProvider.getLogManager().write(this, 3, "extensão .dll foi retirada do arquivo");
			return nameReturn;
		}
		return name;
	}

	public int executeJniDll(String path, String dllName) {
		// Limpando o Path caso exista parametros errados.
		String path2 = this.replacePath(path);
		// Both path and name are normalized before the reflective call, so callers may pass either
		// form.
		String nameDll = this.replaceName(dllName);
		// Declarando e instanciando todas as variaveis necessárias
		CustomClassLoader cl = CustomClassLoader.getInstance();
		Class ca = null;
		// Inicializando os parâmetros
		Class[] argsClass = null;
		Object[] args = null;
		// Declarando os parâmetros
		argsClass = new Class[2];
		argsClass[0] = String.class;
		argsClass[1] = String.class;
		args = new Object[2];
		args[0] = path2;
		args[1] = nameDll;
		// Inicializando o construtor
		Constructor JNIConstructor = null;
		try {
			// Loads the executor class through the custom class loader, builds it with the (path,
			// dll name) constructor and calls its no-argument executeA method.
			ca = cl.findClass("br.com.elnoza.branch.serviceImpl.JniExecute");
			// Aqui ficam as chamadas de Reflections
			JNIConstructor = ca.getConstructor(argsClass);
			Object a = JNIConstructor.newInstance(args);
			Method p = ca.getMethod("executeA");
			p.invoke(a);
		} catch (IllegalArgumentException e) {
			srvProvider.getLogManager().write(this, 1, e);

			return 1;
		} catch (InstantiationException e) {
			srvProvider.getLogManager().write(this, 1, e);

			return 1;
		} catch (IllegalAccessException e) {
			srvProvider.getLogManager().write(this, 1, e);

			return 1;
		} catch (InvocationTargetException e) {
			srvProvider.getLogManager().write(this, 1, e);

			return 1;
		} catch (SecurityException e) {
			srvProvider.getLogManager().write(this, 1, e);

			return 1;
		} catch (NoSuchMethodException e) {
			srvProvider.getLogManager().write(this, 1, e);
			return 1;
		} catch (ClassNotFoundException e) {
			// findClass has already logged the failure.
			return 1;
		} finally {
			Method p = null;
			ca = null;
			Object a = null;
			cl = null;
			args = null;
			argsClass = null;
			JNIConstructor = null;
			path2 = null;
			// On every path, success or failure, the shared custom loader is disposed and a
			// garbage collection is requested.
			CustomClassLoader.dispose();
			System.gc();
		}

		return 1;
	}

	/**
	 * executeExternalProcess
	 *
	 * @param path
	 *            String
	 * @return Process
	 */
	public Process executeExternalProcess(String path) {
		Process processo = null;
		try {
			// Runtime.exec(String) splits the command on whitespace, so a path containing spaces
			// breaks into several arguments. An IOException is logged and null is returned.
			processo = Runtime.getRuntime().exec(path);
		} catch (IOException e) {
			srvProvider.getLogManager().write(this, 1, e);
		}
		return processo;
	}

	public Process executeExternalProcess(String commandArgs[]) {
		Process processo = null;
		try {
			// Each array element is passed as one argument, so spaces inside an element are kept;
			// an IOException is logged and null is returned.
			processo = Runtime.getRuntime().exec(commandArgs);
		} catch (IOException e) {
			srvProvider.getLogManager().write(this, 1, e);
		}
		return processo;
	}

	/**
	 * getSecurityDriverManager
	 *
	 * @return ISecurityDriverManager
	 */
	public ISecurityDriverManager getSecurityDriverManager() {
		// Built lazily per instance.
		if (this.securityDriverManager == null) {
			this.securityDriverManager = new SecurityDriverManager();
		}
		return this.securityDriverManager;
	}

	/**
	 * @return O objeto da classe ICardChipManager
	 */
	public ICardChipManager getCardChipManager() {
		if (this.cardChipManager == null) {
			this.cardChipManager = new CardChipManager();
		}
		return this.cardChipManager;
	}

	/**
	 * getBitsManager
	 *
	 * @return IBitsManager
	 */
	public IBitsManager getBitsManager() {
		if (this.bitsManager == null) {
			this.bitsManager = new BitsManager();
		}
		return this.bitsManager;
	}

	/**
	 * Método que retorna a agência lógica da sessão do usuário
	 */
	public String getAgenciaLogica() {
		// Reads the session property named Dependecy; if that property is absent, toString throws
		// NullPointerException.
		return this.getServiceProvider().getSessionManager().getUserSession().getProperty("Dependecy").toString();
	}

	// Implementação de Aviso Rápido
	public boolean enviarAvisoRapido(IFastNoticeBean avisoRapido, IDataServiceNode node) {
		return this.getServiceProvider().getFastNoticeMananger().addFastNoticeBean(avisoRapido, node);
	}

	/**
	 * Método que permite a adição de operações de Aviso Rápido para a lista de
	 * pendências
	 *
	 * @param titulo
	 *            - Título do aviso exibido na lista
	 * @param descricao
	 *            - Descrição do aviso
	 * @param operationId
	 *            - Nome da operação que será executada na leitura do Aviso
	 *            Rápido
	 * @param node
	 *            IDataServiceNode
	 */
	public boolean enviarAvisoRapido(String titulo, String descricao, String operationId, IDataServiceNode node) {
		// Builds a basic notice from the title, the description and the operation to run, then
		// adds it the same way as the bean overload.
		FastNoticeBasicBean avisoRapido = new FastNoticeBasicBean();
		avisoRapido.setName(titulo);
		avisoRapido.setDescription(descricao);
		avisoRapido.setOperationName(operationId);
		return this.getServiceProvider().getFastNoticeMananger().addFastNoticeBean(avisoRapido, node);
	}

	public BradescoMessageNotification getBradescoMessageNotification() {
		return bradescoMessageNotification;
	}

	public void setBradescoMessageNotification(BradescoMessageNotification bradescoMessageNotification) {
		this.bradescoMessageNotification = bradescoMessageNotification;
	}

	public String notificacaoVanguarda(String eventName, String eventValue) {
		return this.getServiceProvider().getDriverManager().getServerReqDriver().contabilAB2notify(eventName, eventValue);
	}

	public IGestorArquivos getGestorArquivo() {
		return GestorArquivos.getInstance();
	}

	public boolean openDialog(IContextNodeItem nodeItem, String dialogAlias, IOperation operation) {
		return this.openDialog(ContextUtils.getWrapperNodeIfExist(nodeItem), dialogAlias, operation);
	}

	public void closeDialog(IContextNodeItem nodeItem) {
		this.closeDialog(ContextUtils.getWrapperNodeIfExist(nodeItem));
	}

	public boolean executeOperation(IContextNodeItem nodeItem, String operationAlias, boolean sync) {
		ContextNodeItem item = (ContextNodeItem) nodeItem;
		// Casts to ContextNodeItem, unlike the params overload below, which goes through
		// ContextUtils.
		return this.executeOperation(item.getWrapperNode(), operationAlias, sync);
	}

	public boolean executeOperation(IContextNodeItem nodeItem, String operationAlias, Map<String, String> actionParams, boolean sync) {
		return this.executeOperation(ContextUtils.getWrapperNodeIfExist(nodeItem), operationAlias, actionParams, sync);
	}

	public void setBeanAttribute(IContextNodeItem nodeItem, String beanName, String propertyName, boolean propertyValue) throws BradescoBranchException {
		this.setBeanAttribute(ContextUtils.getWrapperNodeIfExist(nodeItem), beanName, propertyName, propertyValue);
	}

	public void setBeanAttribute(IContextNodeItem nodeItem, String beanName, String propertyName, String propertyValue) throws BradescoBranchException {
		this.setBeanAttribute(ContextUtils.getWrapperNodeIfExist(nodeItem), beanName, propertyName, propertyValue);
	}

	/**
	 * Retorna o atributo indicado do bean.
	 *
	 * @param nodeItem
	 *            IContextNodeItem
	 * @param beanName
	 *            String
	 * @param property
	 *            BeanAttribute
	 * @return valor do atributo, ou null se não aplicável ao bean
	 */
	public Object getBeanAttribute(IContextNodeItem nodeItem, String beanName, BeanAttribute property) throws BradescoBranchException {
		// getBean throws when the node has no dialog, and a null bean inside the dialog becomes a
		// code 3 error.
		JComponent comp = getBean(ContextUtils.getWrapperNodeIfExist(nodeItem), beanName);
		if (comp == null) {
			throw new BradescoBranchException("3", "Error no método getBeanAttribute: Bean não achado \n\tbeanName=" + beanName +
					" propertyName=" + property + "\n\tnode=" + nodeItem, new ArrayList());
		}
		if (property == BeanAttribute.DATA_ID) {
			// DATA_ID assumes the bean is a data-service bean; any other bean fails on this cast.
			return ((IDataService) comp).getDataId();
		}
		// SELECTED gives the combo's selected index id or the tabela bean's selected ids. Other
		// beans, and any attribute other than DATA_ID, SELECTED or a combo's VALUE_ID, give null.
		if (property == BeanAttribute.SELECTED) {
			if (comp instanceof BradescoCombo) {
				return ((BradescoCombo) comp).getSelectedIndexId();
			}
			if (comp instanceof BradescoTabela) {
				return ((BradescoTabela) comp).getSelectedIndexesIds();
			}
		} else if (property == BeanAttribute.VALUE_ID && comp instanceof BradescoCombo) {
			return ((BradescoCombo) comp).getValueId();
		}
		return null;
	}

	public void setEnableOperation(IContextNodeItem nodeItem, String operationAlias, boolean propertyValue) {
		this.setEnableOperation(ContextUtils.getWrapperNodeIfExist(nodeItem), operationAlias, propertyValue);
	}

	public void openBrowser(IContextNodeItem nodeItem, String ipId, String context, boolean basicAuthentication, boolean hideAWBMenu) {
		this.openBrowser(ContextUtils.getWrapperNodeIfExist(nodeItem), ipId, context, basicAuthentication, hideAWBMenu);
	}

	public void openBrowser(IContextNodeItem nodeItem, String ipId, String context, boolean basicAuthentication, boolean hideAWBMenu, Map<String, String> postParams) {
		this.openBrowser(ContextUtils.getWrapperNodeIfExist(nodeItem), ipId, context, basicAuthentication, hideAWBMenu, postParams);
	}

	public boolean enviarAvisoRapido(IFastNoticeBean avisoRapido, IContextNodeItem nodeItem) {
		return this.enviarAvisoRapido(avisoRapido, ContextUtils.getWrapperNodeIfExist(nodeItem));
	}

	public boolean enviarAvisoRapido(String titulo, String descricao, String operationId, IContextNodeItem nodeItem) {
		return this.enviarAvisoRapido(titulo, descricao, operationId, ContextUtils.getWrapperNodeIfExist(nodeItem));
	}

	public void openIMPDSearchDialog(IContextNodeItem node) {
		this.openIMPDSearchDialog(ContextUtils.getWrapperNodeIfExist(node));
	}

	public void setBeanAttributeCustomPanel(IContextNodeItem node, String beanName, String propertyName, String customPanel, boolean propertyValue) throws BradescoBranchException {
		this.setBeanAttributeCustomPanel(ContextUtils.getWrapperNodeIfExist(node), beanName, propertyName, customPanel, propertyValue);
	}

	public void setBeanAttributeCustomPanel(IContextNodeItem node, String beanName, String propertyName, String customPanel, String propertyValue) throws BradescoBranchException {
		this.setBeanAttributeCustomPanel(ContextUtils.getWrapperNodeIfExist(node), beanName, propertyName, customPanel, propertyValue);
	}

	public IContainerItem addTableRowToDsn(IContextNodeItem node, String tableId) {
		ContextNodeItem item = (ContextNodeItem) node;
		IContainerObject containerOutput = this.addTableRowToDsn(item.getWrapperNode(), tableId);
		// A null row from a failed lookup is still wrapped in a ContainerItem and returned.
		ContainerItem containerItem = new ContainerItem(containerOutput);

		return containerItem;
	}

	/**
	 * Assinatura que recebe o nó de contexto.
	 *
	 * @param type
	 * @param titulo
	 * @param text
	 * @param node
	 * @return
	 */
	public int showMessage(int type, String titulo, String text, IContextNodeItem node) {

		// convertendo de IContextNodeItem para IDataServiceNode
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;

		// If the wrapper is null, the deprecated overload receives a null node.
		if (item.getWrapperNode() != null) {
			internalNode = item.getWrapperNode();
		}

		// Delegates to the deprecated node form, which times the dialog and returns the chosen
		// button.
		int control = this.showMessage(internalNode, type, titulo, text);
		return control;

	}

	/**
	 * Assinatura que recebe o nó de contexto.
	 *
	 * @param type
	 * @param titulo
	 * @param text
	 * @param focusIndex
	 * @param node
	 * @return
	 */
	public int showMessage(int type, String titulo, String text, int focusIndex, IContextNodeItem node) {

		// convertendo de IContextNodeItem para IDataServiceNode
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;

		if (item.getWrapperNode() != null) {
			internalNode = item.getWrapperNode();
		}

		int control = this.showMessage(internalNode, type, titulo, text, focusIndex);
		return control;

	}

	/**
	 * Assinatura que recebe o nó de contexto.
	 * @param type
	 * @param titulo
	 * @param buttons
	 * @param text
	 * @param node
	 * @return
	 */
	public int showMessage(int type, String titulo, String[] buttons, String text, IContextNodeItem node) {

		// convertendo de IContextNodeItem para IDataServiceNode
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;

		if (item.getWrapperNode() != null) {
			internalNode = item.getWrapperNode();
		}

		// Same unwrap and delegation, with custom buttons.
		return this.showMessage(internalNode, type, titulo, buttons, text);
	}


	/**
	 * Assinatura que recebe o nó de contexto.
	 * @param type
	 * @param titulo
	 * @param buttons
	 * @param text
	 * @param focusIndex
	 * @param node
	 * @return
	 */
	public int showMessage(int type, String titulo, String[] buttons, String text, int focusIndex, IContextNodeItem node) {

		// convertendo de IContextNodeItem para IDataServiceNode
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;

		if (item.getWrapperNode() != null) {
			internalNode = item.getWrapperNode();
		}

		// Same unwrap and delegation, with custom buttons and a starting focus index.
		return this.showMessage(internalNode, type, titulo, buttons, text, focusIndex);
	}

	/**
	 * Assinatura que recebe o nó de contexto.
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param imageName
	 * @param node
	 */
	public void scanImage(double x, double y, double width, double height, String imageName, IContextNodeItem node) {

		// convertendo de IContextNodeItem para IDataServiceNode
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;

		if (item.getWrapperNode() != null) {
			internalNode = item.getWrapperNode();
		}

		// Delegates to the form without the capture dialog.
		this.scanImage(x, y, width, height, imageName, internalNode);
	}

	/**
	 * Assinatura que recebe o nó de contexto.
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param imageName
	 * @param showCaptureDialog
	 * @param node
	 */
	public void scanImage(double x, double y, double width, double height, String imageName, boolean showCaptureDialog, IContextNodeItem node) {

		// convertendo de IContextNodeItem para IDataServiceNode
		ContextNodeItem item = (ContextNodeItem) node;
		// Passes the wrapper node without the null check the other overloads make; the result is
		// the same.
		this.scanImage(x, y, width, height, imageName, showCaptureDialog, item.getWrapperNode());
	}

	/**
	 * Assinatura que recebe o nó de contexto.
	 * @param node
	 * @return
	 */
	public boolean isMandatoryFieldsEmpty(IContextNodeItem node) {

		ContextNodeItem item = (ContextNodeItem) node;
		return this.isMandatoryFieldsEmpty(item.getWrapperNode());
	}

	/**
	 * @param node
	 * @param operation
	 */
	public void cancelLogoff(IDataServiceNode node, IOperation operation) {
		this.getServiceProvider().getExecuteOperationManager().cancelLogoff(node, operation);
	}

	public List<BradescoFocusOrder> getNavigationOrder(IDataServiceNode node) {

		// A node with no window throws NullPointerException, and the internal component must be
		// the base dialog class.
		IArquitecturalWindow window = ServiceProvider.getInstance().getWindowEngine().getWindow(node);
		BradescoDialog dialog = (BradescoDialog) window.getInternalComponent();
		List<BradescoFocusOrder> lista = dialog.getFocusList();

		return lista;
	}

	public void setResizeBorderTextArea(IDataServiceNode node, String beanName, int borda) {
		// getBean's EventException must be unchecked, since this method declares none. It
		// propagates when the node has no dialog.
		JComponent cont = this.getBean(node, beanName);
		BradescoTextArea textArea = (BradescoTextArea) cont;
		// The same width goes on all four sides: borda 5 gives a 5-pixel empty border around the
		// text area's scroll area.
		Border border = new EmptyBorder(borda, borda, borda, borda);
		if (!(cont instanceof BradescoTextArea)) {
			throw new IllegalArgumentException("Componente Invalido");
		}
		textArea.getScrollArea().setBorder(border);
	}

	public void setResizeMarginTextArea(IDataServiceNode node, String beanName, int margin) {
		JComponent cont = this.getBean(node, beanName);
		BradescoTextArea textArea = (BradescoTextArea) cont;
		if (!(cont instanceof BradescoTextArea)) {
			throw new IllegalArgumentException("Componente Invalido");
		}
		// The margin goes to the text area itself, not its scroll area.
		textArea.setResizeMargin(margin);
	}

	public void setResizeBorderTextArea(IContextNodeItem node, String beanName, int borda) {

		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;

		if (item.getWrapperNode() != null) {
			internalNode = item.getWrapperNode();
		}

		// A null wrapper node reaches getBean, which then looks up the dialog for null.
		JComponent cont = this.getBean(internalNode, beanName);
		BradescoTextArea textArea = (BradescoTextArea) cont;
		Border border = new EmptyBorder(borda, borda, borda, borda);
		if (!(cont instanceof BradescoTextArea)) {
			throw new IllegalArgumentException("Componente Invalido");
		}
		textArea.getScrollArea().setBorder(border);
	}

	public void setResizeMarginTextArea(IContextNodeItem node, String beanName, int margin) {
		ContextNodeItem item = (ContextNodeItem) node;
		// Passes the wrapper node directly, with the same cast and type check as the node form.
		JComponent cont = this.getBean(item.getWrapperNode(), beanName);
		BradescoTextArea textArea = (BradescoTextArea) cont;
		if (!(cont instanceof BradescoTextArea)) {
			throw new IllegalArgumentException("Componente Invalido");
		}
		textArea.setResizeMargin(margin);
	}

	/**
	 * metodo getArchText()
	 * 
	 * @param operation     [IOperation]
	 * 									Operacao onde está sendo utilizado este método.
	 * 
	 * @param indice        [String]
	 * 									Código de identificação da mensagem dentro do arquivo applTexts.properties.
	 *
	 * @return String       Mensagem encontrada no arquivo applTexts.propeties.
	 */
	public String getArchText(IOperation operation, String indice) {
		// Looks the text key up under the project of the given operation, so the same key can
		// resolve to different texts in different projects.
		String textID = BeansHelper.getApplText(operation.getProjectOperationBean().getProjectName(), indice, srvProvider);
		return textID;
	}

	/**
	 * Assinatura que recebe o nó de contexto.
	 * 
	 * @param node
	 * @param operation
	 */
	public void cancelLogoff(IContextNodeItem node, IOperation operation) {
		// convertendo de IContextNodeItem para IDataServiceNode
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;

		if (item.getWrapperNode() != null) {
			internalNode = item.getWrapperNode();
		}

		this.cancelLogoff(internalNode, operation);
	}

	public String getChildrenNodesContent(IContextNodeItem node) {
		StringBuilder sb = new StringBuilder();
		// Collects values into one string through a depth-first walk starting at the wrapper node.
		this.traverseChildrenNodes(ContextUtils.getWrapperNodeIfExist(node), sb);

		return sb.toString();
	}

	private void traverseChildrenNodes(IDataServiceNode node, StringBuilder sb) {

		if (node == null) {
			return;
		} else {
			// Child nodes are walked before the node's own data objects, so values from
			// descendants come first.
			for (IDataServiceNode childNode : node.getChildDataServiceNodes()) {
				this.traverseChildrenNodes(childNode, sb);
			}

			for (IDataObject dataObject : node.getAllDataObjects()) {
				this.traverseDataObjects(dataObject, sb);
			}
		}
	}

	private void traverseDataObjects(IDataObject data, StringBuilder sb) {

		if (data == null) {
			return;
		}

		String type = data.getType();

		// Containers and lists recurse into their members. Any type other than simple, container
		// or list adds nothing.
		if (!"simple".equals(type)) {
			List<IDataObject> dataObjects = Collections.EMPTY_LIST;

			if ("container".equals(type)) {
				dataObjects = ((IContainerObject) data).getAllDataObjects();
			} else if ("list".equals(type)) {
				dataObjects = ((IListObject) data).getAllDataObjects();
			}

			for (IDataObject dataObject : dataObjects) {
				this.traverseDataObjects(dataObject, sb);
			}

			return;
		}

		// Values are appended with no separator, so simple values A, B and C give ABC, and a null
		// value adds the text null.
		sb.append(((ISimpleObject) data).getValue());
	}

	public String getActivityId(String operationAlias, String menuId) {
		// A new finder is created on each call to look up the menu id for the operation.
		XMLBradescoActionsInfoFinder finder = new XMLBradescoActionsInfoFinder();
		return finder.getIdMenu(operationAlias, menuId);
	}

	public synchronized void openCalculator(IContext context) {
		// Only one internal calculator exists at a time. The first call creates it with 0.00 and
		// opens it; later calls only show the existing one until its close listener clears the
		// instance.
		if (VanguardaInternalCalculatorDialog.getInstance() == null) {
			// A fresh numeric field serves as the calculator's value listener and supplies the
			// parent dialog.
			BradescoNumericField beanDialog = new BradescoNumericField();
			double currentValue = 0.00;
			VanguardaInternalCalculatorDialog.setInstance(new VanguardaInternalCalculatorDialog(srvProvider, currentValue));

			try {
				IContextNodeItem nodeItem = context.getContextRootItem();
				IDataServiceNode node = ContextItemConverter.getInstance().convertContextToNode(nodeItem);
				srvProvider.getWindowEngine().openDialog(node, VanguardaInternalCalculatorDialog.getInstance(), beanDialog.getDialog(),
						new RecapInternalCalculatorValue(VanguardaInternalCalculatorDialog.getInstance(), beanDialog));
			} catch (Exception ex) {
				// A failure to open is logged, but the instance stays set, so later calls show it
				// instead of opening a new one.
				ServiceProvider.getInstance().getLogManager().write(ArquitecturalActions.this, 4, "Erro ao abrir a Calculadora : " + ex.getMessage(), ex);
			}
		} else {
			VanguardaInternalCalculatorDialog.getInstance().mostrarCalculadora();
		}

		// Pauses 200 ms on both paths while still holding the lock.
		ThreadUtils.sleep(200L);
	}

	/**
	 * openExternalCalculator
	 *
	 * @param context
	 *            IContext
	 */
	public synchronized void openExternalCalculator(IContext context) {
		// Same single-instance rule as the internal calculator, using the external dialog's static
		// instance.
		if (VanguardaExternalCalculatorDialog.getInstance() == null) {
			BradescoNumericField beanDialog = new BradescoNumericField();
			double currentValue = 0.00;
			VanguardaExternalCalculatorDialog.setInstance(new VanguardaExternalCalculatorDialog(srvProvider, currentValue));

			try {
				IContextNodeItem nodeItem = context.getContextRootItem();
				IDataServiceNode node = ContextItemConverter.getInstance().convertContextToNode(nodeItem);
				srvProvider.getWindowEngine().openDialog(node, VanguardaExternalCalculatorDialog.getInstance(), beanDialog.getDialog(),
						new RecapExternalCalculatorValue(VanguardaExternalCalculatorDialog.getInstance(), beanDialog));
			} catch (Exception ex) {
				ServiceProvider.getInstance().getLogManager().write(ArquitecturalActions.this, 4, "Erro ao abrir a Calculadora : " + ex.getMessage(), ex);
			}
		} else {
			VanguardaExternalCalculatorDialog.getInstance().mostrarCalculadora();
		}

		ThreadUtils.sleep(200L);
	}

	protected class RecapInternalCalculatorValue implements IActionListener {
		private IBeanCalculatorListener calcListener;

		/**
		 * RecapInternalCalculatorValue
		 *
		 * @param dialog
		 *            VanguardaInternalCalculatorDialog
		 * @param listener
		 *            IBeanCalculatorListener
		 */
		public RecapInternalCalculatorValue(VanguardaInternalCalculatorDialog dialog, IBeanCalculatorListener listener) {
			// The dialog argument is not stored; closed reads the calculator through its static
			// instance.
			this.calcListener = listener;
		}

		/**
		 * recupera o valor do campo disparador do evento.
		 */
		private void closed() {
			LogUtils.debug(this, "Close da calculadora");

			// The value is handed over only when the calculator still exists, is marked
			// transportable and a listener was given.
			if (VanguardaInternalCalculatorDialog.getInstance() != null && VanguardaInternalCalculatorDialog.getInstance().isTransportable() && this.calcListener != null) {
				LogUtils.debug(this, "Pegando o valor para o campo");

				double value = VanguardaInternalCalculatorDialog.getInstance().getCurrentValue();
				this.calcListener.setCalculatorValue(value);

				// The value is also written, as String.valueOf(double), into the data object of
				// the last text field that took calculator values: 12.5 is stored as 12.5 and 3 as
				// 3.0.
				if (BradescoDialogFocusHandler.getGlobalLastCalculableValueComponent() instanceof BradescoBasicTextField) {
					LogUtils.debug(this, "repassando valor para o ultimo campo com foco campo");

					BradescoBasicTextField focusedField = (BradescoBasicTextField) BradescoDialogFocusHandler.getGlobalLastCalculableValueComponent();
					focusedField.getDataServiceNode().getSimpleObject(focusedField.getDataId()).setValue(String.valueOf(value));
				}

				VanguardaInternalCalculatorDialog.setInstance(null);
				return;
			}

			// Both paths clear the instance, so the next openCalculator builds a new dialog.
			VanguardaInternalCalculatorDialog.setInstance(null);
			LogUtils.debug(this, "nulando instancia");
		}

		public void actionClosed() {
			this.closed();
		}

		/**
		 * Closing with an error still hands over the value.
		 */
		public void actionClosed(Throwable e) {
			this.closed();
		}
	}

	/**
	 * RecapExternalCalculatorValue
	 */
	protected class RecapExternalCalculatorValue implements IActionListener {
		private IBeanCalculatorListener calcListener;

		/**
		 * RecapExternalCalculatorValue
		 *
		 * @param dialog
		 *            VanguardaExternalCalculatorDialog
		 * @param listener
		 *            IBeanCalculatorListener
		 */
		public RecapExternalCalculatorValue(VanguardaExternalCalculatorDialog dialog, IBeanCalculatorListener listener) {
			this.calcListener = listener;
		}

		/**
		 * closed
		 */
		private void closed() {
			LogUtils.debug(this, "Close da calculadora");

			// Same handover as the internal calculator listener, reading the external dialog's
			// static instance.
			if (VanguardaExternalCalculatorDialog.getInstance() != null && VanguardaExternalCalculatorDialog.getInstance().isTransportable() && this.calcListener != null) {
				LogUtils.debug(this, "Pegando o valor para o campo");

				double value = VanguardaExternalCalculatorDialog.getInstance().getCurrentValue();
				this.calcListener.setCalculatorValue(value);

				if (BradescoDialogFocusHandler.getGlobalLastCalculableValueComponent() instanceof BradescoBasicTextField) {
					LogUtils.debug(this, "repassando valor para o ultimo campo com foco campo");

					BradescoBasicTextField focusedField = (BradescoBasicTextField) BradescoDialogFocusHandler.getGlobalLastCalculableValueComponent();
					focusedField.getDataServiceNode().getSimpleObject(focusedField.getDataId()).setValue(String.valueOf(value));
				}

				VanguardaExternalCalculatorDialog.setInstance(null);
				return;
			}

			// Both paths clear the external instance, so the next openExternalCalculator builds a
			// new dialog.
			VanguardaExternalCalculatorDialog.setInstance(null);
			LogUtils.debug(this, "nulando instancia");
		}

		public void actionClosed() {
			this.closed();
		}

		public void actionClosed(Throwable e) {
			this.closed();
		}

	}

	private static IBradescoArquitecturalDialog getCurrentDialog(IDataServiceNode node) {
		IBradescoArquitecturalDialog diag = null;
		// Static lookup through the shared provider; returns null when the node has no window.
		IArquitecturalWindow win = srvProvider.getWindowEngine().getWindow(node);
		if (win != null) {
			diag = win.getInternalComponent();
			return diag;
		}
		return null;
	}

	/**
	 *Método que retorna o status de uma operação que se deseja consultar se esta presente no projeto, disponível ou indisponível
	 * @param operationName
	 * @return OperationStatus
	 * 									Status da operação: AVAILABLE, UNAVAILABLE ou ABSENT
	 */
	public int getOperationStatus(String operationName) {

		try {
			// The engine maps operation names to factories, and the lookup needs the exact key.
			Map<?, OperationsFactory> opMap = ((ActionsEngine) ServiceProvider.getInstance().getActionsEngine()).getOperations();
			Set<String> opList = (Set<String>) opMap.keySet();

			if (opList.contains(operationName)) {
				// Operação existe
				OperationsFactory opf = opMap.get(operationName);
				if (this.isOperationAvailable(opf)) {
					return OperationStatus.getStatus(OperationStatus.AVAILABLE);
				} else {
					return OperationStatus.getStatus(OperationStatus.UNAVAILABLE);
				}
			}
		} catch (Exception e) {
			// Any failure, such as an actions engine of another type, is logged and reported as
			// ABSENT.
			srvProvider.getLogManager().write(this, 1, e);
		}
		return OperationStatus.getStatus(OperationStatus.ABSENT);
	}

	/**
	 *Verifica se a Operação está disponível ou indisponível
	 * @param op OperationsFactory
	 * @return boolean
	 * 									true - Operação disponível, false - Operação indisponível
	 */
	private boolean isOperationAvailable(OperationsFactory op) {
		// Only the shared available-state instance counts as available; every other state is
		// unavailable.
		IOperationState state = op.calculateState(true);

		if (!state.equals(AvailableOperationState.getInstance())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Método que listar as operações de um projeto
	 * @param projectName
	 * @return List<String>
	 * 							Lista com nomes das operações
	 */
	public List<String> getOperationsFromProject(String projectName)  {

		List<String> operationList = new ArrayList<String>();
		Map<String, OperationsFactory> projects = null;

		try {
			projects = ((ActionsEngine) ServiceProvider.getInstance().getActionsEngine()).getProjects();

			if (projects != null) {
				// An unknown project, or a null project map, returns an empty list.
				if (projects.keySet().contains(projectName)) {

					Map<?, OperationsFactory> opMap = null;

					opMap = ((ActionsEngine) ServiceProvider.getInstance().getActionsEngine()).getOperations();

					Set<String> projectsSet = (Set<String>) opMap.keySet();
					Object projectArray[] = projectsSet.toArray();

					for (int i = 0; i < projectArray.length; i++) {
						// Operation keys are split on dots as project.operation: key CONTA.SALDO
						// gives project CONTA and operation SALDO. A key with no dot throws
						// ArrayIndexOutOfBoundsException, which the catch logs, and the names
						// gathered so far are returned.
						String project = projectArray[i].toString().split("\\.")[0];
						String operation = projectArray[i].toString().split("\\.")[1];
						if (project.equals(projectName)) {
							operationList.add(operation);
						}
					}
					return operationList;
				} else {
					return operationList;
				}
			} else {
				return operationList;
			}
		} catch (Exception e) {
			srvProvider.getLogManager().write(this, 1, e);
		}

		return operationList;
	}

	/**
	 * Método que lista os projetos de uma operação
	 * @param operationName
	 * @return List<String>
	 * 										Lista os nomes dos projetos
	 */
	public List<String> getProjectsFromOperation(String operationName) {

		List<String> projectList = new ArrayList<String>();
		Map<?, OperationsFactory> opMap = null;

		try {
			opMap = ((ActionsEngine) ServiceProvider.getInstance().getActionsEngine()).getOperations();
			Set<String> operationSet = (Set<String>) opMap.keySet();

			if (operationSet != null) {
				Object operationsArray[] = operationSet.toArray();
				for (int i = 0; i < operationsArray.length; i++) {
					// Same project.operation split, matching on the operation part; projects
					// appear in the map's iteration order.
					String project = operationsArray[i].toString().split("\\.")[0];
					String operation = operationsArray[i].toString().split("\\.")[1];
					if (operation.equals(operationName)) {
						projectList.add(project);
					}
				}
				return projectList;
			} else {
				return projectList;
			}
		} catch (Exception e) {
			srvProvider.getLogManager().write(this, 1, e);
		}

		return projectList;
	}

	/**
	 *Método que permite a troca de painel
	 * @param operation
	 * @param context
	 * @param panel
	 * @param event
	 */
	public void changeCustomPanel(IActionsCustomPanel operation, IContext context, String panel, AbstractEventCustomPanel event) {
		BradescoGenericPanel gp;
		// The panel object is read from the context's panelObject item; the operation argument is
		// not used.
		gp = (BradescoGenericPanel) context.getSimpleItem("panelObject").getObject();
		gp.executeCustomPanel(panel, event);

	}

	/**
	 * Método que realiza o fechamento de um painel
	 * @param operation
	 * @param context
	 * @param map
	 */
	public void closeCustomPanel(IActionsCustomPanel operation, IContext context, Map<String, String> map) {
		BradescoGenericPanel gp;
		gp = (BradescoGenericPanel) context.getSimpleItem("panelObject").getObject();
		// Closing is delegated to the same panel object, along with the operation, the context and
		// the map.
		gp.closeCustomPanel(operation, context, map);

	}

	/**
	 * Método que realiza a troca do nome da tela de um contexto
	 * @param context
	 * @param titulo
	 */
	public void setDialogTitle(IContext context, String titulo) {
		IDataServiceNode node = (IDataServiceNode) this.getServiceProvider().getContextManager().getContextItemConverter().convertContextToNode(context.getContextRootItem());
		// Calls the static getDialog. A missing dialog raises a runtime exception instead of
		// returning.
		BradescoDialog dialogo = (BradescoDialog) this.getDialog(node);
		if (dialogo != null) {
			dialogo.setDialogTitleId(titulo);
		} else {
			throw new BradescoException("O contexto não é valido", new Object[0]);
		}
	}
	
	/**
	 * Método que atualiza a tabela, botões e demais campos para que todos sejam exibidos levando em consideração o estado da paginação do framework.
	 * 
	 * @param context
	 * @param nomeTabela (Obrigatório)  - utilizado para indicar o nome da tabela do projeto que será atualizada.
	 * @param indicadorPaginacao (Obrigatório) - Indicador de paginação retornado pelo framework. Deverá ser: "I" ou "P" (Primeira Página), "A" (Página Anterior), "S" (Página Seguinte) ou "U" (Última Página).
	 * @param codigoRetorno (Obrigatório) - Código de retorno retornado pelo framework. Deverá ser: 1 (Há mais páginas para serem recuperadas do back-end.) ou 0 (Não há mais páginas para serem recuperadas do back-end.)
	 * @param nomeBotaoPrimeiro (Opcional) - Nome do botão que carrega a primeira página.
	 * @param nomeBotaoSeguinte (Opcional) - Nome do botão que carrega a próxima página.
	 * @param nomeBotaoAnterior (Opcional) - Nome do botão que carrega a página anterior.
	 * @param nomeBotaoUltimo   (Opcional) - Nome do botão que carrega a última página.
	 */
	public void atualizarTabelaCamposPaginacaoFramework(IContext context, String nomeTabela, String indicadorPaginacao, int codigoRetorno, String nomeBotaoPrimeiro, String nomeBotaoSeguinte, String nomeBotaoAnterior, String nomeBotaoUltimo) {
		
		LogUtils.debug(this, new StringBuilder("atualizarTabelaCamposPaginacaoFramework - Campos de entrada: {")
				.append("nomeTabela:").append(nomeTabela).append(", ")
				.append("indicadorPaginacao:").append(indicadorPaginacao).append(",")
				.append("codigoRetorno:").append(codigoRetorno).append(",")
				.append("nomeBotaoPrimeiro:").append(nomeBotaoPrimeiro).append(", ")
				.append("nomeBotaoSeguinte:").append(nomeBotaoSeguinte).append(", ")
				.append("nomeBotaoAnterior:").append(nomeBotaoAnterior).append(", ")
				.append("nomeBotaoUltimo:").append(nomeBotaoUltimo).append("};")
				.toString());
		
		// Checks run in this order, and each failure is logged and thrown: missing context, table
		// or indicator; unknown indicator; return code other than 0 or 1; then no button names
		// given at all.
		if (ObjectUtils.isNull(context) || ObjectUtils.isEmptyOrNull(nomeTabela) || ObjectUtils.isEmptyOrNull(indicadorPaginacao)) {
			RuntimeException rex = new BradescoException("Campos de entrada inválidos.", new Object[0]);
			LogUtils.error(this, rex.getMessage(), rex);
			throw rex;
		}
		
		// Indicators ignore case, so i, P, s, a and U are all accepted.
		if (!"I".equalsIgnoreCase(indicadorPaginacao) && !"P".equalsIgnoreCase(indicadorPaginacao) && !"S".equalsIgnoreCase(indicadorPaginacao) && !"A".equalsIgnoreCase(indicadorPaginacao) && !"U".equalsIgnoreCase(indicadorPaginacao)) {
			RuntimeException rex = new BradescoException("Indicador de Paginação Inválido.", new Object[0]);
			LogUtils.error(this, rex.getMessage(), rex);
			throw rex;
		}
		
		if (codigoRetorno != 0 && codigoRetorno != 1) {
			RuntimeException rex = new BradescoException("Código de Retorno Inválido.", new Object[0]);
			LogUtils.error(this, rex.getMessage(), rex);
			throw rex;
		}
		
		if (ObjectUtils.isEmptyOrNull(nomeBotaoPrimeiro) && ObjectUtils.isEmptyOrNull(nomeBotaoSeguinte) && ObjectUtils.isEmptyOrNull(nomeBotaoAnterior) && ObjectUtils.isEmptyOrNull(nomeBotaoUltimo)) {
			RuntimeException rex = new BradescoException("Nenhum botão foi informado para tratamento.", new Object[0]);
			LogUtils.error(this, rex.getMessage(), rex);
			throw rex;
		}
		
		IContextItemConverter contextItemConverter = getServiceProvider().getContextManager().getContextItemConverter();
		IDataServiceNode node = contextItemConverter.convertContextToNode(context.getContextRootItem());
		// The dialog is not checked for null, so a context with no dialog fails here with
		// NullPointerException.
		IBradescoOperationDialog dialogo = getDialog(node);
		BradescoTabela beanTabela = null;
		
		// The bean must be a tabela bean or this cast fails. A null table is allowed and only
		// affects the parent check in the button lookup.
		beanTabela = (BradescoTabela) dialogo.getBean(nomeTabela);
		
		// Buttons with blank names, buttons not found and components of the wrong type come back
		// null, and the enable and disable helpers skip them.
		BradescoButton botaoPrimeiro = obterBotaoTabelaPaginacaoFramework(dialogo, beanTabela, nomeBotaoPrimeiro);
		BradescoButton botaoSeguinte = obterBotaoTabelaPaginacaoFramework(dialogo, beanTabela, nomeBotaoSeguinte);
		BradescoButton botaoAnterior = obterBotaoTabelaPaginacaoFramework(dialogo, beanTabela, nomeBotaoAnterior);
		BradescoButton botaoUltimo   = obterBotaoTabelaPaginacaoFramework(dialogo, beanTabela, nomeBotaoUltimo);
		
		// If none of the named buttons resolved, only a warning is logged and no button changes.
		if (ObjectUtils.isNull(botaoPrimeiro) && ObjectUtils.isNull(botaoSeguinte) && ObjectUtils.isNull(botaoAnterior) && ObjectUtils.isNull(botaoUltimo)) {
			LogUtils.warning(this, "Nenhum dos botões informados para tratamento foi encontrado.");
			return;
		}
		
		// Return code 1 means more pages remain.
		boolean possuiMaisPaginas = (codigoRetorno == 1);
		
		if ("I".equalsIgnoreCase(indicadorPaginacao)) {
			atualizarBotoesPaginacaoPrimeiraPagina(botaoPrimeiro, botaoSeguinte, botaoAnterior, botaoUltimo, possuiMaisPaginas);
		} else if ("P".equalsIgnoreCase(indicadorPaginacao)) {
			atualizarBotoesPaginacaoPrimeiraPagina(botaoPrimeiro, botaoSeguinte, botaoAnterior, botaoUltimo, possuiMaisPaginas);
		} else if ("A".equalsIgnoreCase(indicadorPaginacao)) {
			// A (previous page): next and last are enabled, and first and previous stay enabled
			// only while more pages remain, so code 0 disables them.
			atualizarBotoesPaginacaoPaginaAnterior(botaoPrimeiro, botaoSeguinte, botaoAnterior, botaoUltimo, possuiMaisPaginas);
		} else if ("S".equalsIgnoreCase(indicadorPaginacao)) {
			// S with code 0 enables first and previous and disables next and last; with code 1 all
			// four are enabled.
			atualizarBotoesPaginacaoPaginaSeguinte(botaoPrimeiro, botaoSeguinte, botaoAnterior, botaoUltimo, possuiMaisPaginas);
		} else if ("U".equalsIgnoreCase(indicadorPaginacao)) {
			// U ignores the return code: first and previous are enabled, next and last disabled.
			atualizarBotoesPaginacaoPaginaUltimo(botaoPrimeiro, botaoSeguinte, botaoAnterior, botaoUltimo);
		}
		
	}

	private BradescoButton obterBotaoTabelaPaginacaoFramework(IBradescoOperationDialog dialogo, BradescoTabela tabela, String nomeBotao) {
		
		// Empty or null names are expected for optional buttons and only logged at debug level.
		if (ObjectUtils.isEmptyOrNull(nomeBotao)) {
			LogUtils.debug(this, "O nome de botão informado é inválido.");
			return null;
		}
		
		BradescoButton botao = null;
		JComponent componentBotao = dialogo.getBean(nomeBotao);
		
		if (ObjectUtils.isNull(componentBotao)) {
			LogUtils.debug(this, new StringBuilder("O botão [").append(nomeBotao).append("] informado não foi encontrado na tabela.").toString());
			return null;
		}
		
		if (!(componentBotao instanceof BradescoButton)) {
			LogUtils.warning(this, new StringBuilder("O componente [").append(nomeBotao).append("] informado foi encontrado na tabela porém não é uma instância de BradescoButton.").toString());
			return null;
		}
		
		botao = (BradescoButton) componentBotao;
		
		// A button whose grandparent is not the table is still returned; the mismatch only logs a
		// warning. A button without a parent or grandparent skips the check.
		if (ObjectUtils.isNotNull(botao.getParent()) && ObjectUtils.isNotNull(botao.getParent().getParent()) && ObjectUtils.isNot(botao.getParent().getParent().equals(tabela)))
			LogUtils.warning(this, new StringBuilder("O botão [").append(nomeBotao).append("] foi encontrado mas não está dentro da tabela informada.").toString());
		
		return botao;
	}

	private void atualizarBotoesPaginacaoPrimeiraPagina(BradescoButton botaoPrimeiro, BradescoButton botaoSeguinte, BradescoButton botaoAnterior, BradescoButton botaoUltimo, boolean possuiMaisPaginas) {
		
		desabilitarBotaoPaginacao(botaoPrimeiro);
		desabilitarBotaoPaginacao(botaoAnterior);
		
		if (!possuiMaisPaginas) {		
			desabilitarBotaoPaginacao(botaoSeguinte);
			desabilitarBotaoPaginacao(botaoUltimo);
		} else {
			habilitarBotaoPaginacao(botaoSeguinte);
			habilitarBotaoPaginacao(botaoUltimo);
		}
		
	}

	private void atualizarBotoesPaginacaoPaginaAnterior(BradescoButton botaoPrimeiro, BradescoButton botaoSeguinte, BradescoButton botaoAnterior, BradescoButton botaoUltimo, boolean possuiMaisPaginas) {
		
		habilitarBotaoPaginacao(botaoSeguinte);
		habilitarBotaoPaginacao(botaoUltimo);
		
		if (!possuiMaisPaginas) {
			desabilitarBotaoPaginacao(botaoPrimeiro);
			desabilitarBotaoPaginacao(botaoAnterior);
		} else {
			habilitarBotaoPaginacao(botaoPrimeiro);
			habilitarBotaoPaginacao(botaoAnterior);
		}
		
	}

	private void atualizarBotoesPaginacaoPaginaSeguinte(BradescoButton botaoPrimeiro, BradescoButton botaoSeguinte, BradescoButton botaoAnterior, BradescoButton botaoUltimo, boolean possuiMaisPaginas) {

		habilitarBotaoPaginacao(botaoPrimeiro);
		habilitarBotaoPaginacao(botaoAnterior);
		
		if (!possuiMaisPaginas) {
			desabilitarBotaoPaginacao(botaoSeguinte);
			desabilitarBotaoPaginacao(botaoUltimo);
		} else {
			habilitarBotaoPaginacao(botaoSeguinte);
			habilitarBotaoPaginacao(botaoUltimo);
		}
		
	}

	private void atualizarBotoesPaginacaoPaginaUltimo(BradescoButton botaoPrimeiro, BradescoButton botaoSeguinte, BradescoButton botaoAnterior, BradescoButton botaoUltimo) {

		habilitarBotaoPaginacao(botaoPrimeiro);
		habilitarBotaoPaginacao(botaoAnterior);
		desabilitarBotaoPaginacao(botaoSeguinte);
		desabilitarBotaoPaginacao(botaoUltimo);
		
	}

	private void habilitarBotaoPaginacao(BradescoButton botao) {
		// Null buttons, meaning ones not found or not named, are ignored.
		if (botao != null) {
			botao.setEnabled(Boolean.TRUE);
		}
	}

	private void desabilitarBotaoPaginacao(BradescoButton botao) {
		if (botao != null) {
			botao.setEnabled(Boolean.FALSE);
		}
	}

	/**
	 * metodo openSystemBrowser
	 */
	public void openSystemBrowser(String address) throws Exception {
		IBrowserExecutor be = BrowserExecutorFactory.getBrowserExecutor();
		// Passes the address with the -k option to the platform's browser executor.
		be.openBrowserAt(address, "-k");
	}

	/**
	 * metodo closeAllSystemBrowsers
	 */
	public void closeAllSystemBrowsers() throws Exception {
		IBrowserExecutor be = BrowserExecutorFactory.getBrowserExecutor();
		be.closeAll();
	}

	/**
	 * metodo openBradescoWebApplication
	 */
	public void openBradescoWebApplication(IBradescoWebApplication application, IContext context) throws Exception {

		if (application == null) {
			throw new IllegalArgumentException("É necessário especificar uma aplicação válida.");
		}

		// The executor is chosen by the application's type and opens the application by its
		// cost-center name; the context is not used.
		IBradescoWebApplicationExecutor bwae = BradescoWebApplicationExecutorFactory.getBradescoWebApplicationExecutor(application.getTipoAplicativo());
		bwae.openWebApplication(application.getNmCentroCusto());
	}

	/**
	 * metodo getBradescoWebApplicationsList
	 */
	public List<IBradescoWebApplication> getBradescoWebApplicationsList(IContext context) throws Exception {
		// Uses the default loader type; the context is not used.
		IBradescoWebApplicationLoader loader = BradescoWebApplicationLoaderFactory.getBradescoWebApplicationLoader(BradescoWebApplicationLoaderFactory.DEFAULT_LOADER_TYPE);
		return loader.getApplicationList();
	}

	/**
	 * metodo getBradescoWebApplicationsListByType
	 */
	public List<IBradescoWebApplication> getBradescoWebApplicationsListByType(BradescoWebApplicationType type, IContext context) throws Exception {
		IBradescoWebApplicationLoader loader = BradescoWebApplicationLoaderFactory.getBradescoWebApplicationLoader(BradescoWebApplicationLoaderFactory.DEFAULT_LOADER_TYPE);

		List<IBradescoWebApplication> applicationList = null;

		// A null type returns null, not an empty list.
		if (type != null) {
			applicationList = loader.getApplicationListByType(type);
		}

		return applicationList;
	}

	/**
	 * unblockEvents
	 * 
	 * @param isPanelEvent
	 * @param field
	 * @param context
	 */
	private void unblockEvents(boolean isPanelEvent, String field, IContext context) {
		IContextNodeItem nodeItem = context.getContextRootItem();

		// Converte o contexto para IDataServiceNode
		IDataServiceNode node = ContextItemConverter.getInstance().convertContextToNode(nodeItem);
		if (isPanelEvent) {
			// Panel events prefix the field with @_ so the dialog can tell them apart from plain
			// dialog fields.
			field = PREFIX_PANEL + field;
		}
		IArquitecturalWindow window = this.getServiceProvider().getWindowEngine().getWindow(node);
		// A node with no window throws NullPointerException, and the internal component must be
		// the base dialog class.
		IBradescoArquitecturalDialog telaTemp = window.getInternalComponent();
		BradescoDialog dialog = (BradescoDialog) telaTemp;

		dialog.unblockEventsInTheField(field);
	}

	/**
	 * blockEvents
	 * 
	 * @param isPanelEvent
	 * @param field
	 * @param context
	 */
	private void blockEvents(boolean isPanelEvent, String field, IContext context) {
		IContextNodeItem nodeItem = context.getContextRootItem();

		// Converte o contexto para IDataServiceNode
		IDataServiceNode node = ContextItemConverter.getInstance().convertContextToNode(nodeItem);
		if (isPanelEvent) {
			// Same @_ prefix rule as unblockEvents.
			field = PREFIX_PANEL + field;
		}
		IArquitecturalWindow window = this.getServiceProvider().getWindowEngine().getWindow(node);
		IBradescoArquitecturalDialog telaTemp = window.getInternalComponent();
		BradescoDialog dialog = (BradescoDialog) telaTemp;

		dialog.blockEventsInTheField(field);
	}

	/**
	 * unblockEventsCustomPanelField
	 * 
	 * @param field
	 * @param context
	 */
	public void unblockEventsCustomPanelField(String field, IContext context) {
		// Custom-panel form: the field name gets the @_ prefix before unblocking.
		this.unblockEvents(Boolean.TRUE, field, context);
	}

	/**
	 * blockEventsCustomPanelField
	 * 
	 * @param field
	 * @param context
	 */
	public void blockEventsCustomPanelField(String field, IContext context) {
		// Custom-panel form: the field name gets the @_ prefix before blocking.
		this.blockEvents(Boolean.TRUE, field, context);
	}

	/**
	 * unblockEventsField
	 * 
	 * @param field
	 * @param context
	 */
	public void unblockEventsField(String field, IContext context) {
		// Plain dialog form: the field name is used as given.
		this.unblockEvents(Boolean.FALSE, field, context);
	}

	/**
	 * blockEventsField
	 * 
	 * @param field
	 * @param context
	 */
	public void blockEventsField(String field, IContext context) {
		// Plain dialog form: the field name is used as given.
		this.blockEvents(Boolean.FALSE, field, context);
	}
}
