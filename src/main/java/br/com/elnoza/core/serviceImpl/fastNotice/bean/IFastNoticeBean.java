package br.com.elnoza.core.serviceImpl.fastNotice.bean;

/**
 * A fast notice: its name (title), description and type.
 */
public interface IFastNoticeBean {

	String getName();

	String getDescription();

	/**
	 * The type can be set, but this interface gives no way to read it.
	 */
	void setType(String type);
}
