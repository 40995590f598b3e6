/*
 * Keeps an in-memory list of fast notices, reads window and simulation settings from an XML
 * configuration file when built, and keeps a notice-icon notification in step with the list.
 * Notices arrive either through addFastNoticeBean, which accepts only operations whose trigger
 * type matches OperationExecutorTrigger, or straight through addFastNotice. Every add, remove or
 * clear goes through counterNotices, which sends a notification saying whether the list is
 * non-empty. The same list is handed to the dialog engine, and addFastNotice asks the engine to
 * open after each add. When the configuration sets simulation to true, a test window opens that
 * feeds notices into this manager.
 */
package br.com.elnoza.branch.serviceImpl.fastNotice;

import br.com.elnoza.branch.serviceImpl.fastNotice.simulation.FastNoticeSimulationDialog;
import br.com.elnoza.core.aq.actions.implement.OperationExecutorTrigger;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.notifications.BradescoFastNoticeNotification;
import br.com.elnoza.core.aq.service.IFastNoticeManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.serviceImpl.fastNotice.bean.FastNoticeDialogEngine;
import br.com.elnoza.core.serviceImpl.fastNotice.bean.IFastNoticeBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class FastNoticeManager implements IFastNoticeManager,
		IFastNoticeProperties {

	IServiceProvider srvProvider;
	FastNoticeDialogEngine dialogEngine = null;
	/**
	 * Set only by loadSimulationProperties; true only when the configuration's simulation element
	 * holds exactly "true".
	 */
	boolean simulation = false;

	// propriedades do Dialog
	Map<String, Object> windowProperties = new HashMap<String, Object>();

	// Lista de avisos
	List<IFastNoticeBean> notices = new LinkedList<IFastNoticeBean>();;

	public FastNoticeManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
		// Must run before the simulation check below, since it is the only place that sets the
		// flag.
		loadProperties();
		// The engine receives the notices list that the add, remove and clear methods change.
		this.dialogEngine = new FastNoticeDialogEngine((LinkedList) this.notices);
		if (this.simulation) {
			new FastNoticeSimulationDialog(this);
		}
	}

	public String getFastNoticeConfigurationFile() {
		return FAST_NOTICE_CONFIGURATION_FILE;
	}

	public void openFastNoticeDialog() {
		this.dialogEngine.openDialog();
	}

	/**
	 * Carrega as configuracoes iniciais do servico de Aviso Rapido provider.
	 */
	private void loadProperties() {

		String fileName = getFastNoticeConfigurationFile();
		if (fileName != null) {

			// A null root, like a null file name, leaves simulation false and windowProperties
			// empty.
			Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(fileName);

			if (root != null) {
				loadSimulationProperties(root);
				Element windowFastNoticeElement = root.getChild(PROPRIETIES_WINDOW_FAST_NOTICE);

				if (windowFastNoticeElement != null) {
					// Each of the six children must exist and hold an integer: a missing one makes
					// getChild return null and getValue throw NullPointerException, and
					// non-numeric text makes the Integer constructor throw NumberFormatException,
					// which aborts construction.
					this.windowProperties.put(PROPERTIES_POSITION_X, new Integer(windowFastNoticeElement.getChild(PROPERTIES_POSITION_X).getValue()));
					this.windowProperties.put(PROPERTIES_POSITION_Y, new Integer(windowFastNoticeElement.getChild(PROPERTIES_POSITION_Y).getValue()));
					this.windowProperties.put(PROPERTIES_WIDTH, new Integer(windowFastNoticeElement.getChild(PROPERTIES_WIDTH).getValue()));
					this.windowProperties.put(PROPERTIES_HEIGHT, new Integer(windowFastNoticeElement.getChild(PROPERTIES_HEIGHT).getValue()));
					this.windowProperties.put(PROPERTIES_DURATION_TIME, new Integer(windowFastNoticeElement.getChild(PROPERTIES_DURATION_TIME).getValue()));
					this.windowProperties.put(PROPERTIES_OPACITY, new Integer(windowFastNoticeElement.getChild(PROPERTIES_OPACITY).getValue()));
				}
			}
		}

	}

	/**
	 * instancia uma propriedade simulation
	 * 
	 * @param root
	 */
	private void loadSimulationProperties(Element root) {
		Element simulationElement = root.getChild(PROPERTIES_SIMULATION);
		// The comparison is exact and case-sensitive, so "TRUE" or " true" leaves simulation off.
		if (simulationElement != null
				&& simulationElement.getValue() != null
				&& simulationElement.getValue().equals("true")) {
			this.simulation = Boolean.TRUE;
		} else {
			this.simulation = Boolean.FALSE;
		}

	}

	/**
	 * Accepts the notice only when the node's LB_Operation container has both typeTrigger and
	 * typeExecuteManager and the typeTrigger value equals the simple class name of
	 * OperationExecutorTrigger. The notice's type then becomes the typeExecuteManager value and it
	 * is added through addFastNotice. Otherwise it returns false without adding.
	 */
	@Override
	public boolean addFastNoticeBean(IFastNoticeBean notice, IDataServiceNode node) {

		// Recupera o objeto do xml
		IContainerObject cont = node.getContainerObject("LB_Operation");

		// Verifica se a operacao existe
		if (cont.getSimpleObject("typeTrigger") != null && cont.getSimpleObject("typeExecuteManager") != null) {

			// carrega as propriedades
			String typeExecTrigger = cont.getSimpleObject("typeTrigger").getValue();
			// Both typeTrigger and typeExecuteManager are known to exist at this point.
			String typeExec = cont.getSimpleObject("typeExecuteManager").getValue();

			// verifica se eh do tipo de operacao especifico
			if (typeExecTrigger != null && typeExecTrigger.equals(OperationExecutorTrigger.class.getSimpleName())) {
				notice.setType(typeExec);
				srvProvider.getLogManager().write(this, 3, "Aviso Rápido: aviso incluido " + notice.getName() + " - " + notice.getDescription());
				addFastNotice(notice);
				return true;
			}
		}

		srvProvider.getLogManager().write(this, 3, "Aviso Rápido: aviso incluido " + notice.getName() + " - " + notice.getDescription());
		return false;

	}

	/**
	 * A notice already in the list by equals is not added twice, but the icon notification and the
	 * dialog opening still run every time.
	 */
	public void addFastNotice(IFastNoticeBean notice) {
		if (!this.notices.contains(notice)) {
			this.notices.add(notice);
		}
		counterNotices();
		openFastNoticeDialog();
	}

	/**
	 * The icon notification is sent whether or not the notice was found, so listeners are
	 * refreshed even on a false return.
	 */
	public boolean removeFastNotice(IFastNoticeBean notice) {
		if (this.notices.contains(notice)) {
			this.notices.remove(notice);
			counterNotices();
			return true;
		}
		counterNotices();
		return false;
	}

	public void cleanFastNotice() {
		this.notices.clear();
		counterNotices();
	}

	/**
	 * Besides returning the size, this sends the icon notification; callers that ignore the result
	 * call it for that effect.
	 */
	public synchronized int counterNotices() {
		this.enableMessageIcon();
		return this.notices.size();
	}

	/**
	 * Atualiza o icone de aviso rapido.
	 */
	private void enableMessageIcon() {
		// Enviando notificação para atualizar o botão de aviso
		BradescoFastNoticeNotification notif = new BradescoFastNoticeNotification();
		// For example, after removing the only notice the size is 0, so the notification tells
		// listeners there is no notice.
		if (this.notices.size() > 0) {
			notif.setHasFastNotice(true);
		} else {
			notif.setHasFastNotice(false);
		}
		ServiceProvider.getInstance().getObserverManager().throwNotification(notif);

	}
}
