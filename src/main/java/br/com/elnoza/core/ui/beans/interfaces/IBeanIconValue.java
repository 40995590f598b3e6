package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A bean with icons (by image id).
 */
public interface IBeanIconValue {

	/**
	 * Each id names an image. The disabled and pressed icons are set apart from the normal one.
	 */
	void setIconId(String iconId);

	void setDisabledIconId(String iconId);

	void setPressedIconId(String iconId);
}
