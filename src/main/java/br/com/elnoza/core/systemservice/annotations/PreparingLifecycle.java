package br.com.elnoza.core.systemservice.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a system-service method that ServerSystem runs while the system is prepared; the description is shown meanwhile.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PreparingLifecycle {
	/**
	 * Sent to the splash before the method runs, even when left at the default.
	 */
	String description() default "";
}
