/*
 * A keyed holder that is also a data object, so holders can nest.
 */
package br.com.elnoza.core.aq.dataservice;

public interface IContainerObject extends IDataObject, IDataHolder {
}
