package br.com.elnoza.branch.servicemanager;

import br.com.elnoza.branch.servicemanager.annotations.utils.ServiceAnnotationsReader;
import br.com.elnoza.branch.servicemanager.executors.IServiceExecutor;
import br.com.elnoza.branch.servicemanager.executors.MultipleInstancesExecutor;
import br.com.elnoza.branch.servicemanager.executors.OnDemandExecutor;
import br.com.elnoza.branch.servicemanager.executors.SingletonExecutor;
import br.com.elnoza.branch.servicemanager.facade.ServiceFacade;
import br.com.elnoza.branch.servicemanager.utils.ServiceClassesFinderCallable;
import br.com.elnoza.branch.servicemanager.utils.ServiceUtils;
import br.com.elnoza.branch.servicemanager.utils.comparator.StartPriorityComparator;
import br.com.elnoza.branch.servicemanager.viewer.ServiceViewer;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.IServiceContext;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IListItem;
import br.com.elnoza.core.aq.context.items.ISimpleDataItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoServiceException;
import br.com.elnoza.core.aq.exceptions.BradescoServiceNotFoundException;
import br.com.elnoza.core.aq.service.IBarramentoServiceErrorBean;
import br.com.elnoza.core.aq.service.IEnvironmentManager;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.IServiceManager;
import br.com.elnoza.core.aq.service.status.ActionStatus;
import br.com.elnoza.core.aq.service.status.ServiceStatus;
import br.com.elnoza.core.contextImpl.manager.ContextManager;
import br.com.elnoza.core.contextImpl.manager.ContextUtils;
import br.com.elnoza.core.hotkey.HotKeyManager;
import br.com.elnoza.core.log.LogManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.servicemanager.IArchitecturalServiceManager;
import br.com.elnoza.core.servicemanager.IServiceFacade;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;
import br.com.elnoza.core.servicemanager.enums.ServiceType;
import br.com.elnoza.core.systemservice.annotations.FinalizationLifecycle;
import br.com.elnoza.core.systemservice.annotations.InitializationLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogoffLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreparingLifecycle;
import br.com.elnoza.core.systemservice.annotations.Singleton;
import br.com.elnoza.core.util.LogUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

@Singleton(useGetInstance = true)
public final class ServiceManager implements IServiceManager, IArchitecturalServiceManager {

	/**
	 * contém todas as fachadas de Services carregadas pelo Service
	 * Manager
	 * 
	 */
	private final Map<String, IServiceFacade> services = new ConcurrentHashMap<String, IServiceFacade>();

	/**
	 * Construtor privado, pois a classe é singleton
	 */
	private ServiceManager() {
		// Field initializers, including log and executors, run before this body even though they
		// are declared later in the class.
		log("Iniciando Barramento de Serviços...");
		try {
			loadServiceExecutors();
			openServiceViewer();
			log("Barramento de Serviços iniciado!");
		} catch (Exception e) {
			// Failures are only logged; the instance is still created, but executors may be empty,
			// and executeService would then find no executor for a type.
			log("Erro ao inicializar o Barramento de Serviços. ServiceManager indisponível.", e);
		}
	}
	
	/**
	 * Starts the class search on a single background thread; getTaskResult blocks until it
	 * finishes. The executor is shut down right away so its thread ends once the task completes.
	 */
	@InitializationLifecycle
	public void startTaskToLoadServices(){
		ExecutorService executor = Executors.newSingleThreadExecutor();
		loaderTask = new FutureTask<Set<String>>(new ServiceClassesFinderCallable());
		executor.execute(loaderTask);
		executor.shutdown();
	}

	private void openServiceViewer() {
		String codAmbiente = ServiceProvider.getInstance().getEnvironmentManager().getDataCodAmbiente();

		// The viewer opens only when configured and the environment code matches one of the first
		// two default environments; a failure to open it is logged and not rethrown.
		if (ServiceProvider.getInstance().getConfigurationManager().showServicesViewer() && //
				(codAmbiente.equals(IEnvironmentManager.DEFAULT_ENVIRONMENTS[0])
						|| codAmbiente.equals(IEnvironmentManager.DEFAULT_ENVIRONMENTS[1]))) {
			try {

				new ServiceViewer(this.services);
			} catch (Exception e) {
				log("Erro ao abrir o Visualizador de Serviços ", e);
			}

		}
	}

	/**
	 * Inicializa o serviço
	 * 
	 * @param serviceName
	 *            - nome do serviço
	 */
	@Override
	public void startService(final String serviceName) {
		log("Iniciando o serviço: " + serviceName);

		final ServiceFacade serviceFacade = (ServiceFacade) this.services.get(serviceName);

		if (serviceFacade != null) {
			// A facade that already holds an instance is treated as started, so a second start is
			// a no-op.
			if (serviceFacade.getServiceInstances().size() == 0) {
				initializeServiceFacade(serviceFacade);
			}
		} else {
			final String out = "Serviço não encontrado: " + serviceName;
			log(out);
			ServiceUtils.showErrorDialog(out, ServiceResponseCode.SERVICE_ERROR.getStringValue(), out);
		}
	}

	private void initializeServiceFacade(final ServiceFacade serviceFacade) {
		final IService newInstance = serviceFacade.createNewServiceInstance();
		try {
			// Must run before addExecution so a caller parked here is not counted as running; the
			// finally block below always removes the execution, even when start fails.
			blockExecutionIfStopped();
			ServiceExecutionControl.addExecution();
			newInstance.start();
			serviceFacade.setState(ServiceStatus.INICIADO);
			startActions(serviceFacade);
		} catch (final Exception e) {
			final String out = "Erro ao inicializar o Serviço: " + serviceFacade.getName();
			log(out, e);
			ServiceUtils.showErrorDialog(out, ServiceResponseCode.SERVICE_ERROR.getStringValue(), out);
		}finally{
			ServiceExecutionControl.removeExecution();
		}
	}

	private void startActions(final ServiceFacade serviceFacade) {
		/* Define todas as ações com o seu status inicial */
		for (final String action : serviceFacade.getActions()) {
			serviceFacade.setActionToInitialStatus(action);
		}
	}

	/**
	 * Para o serviço
	 * 
	 * @param serviceName
	 *            - nome do serviço
	 */
	@Override
	public void stopService(final String serviceName) {
		final ServiceFacade serviceFacade = (ServiceFacade) this.services.get(serviceName);

		if (serviceFacade != null) {
			if (serviceFacade.getStatus().equals(ServiceStatus.INICIADO)) {
				log("Parando o serviço: " + serviceName);
				try {
					blockExecutionIfStopped();
					// Paired with removeExecution in the finally block, so a failing stop still
					// restores the execution count.
					ServiceExecutionControl.addExecution();
					for (final IService instance : serviceFacade.getServiceInstances()) {
						instance.stop();
					}
				} catch (final Exception e) {
					final String out = "Erro ao parar o Serviço: " + serviceName;
					log(out, e);
					ServiceUtils.showErrorDialog(out, ServiceResponseCode.SERVICE_ERROR.getStringValue(), out);
				} finally {
					ServiceExecutionControl.removeExecution();
				}
			}
			// These cleanup steps run whatever the earlier status was, so stopping a service that
			// was never started still resets its actions, contexts and hot keys.
			serviceFacade.setState(ServiceStatus.PARADO);
			serviceFacade.removeAllInstances();
			stopActions(serviceFacade);
			clearServiceContext(serviceFacade);
			releaseServiceHotKeys(serviceName);
		} else {
			final String out = "Serviço não encontrado: " + serviceName;
			log(out);
			ServiceUtils.showErrorDialog(out, ServiceResponseCode.SERVICE_ERROR.getStringValue(), out);
		}
	}

	/**
	 * Desassocia todas as HotKeys relacionadas ao serviço parado
	 * 
	 * @param serviceName
	 *            Nome do Serviço
	 */
	private void releaseServiceHotKeys(final String serviceName) {
		// A failure releasing hot keys is only logged, so the stop still completes.
		try {
			((HotKeyManager) HotKeyManager.getInstace()).releaseService(serviceName);
		} catch (final Exception ignored) {
			log("Erro ao desassociar teclas de atalhos do Serviço: " + serviceName, ignored);
		}
	}

	private void stopActions(final ServiceFacade serviceFacade) {
		/*
		 * Altera todas as ações relacionadas ao serviço para o status de indisponível
		 */
		for (final String action : serviceFacade.getActions()) {
			serviceFacade.setActionStatus(action, ActionStatus.INDISPONIVEL);
		}
	}

	/**
	 * Limpa o contexto do Serviço
	 * 
	 * @param serviceFacade
	 */
	private void clearServiceContext(final ServiceFacade serviceFacade) {
		try {
			// The set is cleared after reset so the same context ids are not reset again on a
			// later stop.
			final Set<Long> contextIds = serviceFacade.getContextIds();
			for (final Long id : contextIds) {
				final IServiceContext context = ContextManager.getInstance().getServiceContextById(id.toString());
				if (context != null) {
					/*
					 * Reseta o conteúdo dos Itens do Contexto
					 */
					context.getContextRootItem().reset();
					context.removeAllComplexData();
				}
			}
			contextIds.clear();
		} catch (final Exception e) {
			final String out = "Erro ao limpar o contexto do Serviço: " + serviceFacade.getName();
			log(out, e);
		}
	}

	@PreparingLifecycle(description = "Iniciando Barramento...")
	public void startLogonServices() {
		log("Recuperando Serviços");
		loadServices();
		log("Iniciando Serviços que devem iniciar no Login...");
		// Ordered by StartPriorityComparator. A TreeSet drops facades that the comparator ranks as
		// equal, so only one of them would be started.
		final Set<IServiceFacade> values = new TreeSet<IServiceFacade>(new StartPriorityComparator());
		values.addAll(this.services.values());
		for (final IServiceFacade s : values) {
			try {
				if (s.isStartOnLogon()) {
					startService(s.getName());
				}
			} catch (final Throwable e) {
				log("Erro ao iniciar o Serviço: " + s.getName(), e);
			}
		}
		log("Serviços de Logon inicializados!");
	}
	
	/**
	 * Set by startTaskToLoadServices; getTaskResult must not run before it is set.
	 */
	private FutureTask<Set<String>> loaderTask;
	public final Set<String> getTaskResult(){
		try {
			long start = System.currentTimeMillis();
			final String msg = "Aguardando resultado da busca de serviços.";
			log(msg);
			// Blocks until the search task completes. On interruption or a task failure the errors
			// are logged and an empty set is returned, so no services are registered.
			Set<String> taskResult = loaderTask.get();
			final String msg2 = "Resultados da busca de serviços recuperados. Tempo em aguardo: %s millis.";
			log(String.format(msg2, (System.currentTimeMillis() - start)));
			return taskResult;
		} catch (final InterruptedException e) {
			final String out = "Exceção lançada ao tentar recuperar o resultado de uma tarefa de busca de serviços.";
			log(out, e);
		} catch (final ExecutionException e) {
			final String out = "Exceção lançada pela tarefa de busca de serviços.";
			log(out, e.getCause());
		} 
		return Collections.emptySet();
	}

	/**
	 * Para todos os serviços, na ordem inversa da prioridade de início
	 */
	@PosLogoffLifecycle
	@FinalizationLifecycle
	public void stopAllServices() {
		log("Parando todos os Serviços no Logoff...");
		// Reverse of the start order, so services started first are stopped last; the same TreeSet
		// rule on equal priorities applies.
		final Set<IServiceFacade> values = new TreeSet<IServiceFacade>(Collections.reverseOrder(new StartPriorityComparator()));
		values.addAll(this.services.values());
		for (final IServiceFacade s : values) {
			try {
				stopService(s.getName());
			} catch (final Exception e) {
				log("Erro ao parar o Serviço: " + s.getName(), e);
			}
		}
	}

	/**
	 * Método de acesso ao singleton desta classe.
	 * 
	 * @return retorna o objeto <code>IServiceManager</code>
	 */
	public static synchronized IServiceManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Registra todos os serviços encontrados pela tarefa de busca de serviços
	 */
	private void loadServices() {
		// Registration runs only once; after the first pass the flag stays true, even if some
		// classes failed to register.
		if (!this.isRegisteredServices()) {
			final Set<String> servicesClasses = getTaskResult();
			for (final String classe : servicesClasses) {
				try {
					loadService(classe);
				} catch (final Throwable throwable) {
					log("Erro ao registar o serviço da classe: " + classe, throwable);
				}
			}
			setRegisteredServices(Boolean.TRUE);
		}
	}

	private void loadService(final String classe) throws ClassNotFoundException {
		final Class<? extends IService> serviceClass = getServiceClass(classe);
		if (serviceClass != null) {
			final String name = ServiceAnnotationsReader.getServiceName(serviceClass);
			register(name, serviceClass);
		} else {
			this.log.write(this, 2, "Erro ao registar o serviço da classe: " + classe);
			this.log.write(this, 2, "Serviço não foi criado corretamente pelo FDDB.");
		}
	}

	@SuppressWarnings("unchecked")
	private Class<? extends IService> getServiceClass(final String className) throws ClassNotFoundException {
		final Class<?> clazz = Class.forName(className);
		if (isServiceImplementation(clazz)) {
			Class<? extends IService> serviceClass = (Class<? extends IService>) clazz;
			return serviceClass;
		}
		return null;
	}

	/**
	 * Walks the superclass chain and checks only the interfaces each class declares directly, so a
	 * class that gets IService only through a sub-interface is not detected.
	 */
	public static boolean isServiceImplementation(Class<?> clazz) {
		Class<?> classToCheck = clazz;
		while (classToCheck != null) {
			List<Class<?>> interfaces = Arrays.asList(classToCheck.getInterfaces());
			if (interfaces.contains(IService.class)) {
				return true;
			}
			classToCheck = classToCheck.getSuperclass();
		}
		return false;
	}

	/**
	 * Registra um serviço para ser gerenciado pelo <code>Servicemanager</code>
	 * 
	 * @param name
	 *            Identificação do serviço
	 * @param serviceClass
	 * 
	 * @throws BradescoServiceException
	 *             Exceção disparada quando o serviço já foi registrado
	 */
	private void register(String name, final Class<? extends IService> serviceClass) {
		// A name may be registered only once; a duplicate throws, and loadServices logs it and
		// goes on.
		IServiceFacade facade = getServiceFacade(name);
		if (facade == null) {
			facade = new ServiceFacade(serviceClass);
			this.services.put(name, facade);
			log("Serviço " + name + " registrado. Classe: " + serviceClass);
		} else {
			throw new BradescoServiceException("", "Serviço " + name + " já registrado.");
		}
	}

	@Override
	public IServiceFacade getServiceFacade(String name) {
		return this.services.get(name);
	}

	/**
	 * Método responsável por executar uma ação de serviço, a partir de uma
	 * fachada informada
	 * 
	 * @param serviceFacade
	 *            Fachada do serviço
	 * @param actionName
	 *            Ação, método, do Serviço
	 * @param params
	 *            Parâmetros da Ação
	 * @return Retorno do método executado
	 */
	private Object executeService(final IServiceFacade serviceFacade, final String actionName, final Object... params) {
		LogUtils.info("servicemanager", "Executando Serviço: " + serviceFacade.getName() + " , Ação: " + actionName);
		log("Executando Serviço: " + serviceFacade.getName() + " , Ação: " + actionName);
		blockExecutionIfStopped();
		// Counts this execution for isStopped; the executors remove it again when the action
		// ends or is refused.
		ServiceExecutionControl.addExecution();
		final ServiceType serviceType = serviceFacade.getType();
		final IServiceExecutor serviceExecutor = this.executors.get(serviceType);
		final Object result = serviceExecutor.execute(serviceFacade, actionName, params);
		final String out = "Serviço: %s , Ação: %s executada.";
		LogUtils.info("servicemanager", String.format(out, serviceFacade.getName(), actionName));
		log(String.format(out, serviceFacade.getName(), actionName));
		
		return result;
	}
	
	/**
	 * While the manager is STOPPED, a caller that is not found to be a service waits on the latch
	 * until start() releases it; when STARTED this returns at once. An interrupt ends the wait and
	 * restores the interrupt flag, so the caller proceeds.
	 */
	private void blockExecutionIfStopped(){
		synchronized (statusLock) {
			if (this.serviceManagerStatus.get() == ServiceManagerStatus.STOPPED) {
				LogUtils.debug(this,"O Barramento está parado. Verificando se a thread chamadora é um serviço");
				boolean isServiceCaller = false;
				String classes = "";
				StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
				for (int i = 1; i < stackTrace.length; i++) {
					classes += stackTrace[i].getClassName() + "." + stackTrace[i].getMethodName() + " ,";
					if (isServiceClass(stackTrace[i].getClassName())) {
						isServiceCaller = true;
						break;
					}
				}
				if (!isServiceCaller) {
					LogUtils.debug(this,"A thread chamadora não é um serviço.");
					LogUtils.debug(this,"traceThread: " + classes);
					// The status is checked again before waiting, since it can change between the
					// first check and this point.
					final CountDownLatch currentLatch = this.latch;
					if (this.serviceManagerStatus.get() == ServiceManagerStatus.STOPPED) {
						LogUtils.debug(this,"O Barramento continua parado. Colocando a thread chamadora em estado de espera: " 
												+ Thread.currentThread().getId());
						try {
							currentLatch.await();
							LogUtils.debug(this,"A execução da thread foi liberada: " + Thread.currentThread().getId());
						} catch (InterruptedException e) {
							LogUtils.error(this,"A Thread foi interrompida enquanto o Barramento de Serviços estava parado", e);
							Thread.currentThread().interrupt();
						}
					}
				}else {
					LogUtils.debug(this, "A thread chamadora é um serviço.");
				}
			}
		}
	}

	private static boolean isServiceClass(final String className) {
		try {
			return IService.class.isAssignableFrom(Class.forName(className));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Método que obtém a lista de Serviços registrados
	 * 
	 * @return a lista ordenada com os nomes de todos os Serviços registrados
	 */
	@Override
	public String[] getServices() {
		// Returns the names sorted; an empty registry gives an empty array.
		final Set<String> keys = this.services.keySet();
		String[] list = new String[keys.size()];
		list = keys.toArray(list);
		Arrays.sort(list);
		return list;
	}

	/**
	 * Método que obtém a lista de Ações registradas para um Serviço
	 * 
	 * @param service
	 *            - Serviço a ter as ações listadas
	 * 
	 * @return a lista com todas as Ações do Serviço, ou null se o Serviço
	 *         não estiver registrado
	 */
	public String[] getActions(final String service) {
		final IServiceFacade facade = getServiceFacade(service);
		if (facade != null) {
			return facade.getActions();
		}
		return null;
	}

	/**
	 * Método responsável por definir o estado ServiceStatus de um serviço
	 * 
	 * @param name
	 *            Nome do Serviço
	 * @param newState
	 *            Novo estado do Serviço
	 */
	@Override
	public void setState(final String name, final ServiceStatus newState) {
		final ServiceFacade facade = (ServiceFacade) getServiceFacade(name);
		if (facade != null) {
			facade.setState(newState);
		}
	}

	/**
	 * Carrega a lista de classes que executam os serviços de cada tipo -
	 * ServiceType
	 */
	private void loadServiceExecutors() {
		this.executors.put(ServiceType.SINGLETON, new SingletonExecutor());
		this.executors.put(ServiceType.MULTIPLE_INSTANCES, new MultipleInstancesExecutor());
		this.executors.put(ServiceType.ON_DEMAND, new OnDemandExecutor());
	}

	/**
	 * Método que retorna o ServiceStatus atual do serviço
	 * 
	 * @param serviceName
	 *            Nome do Serviço
	 * @return ServiceStatus: Iniciado, Parado
	 */
	@Override
	public ServiceStatus getState(final String serviceName) {
		final IServiceFacade serviceFacade = getServiceFacade(serviceName);
		if (serviceFacade != null) {
			final ServiceStatus status = serviceFacade.getStatus();
			return status;
		}
		return null;
	}

	/**
	 * Método que retorna o ActionStatus atual da ação
	 * 
	 * @param serviceName
	 *            Nome do Serviço
	 * @param actionName
	 *            Nome da Ação
	 * @return status da ação, ou null se o Serviço não estiver registrado
	 */
	@Override
	public ActionStatus getActionStatus(final String serviceName, final String actionName) {
		final IServiceFacade facade = getServiceFacade(serviceName);
		if (facade != null) {
			final ActionStatus actionStatus = facade.getActionStatus(actionName);
			return actionStatus;
		}
		return null;
	}

	/**
	 * Método responsável por definir o estado status de uma ação
	 * 
	 * @param serviceName
	 *            Nome do Serviço
	 * @param actionName
	 *            Nome da ação
	 * @param newState
	 *            Novo estado da Ação
	 */
	public void setActionStatus(final String serviceName, final String actionName, final ActionStatus newState) {
		final IServiceFacade facade = getServiceFacade(serviceName);
		if (facade == null) {
			final String out = "Serviço não encontrado: " + serviceName;
			log(out);
			throw new BradescoServiceNotFoundException(ServiceResponseCode.SERVICE_ERROR.getStringValue(), out);
		}

		facade.setActionStatus(actionName, newState);
	}

	/**
	 * Método que adiciona o erro mais informativo ao contexto de resposta Este
	 * método é utilizado com o intuito de retornar mensagens mais informativas
	 * geradas pelo barramento de serviços
	 * 
	 * @param context
	 *            Contexto de Resposta
	 * @param error
	 *            Informações do erro ocorrido no barramento
	 */
	@Override
	public void addErrorToContext(IContext context, IBarramentoServiceErrorBean error) {
		IContainerItem retorno = context.addContainerItem("RETURN");
		retorno.addSimpleItem("ResponseCode", ServiceResponseCode.SERVICE_ERROR.getStringValue());

		IListItem message = retorno.addListItem("MESSAGES");

		IContainerItem cont = message.addContainerItem();
		cont.addSimpleItem("CODE", String.valueOf(error.getCode()));
		cont.addSimpleItem("TEXT", error.getText());
	}

	@Override
	public Object execute(final String serviceName, final String action, final IContext context, final Boolean showErrorMessages, final Object... params) {
		// //////////////////////////////////////////////////////////////////////
		// tratamento específico para o serviço de Auditoria
		try {
			// Auditoria calls go straight to the log manager and skip statistics, context handling
			// and the executor. Params must be operation, source class, message and log name in
			// that order; unknown actions log at level 4, "fatal" at 0.
			if (serviceName.equals("Auditoria")) {
				int nivel;
				if (action.equals("debug")) {
					nivel = 4;
				} else if (action.equals("info")) {
					nivel = 3;
				} else if (action.equals("warn")) {
					nivel = 2;
				} else if (action.equals("error")) {
					nivel = 1;
				} else if (action.equals("fatal")) {
					nivel = 0;
				} else {
					nivel = 4;
				}
				
				// A missing or wrongly typed param throws, is swallowed below, and the call then
				// falls through to the normal execution path.
				IOperation op = (IOperation) params[0];
				Class<?> source = (Class<?>) params[1];
				String message = (String) params[2];
				String logName = (String) params[3];
				message = source.getSimpleName() + " - " + message;
				if (op==null) {
					logManager.write(logName, nivel, message);
				}else {
					logManager.write(op, logName, nivel, message);
				}
				return null;
			}
		} catch (final Exception ex) {
			// ignora
		}
		// //////////////////////////////////////////////////////////////////////
		// geração do no do context para as estatisticas
		final IDataServiceNode node = ServiceProvider.getInstance().getContextManager().getContextItemConverter()
				.convertContextToNode(context.getContextRootItem());
		final IServiceContext serviceCtx = ServiceProvider.getInstance().getContextManager().getServiceContext(serviceName);
		// Every started statistic must be closed; the finally block below calls endRes even on
		// early return or failure.
		final int controlStatistics = OperationStatistics.startRes(node, serviceName + "." + action, "Serviço", serviceCtx);
		// //////////////////////////////////////////////////////////////////////
		/* Remove o retorno anterior do contexto de execução do serviço */
		context.removeChild("RETURN");

		Object o = null;

		try {
			final IServiceFacade facade = getServiceFacade(serviceName);
			if (facade == null) {
				final String errorMsg = "Serviço " + serviceName + " não encontrado.";
				ServiceUtils.addExceptionToContext(context, ServiceResponseCode.SERVICE_ERROR, errorMsg);
				return null;
			}
			o = executeService(facade, action, params);
			verifyResultInContext(serviceName, action, context, showErrorMessages);
		} catch (final Exception e) {
			this.log("Erro executando Serviço: " + serviceName, e);
			ServiceUtils.addExceptionToContext(context, e);
			// showErrorMessages is unboxed here, so a null value throws.
			if (showErrorMessages) {
				ServiceUtils.showErrorDialog(serviceName + "." + action, context);
			}
		} finally {
			OperationStatistics.endRes(controlStatistics);
		}

		return o;
	}

	/**
	 * Copies the service's RETURN into the execution context, then makes sure a ResponseCode
	 * exists, defaulting to OK when the service set none.
	 */
	private void verifyResultInContext(final String serviceName, final String action, final IContext context, final Boolean showErrorMessages) {
		final String out = "Verificando resultado do serviço '%s', ação '%s', contexto '%s', showError: '%s'";
		this.log(String.format(out, serviceName, action, context, showErrorMessages));

		if (context != null) {
			moveResultToExecucionContext(serviceName, context);

			IContainerItem retorno = context.getContainerItem("RETURN");
			if (retorno == null) {
				this.log("Codigo de retorno não encontrado. Será considerado OK.");
				retorno = context.addContainerItem("RETURN");
				retorno.addSimpleItem("ResponseCode", ServiceResponseCode.OK.getStringValue());
			} else {

				final ISimpleDataItem simpleItem = retorno.getSimpleItem("ResponseCode");
				this.log(String.format("Codigo de retorno encontrado: '%s'", simpleItem));

				if (simpleItem != null) {
					final String responseCode = simpleItem.getValue();

					// The dialog is shown only for a non-OK code when showErrorMessages is true.
					if (showErrorMessages && !responseCode.equals(ServiceResponseCode.OK.getStringValue())) {
						ServiceUtils.showErrorDialog(serviceName + "." + action, context);
					}
				} else {
					retorno.addSimpleItem("ResponseCode", ServiceResponseCode.OK.getStringValue());
				}
			}
		}
	}

	private void moveResultToExecucionContext(final String serviceName, final IContext executionContext) {
		final IServiceContext serviceContext = ContextManager.getInstance().getServiceContext(serviceName);

		if (serviceContext != null) {
			final IContainerItem serviceReturn = serviceContext.getContainerItem("RETURN");

			if (serviceReturn != null) {
				final String out = "Movendo Container do Contexto '%s' para o Contexto '%s'";
				this.log(String.format(out, serviceContext, executionContext));
				ContextUtils.moveContainer(serviceContext, executionContext, serviceReturn);
			}
		}
	}

	/**
	 * Método que executa um serviço que não foi registrado no Service Manager
	 * 
	 * @param serviceName
	 *            Nome do Serviço
	 * @param classQualifiedName
	 *            Nome qualificado da classe do serviço
	 * @param action
	 *            Ação, método, a ser executada pelo serviço
	 * @param context
	 *            Contexto de execução, informações de entrada passada ao serviço
	 *            e informações de saída recebida do serviço.
	 * @param showErrorMessages
	 *            Indica se a mensagem de erro deve ser exibida
	 * @param params
	 *            Parâmetros de entrada ou saída da ação do serviço
	 * @return Dados e status de resposta da execução do serviço
	 */
	public Object executeNonRegisteredService(String serviceName, String classQualifiedName, String action,
			IContext context, Boolean showErrorMessages, Object... params) {

		final String msg = "Executando Serviço não Registrado. Serviço: '%s' - Classe: '%s'";
		this.log(String.format(msg, serviceName, classQualifiedName));

		try {
			// A service already registered under this name is run as is; the class name is then
			// not checked.
			if (!services.containsKey(serviceName)) {
				Class<? extends IService> serviceClass = getServiceClass(classQualifiedName);
				if (serviceClass != null) {
					this.register(serviceName, serviceClass);
					// garante que a fachada tenha o nome informado
					ServiceFacade serviceFacade = (ServiceFacade) services.get(serviceName);
					// Forces the facade name to the given one, since the name read from the class
					// annotations may differ.
					serviceFacade.setName(serviceName);
					this.startService(serviceName);
				}
			}
			Object result = this.execute(serviceName, action, context, showErrorMessages, params);
			return result;
		} catch (ClassNotFoundException e) {
			this.log.write(this, 3,
					"Classe do Serviço não Registrado não encontrada: " + classQualifiedName);
			ServiceUtils.addExceptionToContext(context, e, ServiceResponseCode.STRUCTURAL_ERROR);
			if (showErrorMessages) {
				ServiceUtils.showErrorDialog(classQualifiedName, context);
			}
			return null;
		} finally {
			// Runs on every exit path: non-singleton services are stopped after each call, so they
			// hold no instance between calls.
			final IServiceFacade serviceFacade = services.get(serviceName);
			if (serviceFacade != null && !serviceFacade.getType().equals(ServiceType.SINGLETON)) {
				this.stopService(serviceName);
			}
		}
	}

	public void setRegisteredServices(boolean registeredServices) {
		this.registeredServices = registeredServices;
	}

	public boolean isRegisteredServices() {
		return registeredServices;
	}

	/**
	 * indica se os serviços já foram registrados na inicialização da aplicação.
	 */
	private boolean registeredServices;

	/**
	 * Debug messages are written only when debug is enabled for this class; the overload with a
	 * Throwable always writes at level 1.
	 */
	private void log(String out) {
		if (log.isDebugEnable(ServiceManager.class)) {
			log.write("servicemanager", 4, out);
		}
	}

	private void log(String out, Throwable e) {
		log.write(this, 1, out, e);
	}

	/**
	 * Gerente de Log utilizado nas atividades de orquestração do barramento
	 */
	private final ILogManager log = ServiceProvider.getInstance().getLogManager();

	/**
	 * 
	 * A classe InstanceHolder é carregada na primeira execução de getInstance()
	 * do serviceManager. A instância é criada no momento em que a classe
	 * InstanceHolder é inicializada, o que ocorre no momento que o valor da
	 * variável estática INSTANCE é utilizado pela primeira vez em getInstance()
	 *
	 */
	private static class InstanceHolder {
		private static final ServiceManager INSTANCE = new ServiceManager();
	}
	
	/**
	 * Mapa de classes que executam os serviços de cada tipo - ServiceType
	 */
	private final Map<ServiceType, IServiceExecutor> executors = new HashMap<ServiceType, IServiceExecutor>();

	/**
	 * Released once by start() and then replaced by a fresh latch, so threads that wait after a
	 * later stop() block on the new one, not on the one already counted down.
	 */
	private volatile CountDownLatch latch = new CountDownLatch(1);
	
	/**
	 * Trava utilizada para sincronizar o start-stop do Service Manager com os serviços das aplicações
	 */
	private final Object statusLock = new Object();
	
	/**
	 * The manager begins STARTED, so calls pass straight through until stop() is called;
	 * blockExecutionIfStopped only waits while this holds STOPPED.
	 */
	private final AtomicReference<ServiceManagerStatus> serviceManagerStatus = new AtomicReference<ServiceManagerStatus>(ServiceManagerStatus.STARTED);
	
	@Override
	public void stop() {
		LogUtils.info(this, "Stop do Barramento");
		// Only the flag changes here; running executions go on, and isStopped reports true only
		// once their count reaches zero.
		this.serviceManagerStatus.set(ServiceManagerStatus.STOPPED);
	}
	
	@Override
	public void start() {
		
		LogUtils.debug(this, "Start do Barramento");
		
		// A start with no prior stop returns here, leaving the current latch uncounted for a later
		// stop.
		if (this.serviceManagerStatus.get() == ServiceManagerStatus.STARTED) {
			return;
		}
		this.serviceManagerStatus.set(ServiceManagerStatus.STARTED);
		// Releases every thread parked in blockExecutionIfStopped during the stop; the status is
		// set to STARTED first so released threads do not find STOPPED again.
		this.latch.countDown();
		// The new latch must be created after countDown so the threads already waiting are
		// released; any caller blocked on the old latch never sees the replacement.
		this.latch = new CountDownLatch(1);
	}

	@Override
	public boolean isStopped() {
		
		LogUtils.debug(this, "Verificando se o Barramento está parado");

		if (this.serviceManagerStatus.get() == ServiceManagerStatus.STARTED) {
			LogUtils.debug(this, "O Barramento está iniciado");
		}
		
		long execCount = ServiceExecutionControl.getExecutionCount();
		
		LogUtils.debug(this, "Quantide de execuções em andamento: " + execCount);
			
		// Stopped means both the STOPPED flag and no execution in progress; a STOPPED manager with
		// work still running reports false.
		boolean isStopped = (execCount == 0 && //
				this.serviceManagerStatus.get().equals(ServiceManagerStatus.STOPPED));

		String status = isStopped ? "parado" : "em execução";
		LogUtils.debug(this, "O Barramento está " + status);

		return isStopped;
	}
	
	/**
	 * Gerenciador de log do Barramento, usado nas chamadas ao serviço de Auditoria.
	 */
	private final LogManager logManager = (LogManager) ServiceProvider.getInstance().getLogManager(); 

}
