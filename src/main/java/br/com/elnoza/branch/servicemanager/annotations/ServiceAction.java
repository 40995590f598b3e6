package br.com.elnoza.branch.servicemanager.annotations;

import br.com.elnoza.branch.servicemanager.enums.ExecutionType;
import br.com.elnoza.core.aq.service.status.ActionStatus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface ServiceAction {

	/**
	 * Nome da ação de serviço
	 * 
	 * @return String
	 */
	String name();

	/**
	 * Descricao da ação de serviço
	 * 
	 * @return String
	 */
	String description() default "";

	/**
	 * Status inicial da ação de serviço
	 * 
	 * @return ActionStatus
	 */
	ActionStatus initialStatus() default ActionStatus.INDISPONIVEL;

	/**
	 * Tipo de execução da ação de serviço
	 * 
	 * @return ExecutionType
	 */
	ExecutionType executionType() default ExecutionType.NORMAL;

}// end of class
