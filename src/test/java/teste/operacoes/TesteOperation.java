package teste.operacoes;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.beans.ProjectOperationBean;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The tests' operation, as a project writes one: it keeps the events it gets and the nodes of its opened dialogs;
 * "fechamento" (of the logoff batch) cancels the logoff when asked to, and sends the fast notice it is given.
 */
public class TesteOperation implements IOperation {

	/**
	 * Static and thread-safe, so a test on another thread can read what the program's calls add.
	 * Nothing here clears either collection between tests.
	 */
	public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

	/**
	 * A test can take() from this queue to block until a dialog's start event has come.
	 */
	public static final BlockingQueue<IDataServiceNode> OPENED = new LinkedBlockingQueue<IDataServiceNode>();

	public static volatile boolean cancelarLogoff;

	public static volatile String avisoRapido;

	private final ProjectOperationBean bean;

	public TesteOperation(ProjectOperationBean bean) {
		this.bean = bean;
	}

	public void executeEvent(String type, String alias, String event, IDataServiceNode node) {
		// Each event is recorded as alias:type:alias:event, e.g. "op:dialog:d1:start".
		EVENTS.add(bean.getOperationAlias() + ":" + type + ":" + alias + ":" + event);
		if ("dialog".equals(type) && "start".equals(event)) {
			OPENED.add(node);
		}
		// Both checks run on every event of fechamento. While a flag stays set, each event cancels
		// again or sends another notice.
		if ("fechamento".equals(bean.getOperationAlias()) && cancelarLogoff) {
			ServiceProvider.getInstance().getArquitecturalActions().cancelLogoff(node, this);
		}
		if ("fechamento".equals(bean.getOperationAlias()) && avisoRapido != null) {
			ServiceProvider.getInstance().getArquitecturalActions().enviarAvisoRapido(avisoRapido,
					"Enviado por " + bean.getOperationAlias(), "consultas.saldo", node);
		}
	}

	public ProjectOperationBean getProjectOperationBean() {
		return bean;
	}
}
