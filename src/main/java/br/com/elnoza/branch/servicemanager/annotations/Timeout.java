package br.com.elnoza.branch.servicemanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Allowed on types and methods. With the default unit, duration 30 means 30 seconds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
@Inherited
public @interface Timeout {

	/**
	 * Duração de tempo até que o timeout seja atingido
	 * 
	 * @return long
	 */
	long duration();
	
	/**
	 * Unidade de tempo para ser usada com o duration
	 * 
	 * @return TimeUnit
	 */
	TimeUnit timeUnit() default TimeUnit.SECONDS;

}// end of class
