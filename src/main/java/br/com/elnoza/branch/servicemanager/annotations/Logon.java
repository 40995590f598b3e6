package br.com.elnoza.branch.servicemanager.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indica que o serviço deverá ser iniciado assim que houver login.
 * 
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface Logon {

}// end of class
