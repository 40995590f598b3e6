/*
 * Deprecated runtime annotation that ServiceAnnotationsReader reads for the service name when
 * @Service is absent.
 */
package br.com.elnoza.branch.servicemanager.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceName {

	@Deprecated
	String value();

}// end of class
