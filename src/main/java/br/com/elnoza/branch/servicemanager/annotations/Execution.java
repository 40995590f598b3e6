package br.com.elnoza.branch.servicemanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used only on methods. With sync left at its default, the action runs synchronously.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
@Deprecated
public @interface Execution {
	/**
	 * Valor default para uma ação de serviço ser executada sincronamente
	 * 
	 * @return padrão = true
	 */
	@Deprecated
	boolean sync() default true;

}// end of class
