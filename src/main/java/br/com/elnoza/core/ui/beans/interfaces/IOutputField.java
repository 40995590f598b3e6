package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A bean that can be made an output field (1: shows its value only).
 */
public interface IOutputField {

	/**
	 * 1 makes the bean show its value only.
	 */
	void setOutputField(int outputField);
}
