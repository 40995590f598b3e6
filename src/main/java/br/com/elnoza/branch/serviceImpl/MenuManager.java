/*
 * Changes whether menu items are enabled and visible, and tells observers to repaint them. Each of
 * the four list methods builds a GeneralMenuInfo for every given bean and passes its text id to
 * the matching MenuSECOManager call. applyChanges then sends a BradescoMenuNotification so
 * observers redraw, so it is meant to follow those changes. The list methods and applyChanges
 * bracket their work with OperationStatistics start and end. The string-based methods log a
 * warning and forward a named event and its value to the server request driver.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.menu.GeneralMenuInfo;
import br.com.elnoza.core.aq.menu.IGeneralMenuInfo;
import br.com.elnoza.core.aq.menu.IMenuSECOManager;
import br.com.elnoza.core.aq.menu.MenuChangeTarget;
import br.com.elnoza.core.aq.menu.MenuSECOManager;
import br.com.elnoza.core.aq.notifications.BradescoMenuNotification;
import br.com.elnoza.core.aq.service.IMenuManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.menu.MenuInfoBean;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.LogUtils;

import java.util.List;

public class MenuManager implements IMenuManager {

	/**
	 * Set in an instance initializer, so each MenuManager gets its own MenuSECOManager before the
	 * constructor body runs.
	 */
	private IMenuSECOManager menuSecoManager;
	
	private IServiceProvider srvProvider;

	{
		menuSecoManager = new MenuSECOManager();
	}
	
	public MenuManager(IServiceProvider srvProvider){
		this.srvProvider = srvProvider;
	}
	
	public void habilitarItemMenus(List<MenuInfoBean> menuInfos) {
		
		// The int from startRes is the handle that endRes needs to close this measurement. For an
		// empty list, only this start and end pair runs.
		int controlStatistics = OperationStatistics.startRes(null,"Habilitando","Menu");
		
		IGeneralMenuInfo menuInfo;
		for (MenuInfoBean menuInfoBean : menuInfos) {
			menuInfo = new GeneralMenuInfo();
			menuInfo.setTextId(menuInfoBean.getId());
			menuInfo.setTarget(MenuChangeTarget.TF_OPERATION);

			// habilitando
			menuInfo.setProperty("Enabled");
			menuInfo.setValue(true);

			// Only the text id read back from menuInfo reaches the SECO manager; the target,
			// property and value are set on menuInfo but not passed along.
			menuSecoManager.enableMenuItem(menuInfo.getTextId());			
		}
		
		OperationStatistics.endRes(controlStatistics);
		
	}

	public void desabilitarItemMenus(List<MenuInfoBean> menuInfos) {
		
		int controlStatistics = OperationStatistics.startRes(null,"Desabilitando","Menu");
		
		IGeneralMenuInfo menuInfo;
		for (MenuInfoBean menuInfoBean : menuInfos) {
			menuInfo = new GeneralMenuInfo();
			menuInfo.setTextId(menuInfoBean.getId());
			menuInfo.setTarget(MenuChangeTarget.TF_OPERATION);

			// desabilitando
			menuInfo.setProperty("Enabled");
			menuInfo.setValue(false);

			menuSecoManager.disableMenuItem(menuInfo.getTextId());			
		}
		
		OperationStatistics.endRes(controlStatistics);
		
	}

	public void mostrarItemMenus(List<MenuInfoBean> menuInfos) {
		
		int controlStatistics = OperationStatistics.startRes(null,"Exibindo","Menu");
		
		IGeneralMenuInfo menuInfo;
		for (MenuInfoBean menuInfoBean : menuInfos) {
			menuInfo = new GeneralMenuInfo();
			menuInfo.setTextId(menuInfoBean.getId());
			menuInfo.setTarget(MenuChangeTarget.TF_OPERATION);

			// exibindo
			menuInfo.setProperty("Visible");
			menuInfo.setValue(true);

			menuSecoManager.showMenuItem(menuInfo.getTextId());			
		}
		
		OperationStatistics.endRes(controlStatistics);
		
	}

	public void ocultarItemMenus(List<MenuInfoBean> menuInfos) {
			
		int controlStatistics = OperationStatistics.startRes(null,"Ocultando","Menu");
		
		IGeneralMenuInfo menuInfo;
		for (MenuInfoBean menuInfoBean : menuInfos) {
			menuInfo = new GeneralMenuInfo();
			menuInfo.setTextId(menuInfoBean.getId());
			menuInfo.setTarget(MenuChangeTarget.TF_OPERATION);

			// ocultando
			menuInfo.setProperty("Visible");
			menuInfo.setValue(false);

			menuSecoManager.hideMenuItem(menuInfo.getTextId());			
		}
		
		OperationStatistics.endRes(controlStatistics);
		
	}

	public void applyChanges() {
		
		int controlStatistics = OperationStatistics.startRes(null,"Repintando","Menu");
		// avisa os observadores que os status dos menus mudaram para que sejam repintados
		BradescoMenuNotification menuNotification = new BradescoMenuNotification();
		// Notifies through the ServiceProvider singleton rather than the srvProvider given to the
		// constructor.
		ServiceProvider.getInstance().getObserverManager().throwNotification(menuNotification);
		
		OperationStatistics.endRes(controlStatistics);
	}
	
	public void mostrarTransacao(String mTransacao) {
		LogUtils.warning(this, "Esse método não esta mais em uso na versao 2.0 , favor contactar a equipe funcional e solicitar a mudança do mesmo");
		// The first argument names the event kind, and the transaction id is passed on as given;
		// the other string methods follow the same pattern with their own event names.
		srvProvider.getDriverManager().getServerReqDriver().menusAB2notify("INSERE_TRANSACAO", mTransacao);
	}
	
	public void ocultarTransacao(String oTransacao) {
		LogUtils.warning(this, "Esse método não esta mais em uso na versao 2.0 , favor contactar a equipe funcional e solicitar a mudança do mesmo");
		srvProvider.getDriverManager().getServerReqDriver().menusAB2notify("REMOVE_TRANSACAO", oTransacao);
	}

	public void habilitarTransacao(String hTransacao) {
		LogUtils.warning(this, "Esse método não esta mais em uso na versao 2.0 , favor contactar a equipe funcional e solicitar a mudança do mesmo");
		srvProvider.getDriverManager().getServerReqDriver().menusAB2notify("HABILITA_TRANSACAO", hTransacao);
	}

	public void desbilitaTransacao(String dTransacao) {
		LogUtils.warning(this, "Esse método não esta mais em uso na 2.0 , favor contactar a equipe funcional e solicitar a mudança do mesmo");
		srvProvider.getDriverManager().getServerReqDriver().menusAB2notify("DESABILITA_TRANSACAO", dTransacao);
	}
	
	public void habilitarMenu(String hMenu) {
		LogUtils.warning(this, "Esse método não esta mais em uso na 2.0 , favor contactar a equipe funcional e solicitar a mudança do mesmo");
		srvProvider.getDriverManager().getServerReqDriver().menusAB2notify("HABILITA_MENU", hMenu);
	}
	
	public void desabilitarMenu(String dMenu) {
		LogUtils.warning(this, "Esse método não esta mais em uso na 2.0 , favor contactar a equipe funcional e solicitar a mudança do mesmo");
		srvProvider.getDriverManager().getServerReqDriver().menusAB2notify("DESABILITA_MENU", dMenu);
	}	

	public void ativarMenu(String aMenu) {
		LogUtils.warning(this, "Esse método não esta mais em uso na 2.0 , favor contactar a equipe funcional e solicitar a mudança do mesmo");
		srvProvider.getDriverManager().getServerReqDriver().menusAB2notify("AB2MenuActive", aMenu);
	}
	
	public void processXMLSubMenu(String xmlString) {
		
		LogUtils.warning(this, "Esse método não esta mais em uso na 2.0 , favor contactar a equipe funcional e solicitar a mudança do mesmo");
		
		// Splits on commas, so "a,b" becomes ["a","b"]. String.split drops trailing empty strings.
		String [] xmlStrings =  xmlString.split(",");
		
		processXMLSubMenu(xmlStrings);
	}
	
	/**
	 * Example: ["a","b"] produces
	 * "<NOTIFY>EVENTO_SUBMENU,a</NOTIFY><NOTIFY>EVENTO_SUBMENU,b</NOTIFY>", which is sent in one
	 * call.
	 */
	private void processXMLSubMenu(String [] xmlStrings) {
		
		// An empty input string splits to [""], whose length is 1, so it passes this guard and
		// sends one NOTIFY with an empty value.
		if (xmlStrings == null || xmlStrings.length == 0){
			return ;
		}
		
		StringBuilder builder = new StringBuilder();
		
		//once for every String
		for (String s : xmlStrings) {
			builder.append("<NOTIFY>").append("EVENTO_SUBMENU").append(",").append(s).append("</NOTIFY>");
		}
		String eventValue = builder.toString();
		
		srvProvider.getDriverManager().getServerReqDriver().menusAB2notify("EVENTO_SUBMENU", eventValue);
	}

}
