/*
 * Declares the AB2 host operations. Each ADP variable accessor has two overloads, one over a
 * data-service node and one over a context node item. Activities run by action and owner, with an
 * overload taking a wait flag.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;

/**
 * The AB2 host program (Vanguarda): its ADP variables and activities.
 */
public interface IVanguardaManager {

	void setADPVariable(IDataServiceNode node, String name, String value);

	String getADPVariable(IDataServiceNode node, String name);

	void executeActivity(String action, String actionOwner);

	void executeActivity(String action, String actionOwner, boolean wait);

	void waitEndAB2Activity();

	void setADPVariable(IContextNodeItem nodeItem, String name, String value);

	String getADPVariable(IContextNodeItem nodeItem, String name);
}
