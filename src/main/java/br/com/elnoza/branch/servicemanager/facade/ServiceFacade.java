package br.com.elnoza.branch.servicemanager.facade;

import br.com.elnoza.branch.servicemanager.ServiceExecutionControl;
import br.com.elnoza.branch.servicemanager.ServiceManager;
import br.com.elnoza.branch.servicemanager.annotations.Service;
import br.com.elnoza.branch.servicemanager.annotations.ServiceAction;
import br.com.elnoza.branch.servicemanager.annotations.utils.ServiceAnnotationsReader;
import br.com.elnoza.branch.servicemanager.enums.ExecutionType;
import br.com.elnoza.branch.servicemanager.executors.ServiceActionExecutor;
import br.com.elnoza.core.aq.exceptions.BradescoServiceActionUnavailableException;
import br.com.elnoza.core.aq.exceptions.BradescoServiceException;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.status.ActionStatus;
import br.com.elnoza.core.aq.service.status.ServiceStatus;
import br.com.elnoza.core.contextImpl.ServiceContextImpl;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.servicemanager.IServiceFacade;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;
import br.com.elnoza.core.servicemanager.enums.ServiceType;
import br.com.elnoza.core.servicemanager.queue.IQueueManager;
import br.com.elnoza.core.servicemanager.queue.QueueManagerFactory;
import br.com.elnoza.core.servicemanager.queue.QueueTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Representa um serviço no sistema.
 * Mantém as configurações do serviço e a instância associada
 */
public final class ServiceFacade implements IServiceFacade {
	
	private static ILogManager log = ServiceProvider.getInstance().getLogManager();


	private String serviceName;
	private String serviceDescription; 
	private ServiceStatus serviceState = ServiceStatus.PARADO;
	private boolean startOnLogon;
	private int startPriority;
	private ServiceType serviceType;
	private List<IService> serviceInstances = new LinkedList<IService>();
	private Set<Long> contextIds = new HashSet<Long>();
	private Class<? extends IService> serviceClass;
	//Mapa de ações do serviço
	//Chave Nome da Ação
	//Valor ActionFacade Objeto com informações da ação
	private Map<String,ActionFacade> actions = new HashMap<String,ActionFacade>();
	private IQueueManager queueManager;
	private static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Construtor que recebe a classe do serviço e lê suas configurações.
	 * @param serviceClass Classe do serviço alvo
	 */
	public ServiceFacade(Class<? extends IService> serviceClass){
		this.serviceClass = serviceClass;
		// Order matters: loadActions needs nothing from the configs, but loadQueueManager reads
		// the filled actions map and getName(), so it must run last.
		loadServiceConfigs(serviceClass);
		loadActions(serviceClass);
		loadQueueManager();
	}


	/**
	 * Carrega o Gerenciador de Filas
	 */
	private void loadQueueManager() {
		Set<String> syncActions = new HashSet<String>(actions.size());
		for (ActionFacade action : actions.values()){
			if (action.getExecutionType() == ExecutionType.SYNCHRONOUS)
				syncActions.add(action.getName());
		}
		// A queue manager is created only when at least one action is synchronous; otherwise
		// queueManager stays null and every other execution type avoids it.
		if (syncActions.size() > 0) {
			this.queueManager = QueueManagerFactory.newQueueManager(getName(), syncActions);
			this.queueManager.start();
		}
	}


	/**
	 * Lê as configurações do serviço através das anotations.
	 * @param serviceClass Classe alvo
	 */
	private void loadServiceConfigs(Class<? extends IService> serviceClass){
		serviceName = ServiceAnnotationsReader.getServiceName(serviceClass);
		serviceDescription = ServiceAnnotationsReader.getServiceDescription(serviceClass);
		startOnLogon = ServiceAnnotationsReader.isLogonService(serviceClass);
		serviceType = ServiceAnnotationsReader.getServiceType(serviceClass);
		startPriority = ServiceAnnotationsReader.getServiceStartPriority(serviceClass);
	}

	/**
	 * Lê os metodos da classe alvo e mapeia suas informações controladas pelas anotações
	 * @param classService 
	 */
	private void loadActions(Class<? extends IService> classService){

		// Superclass actions are loaded first so that an action with the same name in the subclass
		// overwrites the inherited entry in the map.
		if (classService.getSuperclass() != null) {
			Class<?> superClass = classService.getSuperclass();
			if(ServiceManager.isServiceImplementation(superClass)){
				@SuppressWarnings("unchecked")
				Class<? extends IService> serviceSuperClass = (Class<? extends IService>) superClass;
				loadActions(serviceSuperClass);
			}
		}
		// This local shadows the field, and the annotation is read from the field serviceClass
		// (the concrete class), not from classService; superclass actions therefore also get the
		// concrete service's name.
		String serviceName = null;
		Service annotatedService= serviceClass.getAnnotation(Service.class);
		if (annotatedService != null)
			serviceName = annotatedService.name();

		// getMethods returns only public methods, inherited ones included, so non-public methods
		// never become actions, even when annotated.
		Method[] methods = classService.getMethods();
		if ((methods == null) ||  (methods.length <= 0)) 
			return;
		for (Method m : methods) {
			ServiceAction annotation = m.getAnnotation(ServiceAction.class);

			// APENAS METODOS ANOTADOS COMO ACOES PODEM SER EXECUTADOS
			if (annotation != null){	
				
				verifyActionName(annotation);

				ActionFacade actionFacade = new ActionFacade(serviceName,
						annotation.name(), m);

				actions.put(annotation.name(), actionFacade);
			}else if(m.getName().equals("pre")){
				
				ActionFacade actionFacade = new ActionFacade(serviceName,
						"pre", m);
				actions.put("pre",actionFacade);
			}else if(m.getName().equals("pos")){
				
				ActionFacade actionFacade = new ActionFacade(serviceName,
						"pos", m);
				actions.put("pos",actionFacade);
			}
				
		}
	}

	private void verifyActionName(ServiceAction annotation) {
		// An annotation with an empty name stops construction of the whole facade, not just this
		// action.
		if (annotation.name().equals("")) 
			throw new BradescoServiceException(
					ServiceResponseCode.SERVICE_ERROR.getStringValue(),
					"Nome da ação é obrigatorio.");
	}


	@Override
	public Object execute(String action, IService serviceInstance, Object ... params){
		
		// carrega a açao (uma ação inexistente não chega a executar: libera a execução contada)
		if (!actions.containsKey(action))
			ServiceExecutionControl.removeExecution();
		ActionFacade actionFacade = getActionFacade(action);
		
		// verifica o status da açao em questao
		ActionStatus actionStatus = actionFacade.getActionStatus();				
		// An unavailable action drops the current execution record and puts the service back to
		// INICIADO before throwing, so the caller gets an error and the service is not left marked
		// busy.
		if (actionStatus.equals(ActionStatus.INDISPONIVEL)){
			ServiceExecutionControl.removeExecution();
			String msg = new StringBuilder("Ação ").
			  append(action).
			  append(" indisponivel no serviço.").
			  toString();
			setState(ServiceStatus.INICIADO);
			throw new BradescoServiceActionUnavailableException(ServiceResponseCode.SERVICE_ERROR.getStringValue(),msg);
		}
		
		Object result;
		try {					
			// se servico singleton e execuçao nao foi inicida em uma outra fila
			if (getType() == ServiceType.SINGLETON && actionFacade.getExecutionType() == ExecutionType.NOT_QUEUED)
				// seta status da da açao como INDISPONIVEL
				actionFacade.setActionStatus(ActionStatus.INDISPONIVEL);
			
			// delega execçao a outro metodo
			result = doExecute(actionFacade, serviceInstance, params);
		} finally {
			// The finally block sets DISPONIVEL for every singleton action, even one not made
			// unavailable above, so a status set from outside is overwritten when any execution of
			// that action ends.
			if (getType() == ServiceType.SINGLETON)
				// ao fim da execuçao seta status da da açao para DISPONIVEL
				actionFacade.setActionStatus(ActionStatus.DISPONIVEL);
		}
		
		return result;
	}

	/**
	 * Trata a requisição de execução
	 * @param actionFacade
	 * @param serviceInstance
	 * @param params
	 * @return
	 */
	private Object doExecute(ActionFacade actionFacade, IService serviceInstance, Object ... params){
		
		log.write("servicemanager",4,"Executando ação: "+actionFacade);
		
		// chama metodo de delegacao da execucao
		Object ret = null;
		ExecutionType executionType = actionFacade.getExecutionType();
		// Any execution type other than the three listed runs directly on the calling thread with
		// no locking.
		if (executionType == ExecutionType.ASYNCHRONOUS)
			ret = executeAsyncAction(actionFacade, serviceInstance, params);
		else if (executionType == ExecutionType.NOT_QUEUED)
			ret = executeNotQueuedAction(actionFacade, serviceInstance, params);
		else if (executionType == ExecutionType.SYNCHRONOUS)
			ret = executeSyncAction(actionFacade, serviceInstance, params);
		else
			ret = executeAction(actionFacade, serviceInstance, params);
		
		log.write("servicemanager",4,"Executando ação concluída!");

		return ret;
	}

	/**
	 * Metodo responsavel pela execução de uma ação sincrona.
	 * @param actionFacade
	 * @param serviceInstance
	 * @param params
	 * @return
	 */
	private Object executeSyncAction(final ActionFacade actionFacade,
			final IService serviceInstance, Object ... params) {
		// cria uma nova tarefa sincrona a ser inserida na fila de execução
		QueueTask<Object> task = 
				new QueueTask<Object>() {
					@Override
					public Object executeTask() {

						return executeAction(actionFacade, serviceInstance, params);
					}
		};
		// delega execução ao gerenciador de filas
		return queueManager.submitAndWait(task, actionFacade.getName());
	}

	/**
	 * Metodo responsavel pela execução de uma ação assincrona.
	 * @param actionFacade
	 * @param serviceInstance
	 * @param params
	 * @return
	 */
	private Object executeAsyncAction(final ActionFacade actionFacade, final IService serviceInstance, Object ... params) {
		// seta resposta
		final Object ret = null;
		// cria uma nova tarefa assincrona a ser inserida na fila de execução do executor
		FutureTask<Object> future = new FutureTask<Object>(new Callable<Object>(){
			@Override
			public Object call() {
				// executa ação no servico
				try {
					executeAction(actionFacade, serviceInstance, params);
				} catch (Exception ex) {
					// em caso de execução de tarefa assincrona os erros nao sao propagados
					log.write("servicemanager", 1, "Erro ao executar metodo.", ex);
				}
				
				return null;
			}});
		// manda executar
		executor.execute(future);
		// retorna resposa null
		return ret;
	}

	/**
	 * Metodo responsavel pela execução de uma ação nao enfileirada. as chamadas a esse servico serao executados concorrentemente os metodos
	 * devem ser thread-safe.
	 * @param actionFacade
	 * @param serviceInstance
	 * @param params
	 * @return
	 */
	private Object executeNotQueuedAction(final ActionFacade actionFacade,
			final IService serviceInstance, Object ... params) {
		// obtem monitor
		Object ret;
		// Locking on the ActionFacade serializes calls to the same action only; different actions
		// of the same service still run at the same time.
		synchronized(actionFacade){
			// executa ação na instancia do servico
			ret = executeAction(actionFacade, serviceInstance, params);
		}
		
		return ret;
	}
	
	/**
	 * Metodo responsavel pela execução de uma ação. Delega a execução ao executor de ações.
	 * @param actionFacade
	 * @param serviceInstance
	 * @param params
	 * @return
	 */
	private Object executeAction(ActionFacade actionFacade,
			IService serviceInstance, Object... params) {
		
		return ServiceActionExecutor.executeTask(actionFacade, serviceInstance,
				params);
	}


	@Override
	public String[] getActions(){
		Set<String> keys = actions.keySet();
		String []list = new String[keys.size()];
		list = keys.toArray(list);
		// The returned array is sorted by name regardless of the map's iteration order.
		Arrays.sort(list);
		return list;
	}

	@Override
	public String getName() {
		return serviceName;
	}

	/**
	 * Seta o nome do serviço
	 * @param name Nome
	 */
	public void setName(String name){
		this.serviceName = name;
	}

	@Override
	public String getDescription() {
		return serviceDescription;
	}
	
	@Override
	public String getActionDescription(String action){
		ActionFacade actionFacade = getActionFacade(action);
		return actionFacade.getDescription();
	}

	@Override
	public ServiceStatus getStatus() {
		return serviceState;
	}

	/**
	 * Seta o novo estado do serviço. Deveria ser possivel somente através do ServiceManager
	 * @param newState Novo estado
	 */
	public void setState(ServiceStatus newState){

		// Only actual changes are logged; setting the same state again does nothing.
		if (serviceState != newState){
			log.write("servicemanager",4,"Estado do serviço "+this.serviceName+" alterado. Novo estado: "+newState);
			serviceState = newState;
		}
	}

	/**
	 * Seta a descrição do serviço
	 * @param description Descrição
	 */
	public void setDescription(String description){
		this.serviceDescription = description; 
	}

	/**
	 * Retorna o método associado a uma ação no serviço
	 * @param action Nome da ação
	 * @return
	 */
	public Method getActionMethod(String action){
		ActionFacade actionFacade = getActionFacade(action);
		return actionFacade.getMethod();
	}
	
	private ActionFacade getActionFacade(String action) {
		// An unknown action name always raises BradescoServiceActionUnavailableException, never
		// returns null, so callers need not check for null.
		if (!actions.containsKey(action)){
			String msg = new StringBuilder("Ação ").
				append(action).
				append(" não localizada no serviço.").
				toString();
			throw new BradescoServiceActionUnavailableException(ServiceResponseCode.SERVICE_ERROR.getStringValue(),msg);
		}
		
		return actions.get(action);
	}

	/**
	 * Retorna a instância da classe que representa o serviço.
	 * @return
	 */
	public Class<? extends IService> getServiceClass() {
		return serviceClass;
	}
	
	/**
	 * Cria uma nova instancia do serviço
	 * @return Nova instância do serviço
	 */
	public IService createNewServiceInstance(){

		IService newInstance = null;
		log.write("servicemanager",4,"Criando uma nova instancia do serviço: "+serviceName);
		try {
			Constructor<? extends IService> constructor = serviceClass.getConstructor();
			newInstance = constructor.newInstance();
		}catch (InvocationTargetException e) {
			String errorMsg = new StringBuilder("Ocorreu um erro funcional durante a execução Construtor default no Serviço: ").append(serviceName).toString();
			log.write("servicemanager", 1, errorMsg, e.getCause());
			throw new BradescoServiceException(ServiceResponseCode.SERVICE_ERROR.getStringValue(), errorMsg, e.getCause());
		} catch (SecurityException e) {
			String errorMsg = new StringBuilder("Acesso ao construtor default não perimitdo para o Serviço: ").append(serviceName).toString();
			log.write("servicemanager", 1, errorMsg, e);
			throw new BradescoServiceException(ServiceResponseCode.FATAL_ERROR.getStringValue(), errorMsg,e);
		}catch (NoSuchMethodException e){
			String errorMsg = new StringBuilder("Construtor default não encontrado no Serviço: ").append(serviceName).toString();
			log.write("servicemanager", 1, errorMsg, e );
			throw new BradescoServiceException(ServiceResponseCode.FATAL_ERROR.getStringValue(), errorMsg, e);
		}catch (Exception e) {
			String errorMsg = new StringBuilder("Não foi possível instanciar o Construtor default no Serviço: ").append(serviceName).toString();
			log.write("servicemanager", 1, errorMsg, e );
			throw new BradescoServiceException(ServiceResponseCode.SERVICE_ERROR.getStringValue(), errorMsg, e);
		}
		// System.nanoTime serves as the context id; the set ignores a repeated value, so two
		// instances given the same id would share one entry.
		long serviceId = System.nanoTime();
		// The created context object is not kept here; only its id is recorded in contextIds.
		new ServiceContextImpl(serviceName, serviceId);
		this.contextIds.add(serviceId);
		addServiceInstance(newInstance);
		return newInstance;
	}

	/**
	 * retorna a primeira instancia de servico ou null.
	 * @return o serviceInstance o primeiro item da lista ou null
	 */
	public final IService getServiceInstance() {

		// With several instances this returns only the oldest, the one at index 0.
		if (this.serviceInstances.size() != 0)
			return this.serviceInstances.get(0);
		return null;
	}


	/**
	 * insere um servico ou substitui a primeira instancia.
	 * @param serviceInstance the serviceInstance to set
	 */
	public final void setServiceInstance(IService serviceInstance) {
		
		// Replaces only index 0; any further instances are kept.
		if (this.serviceInstances.size() != 0)
			this.serviceInstances.set(0, serviceInstance);
		else
			this.serviceInstances.add(serviceInstance);
		
	}


	/**
	 * adiciona uma instancia de servico.
	 * Caso a instancia passada seja nula as instancias existentes sao removidas antes.
	 * @param serviceInstance the serviceInstance to set
	 */
	public final void addServiceInstance(IService serviceInstance) {
		
		// A null argument clears the list and then null itself is added, leaving a single null
		// entry, so getServiceInstance then returns null.
		if (serviceInstance == null)
			this.serviceInstances.clear();
		
		this.serviceInstances.add(serviceInstance);
	}
	
	/**
	 * remove todas as instancias que se referem ao servico
	 */
	public void removeAllInstances() {
		
		this.serviceInstances.clear();
	}

	/**
	 * @return the startOnLogon
	 */
	@Override
	public final boolean isStartOnLogon() {
		return startOnLogon;
	}

	@Override
	public ServiceType getType() {
		return serviceType;
	}

	@Override
	public ActionStatus getActionStatus(String action) {		
		return getActionFacade(action).getActionStatus();
	}

	@Override
	public void setActionStatus(String action, ActionStatus newStatus) {
		// carrega ActionFacad do nome açao informado
				ActionFacade actionFacade = getActionFacade(action);
				// seta o status
				actionFacade.setActionStatus(newStatus);		
	}

	public void setActionToInitialStatus(String action){
		// carrega ActionFacad do nome açao informado
		ActionFacade actionFacade = getActionFacade(action);
		// seta o status inicial
		actionFacade.setActionStatus(actionFacade.getInitialStatus());	
	}
	
	/**
	 * @return the contextIds
	 */
	public final Set<Long> getContextIds() {
		// The live set is returned, so callers can change it directly.
		return this.contextIds;
	}


	@Override
	public Integer getStartPriority() {
		return this.startPriority;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// hashCode and equals use the same fields; state, description, priority, instances and
		// context ids are left out, so changing them does not change equality.
		result = prime * result
				+ ((actions == null) ? 0 : actions.hashCode());
		result = prime * result
				+ ((serviceClass == null) ? 0 : serviceClass.hashCode());
		result = prime * result
				+ ((serviceName == null) ? 0 : serviceName.hashCode());
		result = prime * result
				+ ((serviceType == null) ? 0 : serviceType.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (startOnLogon ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ServiceFacade))
			return false;
		ServiceFacade other = (ServiceFacade) obj;
		if (actions == null) {
			if (other.actions != null)
				return false;
		} else if (!actions.equals(other.actions))
			return false;
		if (serviceClass == null) {
			if (other.serviceClass != null)
				return false;
		} else if (!serviceClass.equals(other.serviceClass))
			return false;
		if (serviceName == null) {
			if (other.serviceName != null)
				return false;
		} else if (!serviceName.equals(other.serviceName))
			return false;
		if (serviceType != other.serviceType)
			return false;
		if (startOnLogon != other.startOnLogon)
			return false;
		return true;
	}

	@Override
	public String toString() {
		String toStr = "ServiceFacade [Name=%s, State=%s, StartOnLogon=%s, ServiceType=%s, ServiceClass=%s]";
		return String.format(toStr, serviceName, serviceState, startOnLogon,
				serviceType, serviceClass);
	}


	/**
	 * @return the serviceInstances
	 */
	public List<IService> getServiceInstances() {
		// The live list is returned, so callers' changes affect this facade.
		return this.serviceInstances;
	}

}
