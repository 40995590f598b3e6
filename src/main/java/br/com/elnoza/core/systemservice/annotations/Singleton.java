package br.com.elnoza.core.systemservice.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A system service created once; with useGetInstance its static getInstance() gives the instance.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Singleton {
	/**
	 * When false, the public no-argument constructor is used, as for unmarked services.
	 */
	boolean useGetInstance() default false;
}
