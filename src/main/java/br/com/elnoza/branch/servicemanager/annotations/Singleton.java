package br.com.elnoza.branch.servicemanager.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indica que este serviço será do tipo singleton, ou seja, apenas
 * uma instancia dele
 * 
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface Singleton {

}// end of class
