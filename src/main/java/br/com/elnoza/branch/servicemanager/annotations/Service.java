package br.com.elnoza.branch.servicemanager.annotations;

import br.com.elnoza.core.servicemanager.enums.ServiceType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Inherited, so a subclass without its own Service annotation takes its parent's name and
 * settings.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Inherited
public @interface Service {

	/**
	 * Nome do serviço
	 * 
	 * @return String
	 */
	String name();

	/**
	 * Descrição do serviço
	 * 
	 * @return String
	 */
	String description() default "";

	/**
	 * Se o serviço pode ser iniciado após o login
	 * 
	 * @return boolean
	 */
	boolean startOnLogon();

	/**
	 * Indica o tipo de serviço: On Demand ou Singleton
	 * 
	 * @return ServiceType
	 */
	ServiceType type() default ServiceType.SINGLETON;

	/**
	 * Indica prioridade de inicialização
	 * 
	 * @return int
	 */
	int startPriority() default 10;

}// end of class
