package br.com.elnoza.core.aq.initialdialog;

import br.com.elnoza.core.actionsengine.IActionsEngine;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The teller desktop, as the start of the program drives it.
 */
public interface IArquitecturalDesktop {

	void showSplash();

	void closeSplash();

	void setActionsEngine(IActionsEngine actionsEngine);

	void setMenu(String menuId);

	String getMenuId();

	void setMenuId(String menuId);

	void setToolBarId(String toolBarId);

	void setTitleId(String titleId);

	void setDesktopIcon(String iconId);

	void setOnLoginFinishedId(String operationId);

	void onInitilizeDesktopBegin();

	void onInitilizeDesktopFinished();

	boolean initialize();

	void open();

	IDataServiceNode getDataServiceNode();

	void requestFocus();

	void setVisibleMenuBar();
}
