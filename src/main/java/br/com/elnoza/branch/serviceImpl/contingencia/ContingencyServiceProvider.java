/*
 * Gives the contingency module one shared access point for its engines, exporter manager, message
 * storage, synchronization and dependency managers, plus a process-wide lock. The engines and the
 * export manager are built once along with the singleton, so both read their configuration files
 * when this class is first initialized. The storage, synchronization and dependency managers are
 * not held here; they are fetched anew on every call from MechanismProvider's current mechanism
 * manager.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.contingencia.ICallbackEngine;
import br.com.elnoza.branch.contingencia.IContingencyEngine;
import br.com.elnoza.branch.contingencia.IDependencyManager;
import br.com.elnoza.branch.contingencia.IEngineManager;
import br.com.elnoza.branch.contingencia.IExportManager;
import br.com.elnoza.branch.contingencia.IMessageStorage;
import br.com.elnoza.branch.contingencia.IProbeEngine;
import br.com.elnoza.branch.contingencia.ISynchronizationManager;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Camada para aquisi√ß√£o nossos servi√ßos de infra-estrutura
 * 
 */
public class ContingencyServiceProvider {
	/**
	 * Created eagerly during class initialization, so the two managers below, including their
	 * configuration loading, are built on first use of this class.
	 */
	private static final ContingencyServiceProvider serviceProv = new ContingencyServiceProvider();
	private IExportManager expManager = new ExportManager();
	private IEngineManager engManager = new EngineManager();
	/**
	 * Reentrant, so a thread that already holds it may lock again but must call unlock once per
	 * lock.
	 */
	private Lock lock = new ReentrantLock();

	private ContingencyServiceProvider() {
	}

	public static ContingencyServiceProvider getInstance() {
		return ContingencyServiceProvider.serviceProv;
	}

	/**
	 * Callers must pair each lock with an unlock; when noLock reports true both calls do nothing
	 * and no access is serialized.
	 */
	public void lock() {
		if (!FlatContingencyServiceProvider.getInstance().noLock())
			lock.lock();
	}

	public void unlock() {
		if (!FlatContingencyServiceProvider.getInstance().noLock())
			lock.unlock();
	}

	/**
	 * M√©todo que retorna o probe engine
	 * 
	 * @return IProbeEngine
	 */
	public IProbeEngine getProbeManager() {

		return engManager.getProbeEngine();

	}

	/**
	 * M√©todo que retorna um message storage para armazenamento, atualiza√ß√£o
	 * de mensagens
	 * 
	 * @return IMessageStorage
	 */
	public IMessageStorage getMessageStorage() {

		return MechanismProvider.getInstance().getMechanismManager()
				.getCurrentMessageStorage();
	}

	public ISynchronizationManager getSyncManager() {

		return MechanismProvider.getInstance().getMechanismManager()
				.getCurrentSynchronizationManager();
	}

	public IContingencyEngine getContingencyEngine() {

		return engManager.getContingencyEngine();
	}

	public ICallbackEngine getCallbackEngine() {

		return engManager.getCallbackEngine();
	}

	public IDependencyManager getDepManager() {

		return MechanismProvider.getInstance().getMechanismManager()
				.getCurrentDependencyManager();
	}

	public IExportManager getExporterManager() {

		return expManager;
	}

}
