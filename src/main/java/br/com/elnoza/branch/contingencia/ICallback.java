/*
 * Lets one callback object serve both as a Runnable and as a Callable returning V.
 */
package br.com.elnoza.branch.contingencia;

import java.util.concurrent.Callable;

public interface ICallback<V> extends Runnable, Callable<V>{

}
