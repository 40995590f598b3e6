/*
 * Login mechanism used during contingency. Credentials and profiles are checked against the cached
 * login instead of a server, and logoff drains pending messages before ending contingency.
 * checkCredentials and getProfiles both go through executeLogin, and the IContextNodeItem
 * overloads unwrap the node and delegate to the IDataServiceNode versions. The other interface
 * members return fixed answers: no relogon, no simulation mode, unlock always succeeds, null
 * driver and contingency mechanism, and the name "contingency".
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.ExportMessages;
import br.com.elnoza.branch.serviceImpl.contingencia.utils.MessageUtils;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.aq.service.IContingencyLoginMechanism;
import br.com.elnoza.core.aq.service.contingencia.ContingencyCoreEngine;
import br.com.elnoza.core.aq.service.contingencia.enums.ExportState;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.security.cachelogon.CacheLogin;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FWContingencyLogin implements IContingencyLoginMechanism {

	@Override
	public boolean checkCredentials(IDataServiceNode node, UserInfoBean userInfo)
			throws InvalidLoginException, LoginException {
		Set<UserProfile> profiles = null;
		// Returns true only when the cached login yields a non-empty profile set; a LoginException
		// becomes false. The node argument is not used.
		try {
			// Valida as credenciais através do login em cache
			profiles = this.executeLogin(userInfo);
			
			if (profiles.size() != 0)
				return true;
			
		} catch (LoginException e) {
			return false;
		}
		return false;
	}

	@Override
	public Set<UserProfile> executeLogin(UserInfoBean userInfo)
			throws InvalidLoginException, LoginException {
		// A new CacheLogin is built on each call, so this class keeps no login state between
		// calls.
		CacheLogin login = new CacheLogin();
		return login.executeLogin(userInfo);
	}

	@Override
	public boolean executeLogoff(UserInfoBean userInfo) throws LoginException {
		
		// Flush
		boolean lineIsOn = ContingencyServiceProvider.getInstance().getProbeManager().ping();
		// Messages are flushed only if the ping succeeds; otherwise they remain and are counted
		// for export below.
		if (lineIsOn) {
			ContingencyServiceProvider.getInstance().getContingencyEngine().flushMessages();
		}
		
		// Retornando catraca caso o operador já tenha feito login.
		if (ContingencyCoreEngine.getInstance().getExportState() != ExportState.IN_SHUTDOWN){
			ContingencyCoreEngine.getInstance().setExportState(ExportState.IN_LOGOFF);
		}
		
		// Export runs only for a positive count; with 0 the method goes straight to end(), which
		// runs on every logoff that gets this far. The method then always returns true.
		int number = MessageUtils.getNumberMessagesToExport();
		if (number > 0) {
			this.export();
		}
		
		ContingencyServiceProvider.getInstance().getContingencyEngine().end();
		
		return true;
	}

	private void export() {
		ServiceProvider.getInstance().getDataService().getRootDataServiceNode();
		ExportMessages exporter = new ExportMessages();
		exporter.export();
	}
	
	@Override
	public Class getClassDriver() {
		return null;
	}

	@Override
	public String getName() {
		return "contingency"; //$NON-NLS-1$
	}

	@Override
	public List<String> getProfiles(IDataServiceNode node, UserInfoBean userInfo)
			throws InvalidLoginException, LoginException {
		// Names follow the set's iteration order, and the list is sized to the set up front.
		Set<UserProfile> profiles = this.executeLogin(userInfo);
		List<String> profileStrs = new ArrayList<String>(profiles.size());
		for (UserProfile up : profiles) {
			profileStrs.add(up.getName());
		}
		return profileStrs;
	}

	@Override
	public boolean getRelogon() {
		return false;
	}

	@Override
	public boolean isSimulationMode() {
		return false;
	}

	@Override
	public void revalidate() {
		// Nada para fazer
	}

	@Override
	public void setName(String name) {
		// The name is fixed, so renaming is rejected.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setRelogon(boolean relogon) {
		// Nada para fazer
	}

	@Override
	public boolean unlockSession(boolean isBlock) throws LoginException {
		// Returns true whatever isBlock is.
		return true;
	}

	@Override
	public IContingencyLoginMechanism getContingencyMechanism() {
		return null;
	}

	@Override
	public boolean checkCredentials(IContextNodeItem node, UserInfoBean userInfo)
			throws InvalidLoginException, LoginException {
		// The node must be a ContextNodeItem or the cast throws; a null node is passed on as a
		// null data service node.
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode nodeItem = null;
		if (item != null) {
			nodeItem = item.getWrapperNode();
		}
		return this.checkCredentials(nodeItem, userInfo);
	}

	@Override
	public List<String> getProfiles(IContextNodeItem node, UserInfoBean userInfo)
			throws InvalidLoginException, LoginException {
		// Same unwrap rule as checkCredentials, then delegates to the IDataServiceNode overload.
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode nodeItem = null;
		if (item != null) {
			nodeItem = item.getWrapperNode();
		}
		return this.getProfiles(nodeItem, userInfo);
	}

}
