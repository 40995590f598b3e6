package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A bean whose properties operations change while it shows; each flag is 1 (yes) or 0 (no).
 */
public interface IRuntimeModifiableBean {

	/**
	 * The flags are ints, 1 for yes and 0 for no, not booleans.
	 */
	void setActivated(int activated);

	int getActivated();

	void setComponentVisible(int visible);

	int getComponentVisible();

	void setEditable(int editable);

	void setCompulsory(int compulsory);

	int getCompulsory();

	void setCriptografado(int criptografado);

	/** True when the bean has no value. */
	boolean isEmpty();
}
