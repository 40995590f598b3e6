/*
 * Runs each call on a freshly created service instance, choosing the path from the facade's
 * status. A started service is marked busy for the call and put back to started in a finally
 * block, even if the action throws. A busy service gets another new instance and runs alongside
 * without touching the state. Any other status clears the execution record and throws a
 * not-running exception.
 */
package br.com.elnoza.branch.servicemanager.executors;

import br.com.elnoza.branch.servicemanager.ServiceExecutionControl;
import br.com.elnoza.branch.servicemanager.facade.ServiceFacade;
import br.com.elnoza.core.aq.exceptions.BradescoServiceNotRunningException;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.status.ServiceStatus;
import br.com.elnoza.core.servicemanager.IServiceFacade;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;

public class MultipleInstancesExecutor implements IServiceExecutor {
@Override
public Object execute(IServiceFacade facade, String name,
		Object... params) {
	// The facade must be a ServiceFacade, or this cast throws ClassCastException.
	ServiceFacade serviceFacade = (ServiceFacade) facade;
	Object res = null;
	if (serviceFacade.getStatus().equals(ServiceStatus.INICIADO)){
		IService service = serviceFacade.createNewServiceInstance();
		serviceFacade.setState(ServiceStatus.OCUPADO);
		try{
			res = serviceFacade.execute(name,service, params);
		}finally{
			serviceFacade.setState(ServiceStatus.INICIADO);
		}
	}
	else if (serviceFacade.getStatus().equals(ServiceStatus.OCUPADO)){
		IService service = serviceFacade.createNewServiceInstance();
		res = serviceFacade.execute(name,service, params);
	}
	else {
		// The execution record is cleared before failing, because the action never runs on this
		// path.
		ServiceExecutionControl.removeExecution();
		String msg = "O Serviço %s está parado, nehuma ação pode ser executada.";
		throw new BradescoServiceNotRunningException(
				ServiceResponseCode.SERVICE_ERROR.getStringValue(), String
						.format(msg, facade.getName()));
	}
	return res;
}

}
