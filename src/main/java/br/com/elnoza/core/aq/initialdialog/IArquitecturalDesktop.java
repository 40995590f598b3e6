/*
 * Declares how the program's start-up drives the teller desktop. It covers showing and closing a
 * splash and handing over the actions engine. It also takes the ids of the menu, toolbar, title,
 * icon and the operation run after logon, and exposes hooks around desktop initialisation. Other
 * members open, focus and close the application and reach its data-service node and its visible
 * parts: internal desktop, header, status line and menu bar.
 */
package br.com.elnoza.core.aq.initialdialog;

import br.com.elnoza.core.actionsengine.IActionsEngine;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.initialdialog.BradescoHeaderLine;
import br.com.elnoza.core.initialdialog.BradescoInitialMenuBar;
import br.com.elnoza.core.initialdialog.BradescoStatusLine;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDesktopPane;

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

	void closeApplication();

	BradescoDesktopPane getInternalDesktop();

	BradescoHeaderLine getHeaderPanel();

	void setHeaderPanel(BradescoHeaderLine headerPanel);

	BradescoStatusLine getStatusLinePanel();

	void setStatusLinePanel(BradescoStatusLine statusLinePanel);

	BradescoInitialMenuBar getInitialMenuBar();

	void setInitialMenuBar(BradescoInitialMenuBar menuBar);
}
