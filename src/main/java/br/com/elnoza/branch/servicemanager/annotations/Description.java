/*
 * Deprecated runtime annotation whose value ServiceAnnotationsReader uses as the fallback service
 * description.
 */
package br.com.elnoza.branch.servicemanager.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface Description {

	@Deprecated
	String value();

}// end of class
