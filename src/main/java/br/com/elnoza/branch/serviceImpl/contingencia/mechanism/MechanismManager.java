/*
 * Reads the contingency XML file from the configured contingency folder and selects one mechanism
 * from it. The global Menu and Security settings go into a shared builder first. The first active
 * Mechanism element is then loaded, or only the one whose alias matches the last login mechanism
 * when there is one. The loaded beans become an IMechanismInfo, from which the synchronizer,
 * message storage and dependency manager are built by reflection. The getters then return those
 * instances, and each stays null if no mechanism matched or its construction failed.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.mechanism;

import br.com.elnoza.branch.contingencia.IDependencyManager;
import br.com.elnoza.branch.contingencia.IMessageStorage;
import br.com.elnoza.branch.contingencia.ISynchronizationManager;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismBuilder;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismInfo;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismManager;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.DependencyManagerInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.MechanismInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.MenuInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.MessageStorageInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.ProbeCallbackInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.ProbeInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.SecurityInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.SynchronizerManagerInfo;
import br.com.elnoza.core.aq.service.contingencia.utils.IContingencyUtils;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.StringUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jdom.DataConversionException;
import org.jdom.Element;

public class MechanismManager implements IMechanismManager {

	/**
	 * Null when no Mechanism element was both active and selected, in which case the three fields
	 * below also stay null.
	 */
	private IMechanismInfo info;
	private ISynchronizationManager synMan;
	private IMessageStorage messageStorage;
	private IDependencyManager depMan;

	/**
	 * Provides the message storage key from the native ContingencyKey library.
	 */
	public static class ContingencyKeyBridge {
		static {
			System.loadLibrary("ContingencyKey");
		}

		public static native byte[] getMessageKey();

	}

	/**
	 * All loading happens here, so a missing element or an unparsable number in the Settings
	 * section escapes as a runtime exception and no manager is created.
	 */
	public MechanismManager() {
		String configFileName = ServiceProvider.getInstance().getConfigurationManager().getContingencyConfigFolder() + File.separator + "BradescoContingencyConfiguration.xml";
		Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(configFileName);
		IMechanismBuilder builder = new MechanismBuilder();
		// Menu and security settings are loaded before the loop, so they are present in the
		// builder whichever mechanism is chosen.
		builder = this.loadMenuInfo(root.getChild("Settings"), builder);
		builder = this.loadSecurityInfo(root.getChild("Settings"), builder);
		List<Element> mechanisms = root.getChild("Mechanisms").getChildren("Mechanism");

		for (Element mechanism : mechanisms) {

			// With a last login mechanism, only the element whose alias equals its name is
			// considered; for example, a last login of "X" skips every element except alias="X",
			// and that one is skipped too if inactive.
			if (ServiceProvider.getInstance().getSecurityManager().getLastLoginMechanism() != null) {
				String mechName = ServiceProvider.getInstance().getSecurityManager().getLastLoginMechanism().getName();

				if (mechanism.getAttributeValue("alias").equals(mechName)) {

					try {
						// getBooleanValue accepts JDOM boolean text such as true or false; any
						// other text throws DataConversionException, which is logged and moves the
						// loop on to the next element.
						boolean status = (mechanism.getAttribute("active").getBooleanValue());
						if (status) {
							builder = this.loadProbeInfo(mechanism, builder);
							builder = this.loadMessageStorageInfo(mechanism, builder);
							builder = this.loadSynchronizerInfo(mechanism, builder);
							builder = this.loadDependencyInfo(mechanism, builder);
							builder = this.loadUtils(mechanism, builder);
							builder.setAlias(mechanism.getAttribute("alias").getValue());
							this.info = new MechanismInfo(builder);
							this.buildAttributes();
							// Stops at the first mechanism loaded, so later active elements are
							// ignored.
							break;
						}
					} catch (DataConversionException e) {
						ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));

					}
				}
			} else {

				// Without a last login mechanism, the first element whose active attribute is true
				// in document order is used.
				try {
					boolean status;

					status = (mechanism.getAttribute("active").getBooleanValue());
					if (status) {
						builder = this.loadProbeInfo(mechanism, builder);
						builder = this.loadMessageStorageInfo(mechanism, builder);
						builder = this.loadSynchronizerInfo(mechanism, builder);
						builder = this.loadDependencyInfo(mechanism, builder);
						builder = this.loadUtils(mechanism, builder);
						builder.setAlias(mechanism.getAttribute("alias").getValue());
						this.info = new MechanismInfo(builder);
						this.buildAttributes();
						break;
					}
				} catch (DataConversionException e) {
				    ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
				}

			}

		}

	}

	/**
	 * The settings parameter receives the Mechanism element here, so the Utils element is read per
	 * mechanism.
	 */
	private IMechanismBuilder loadUtils(Element settings, IMechanismBuilder builder) {

		String utilsClassName = null;
		try {
			// A missing Utils element makes getChild return null, and the resulting exception is
			// caught so loading continues without utilities.
			utilsClassName = settings.getChild("Utils").getChildText("Class");
		} catch (Exception e) {
			this.debug("Erro grave ao recuperar valor de configuração da classe de utilitários da Contingencia.");
			return builder;
		}

		if (utilsClassName != null && !utilsClassName.isEmpty()) {

			try {
				// The class needs an accessible no-argument constructor; each failure to find,
				// instantiate or access it is logged and the builder is returned without
				// utilities.
				Class c = Class.forName(utilsClassName);
				builder.setUtils((IContingencyUtils) c.newInstance());

			} catch (ClassNotFoundException classNotFoundEx) {
				this.debug("Erro ao encontrar a classe : " + utilsClassName + classNotFoundEx.getMessage());
			} catch (InstantiationException instantiationEx) {
				this.debug("Erro ao instanciar a classe : " + utilsClassName + instantiationEx.getMessage());
			} catch (IllegalAccessException illegalEx) {
				this.debug("Erro de acesso ilegal a classe: " + utilsClassName + illegalEx.getMessage());
			}

			return builder;

		} else {
			this.debug("Classe de utilitários da Contingência não encontrada no arquivo de configuração. BradescoContingencyConfiguration.xml");
		}

		return builder;
	}

	private void debug(String message) {
		ServiceProvider.getInstance().getLogManager().write(this.getClass(), 4, message);
	}

	/**
	 * Delay must parse as a long, and DelayUnit must match a TimeUnit constant name exactly; for
	 * example "SECONDS" gives TimeUnit.SECONDS, while "seconds" leaves the unit null.
	 */
	private IMechanismBuilder loadMenuInfo(Element settings, IMechanismBuilder builder) {
		long delay = Long.parseLong(settings.getChild("Menu").getChildText("Delay"));
		String unit = settings.getChild("Menu").getChildText("DelayUnit");
		TimeUnit timeUnit = null;
		for (TimeUnit tu : TimeUnit.values()) {
			if (tu.toString().equals(unit)) {
				timeUnit = tu;
				break;
			}
		}
		MenuInfo info = new MenuInfo();
		info.setChangeDelay(delay);
		info.setChangeDelayTimeUnit(timeUnit);
		builder.setMenuInfo(info);
		return builder;
	}

	private IMechanismBuilder loadSecurityInfo(Element settings, IMechanismBuilder builder) {
		// AuthorizationLevel text and its mode attribute are required and trimmed.
		String authLevel = settings.getChild("Security").getChildText("AuthorizationLevel").trim();
		String authMode = settings.getChild("Security").getChild("AuthorizationLevel").getAttributeValue("mode").trim();

		String devAuthLevel = "";
		String devAuthMode = "";

		// DeviceAuthorizationLevel is optional; when absent, fixed default level and mode strings
		// are stored instead.
		if (settings.getChild("Security").getChildText("DeviceAuthorizationLevel") != null) {
			devAuthLevel = settings.getChild("Security").getChildText("DeviceAuthorizationLevel").trim();
			devAuthMode = settings.getChild("Security").getChild("DeviceAuthorizationLevel").getAttributeValue("mode").trim();
		} else {
			devAuthLevel = "85";
			devAuthMode = "greater";
		}

		SecurityInfo info = new SecurityInfo();
		info.setAuthorizationLevel(authLevel);
		info.setAuthorizationMode(authMode);
		info.setDeviceAuthorizationLevel(devAuthLevel);
		info.setDeviceAuthorizationMode(devAuthMode);
		builder.setSecurityInfo(info);
		return builder;
	}

	/**
	 * Every child read here is required; PingInitDelay and PingPeriod must parse as int and
	 * Timeout as long, and PingPeriodUnit uses the same exact-name TimeUnit match as the menu
	 * delay.
	 */
	private IMechanismBuilder loadProbeInfo(Element mechanism, IMechanismBuilder builder) {
		Element probe = mechanism.getChild("Probe");
		ProbeInfo probeInfo = new ProbeInfo();
		probeInfo.setProbeClass(probe.getChild("Class").getValue());
		probeInfo.setBuilderClass(probe.getChild("BuilderClass").getValue());
		probeInfo.setPingInitDelay(Integer.parseInt(probe.getChild("PingInitDelay").getValue()));
		probeInfo.setPingPeriod(Integer.parseInt(probe.getChild("PingPeriod").getValue()));
		probeInfo.setTimeout(Long.parseLong(probe.getChild("Timeout").getValue()));
		String unit = probe.getChild("PingPeriodUnit").getValue();
		TimeUnit timeUnit = null;
		for (TimeUnit tu : TimeUnit.values()) {
			if (tu.toString().equals(unit)) {
				timeUnit = tu;
				break;
			}
		}
		probeInfo.setPingPeriodUnit(timeUnit);
		Element callbacks = probe.getChild("Callbacks");
		// LineIsOn and LineIsOff callbacks are kept as separate lists, each in document order.
		probeInfo.setLineIsOnCallbacks(this.loadProbeCallbackInfo(callbacks.getChild("LineIsOn").getChildren("Callback")));
		probeInfo.setLinesIsOffCallbacks(this.loadProbeCallbackInfo(callbacks.getChild("LineIsOff").getChildren("Callback")));
		builder.setProbeInfo(probeInfo);
		return builder;
	}

	/**
	 * Returns an empty list when there are no Callback elements; each entry records its class name
	 * and sync flag without loading the class.
	 */
	private List<ProbeCallbackInfo> loadProbeCallbackInfo(List<Element> callbacks) {
		List<ProbeCallbackInfo> callbacksInfo = new LinkedList<ProbeCallbackInfo>();
		for (Element callback : callbacks) {
			boolean sync = false;
			try {
				sync = callback.getAttribute("sync").getBooleanValue();
			} catch (DataConversionException e) {
				// invalid value: callback stays asynchronous
			}
			String callBackClass = callback.getChildText("Class");
			ProbeCallbackInfo info = new ProbeCallbackInfo();
			info.setSync(sync);
			info.setCallbackClass(callBackClass);
			callbacksInfo.add(info);
		}
		return callbacksInfo;
	}

	private IMechanismBuilder loadMessageStorageInfo(Element mechanism, IMechanismBuilder builder) {
		Element message = mechanism.getChild("MessageStorage");
		MessageStorageInfo messageInfo = new MessageStorageInfo();
		messageInfo.setClassName(message.getChild("Class").getValue());
		messageInfo.setDir(message.getChild("Dir").getValue());
		messageInfo.setSubDirFormat(message.getChild("SubDirFormat").getValue());
		try {
			// The native key bytes are turned into a String with the platform default charset; any
			// Throwable, including a library load failure, is logged and the key is left unset
			// while the rest of the storage info is still stored.
			messageInfo.setContingencyKey(new String(ContingencyKeyBridge.getMessageKey()));
		} catch (Throwable t) {
		    ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(t));
		}
		builder.setMessageStorageInfo(messageInfo);
		return builder;
	}

	/**
	 * PeriodUnit goes through the same exact-name TimeUnit match, so an unmatched value stores a
	 * null unit.
	 */
	private IMechanismBuilder loadSynchronizerInfo(Element mechanism, IMechanismBuilder builder) {
		Element sync = mechanism.getChild("SynchronizerManager");
		SynchronizerManagerInfo messageInfo = new SynchronizerManagerInfo();
		messageInfo.setClassName(sync.getChild("Class").getValue());
		messageInfo.setInitDelay(Integer.parseInt(sync.getChild("InitDelay").getValue()));
		messageInfo.setPeriod(Integer.parseInt(sync.getChild("Period").getValue()));
		String unit = sync.getChild("PeriodUnit").getValue();
		TimeUnit timeUnit = null;
		for (TimeUnit tu : TimeUnit.values()) {
			if (tu.toString().equals(unit)) {
				timeUnit = tu;
				break;
			}
		}
		messageInfo.setPeriodUnit(timeUnit);
		builder.setSynchronizerInfo(messageInfo);
		return builder;
	}

	/**
	 * Only the class name and directory are read; the class itself is loaded later in
	 * buildAttributes.
	 */
	private IMechanismBuilder loadDependencyInfo(Element mechanism, IMechanismBuilder builder) {
		Element sync = mechanism.getChild("DependencyManager");
		DependencyManagerInfo depInfo = new DependencyManagerInfo();
		depInfo.setClassName(sync.getChild("Class").getValue());
		depInfo.setDir(sync.getChild("Dir").getValue());
		builder.setDependencyInfo(depInfo);
		return builder;
	}

	/**
	 * Loads all three classes before creating any instance, so a missing class leaves all three
	 * fields null.
	 */
	private void buildAttributes() {

		try {

			Class syncClass = Class.forName(info.getSynchronizerInfo().getClassName());
			Class mesStorageClass = Class.forName(info.getMessageStorageInfo().getClassName());
			Class depManClass = Class.forName(info.getDependencyInfo().getClassName());
			// Each class must declare a public constructor taking exactly IMechanismInfo, since
			// getConstructor only finds public constructors.
			Class[] args = new Class[] { IMechanismInfo.class };

			try {
				Constructor<ISynchronizationManager> syncConstr = syncClass.getConstructor(args);
				Constructor<IMessageStorage> mesConstr = mesStorageClass.getConstructor(args);
				Constructor<IDependencyManager> depConstr = depManClass.getConstructor(args);
				try {
					// Instances are created in this order, and a failure stops the rest; for
					// example, if the message storage constructor throws, synMan is set but
					// messageStorage and depMan stay null.
					this.synMan = syncConstr.newInstance(this.info);
					this.messageStorage = mesConstr.newInstance(this.info);
					this.depMan = depConstr.newInstance(this.info);
				} catch (IllegalArgumentException e) {
				    ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
				} catch (InstantiationException e) {
				    ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
				} catch (IllegalAccessException e) {
				    ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
				} catch (InvocationTargetException e) {
				    ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
				}
			} catch (SecurityException e) {
			    ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
			} catch (NoSuchMethodException e) {
			    ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
			}
		} catch (ClassNotFoundException e) {
		    ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
		}

	}

	/**
	 * Each getter returns the instance built once in the constructor, or null if it was never
	 * built.
	 */
	@Override
	public IMessageStorage getCurrentMessageStorage() {
		return this.messageStorage;
	}

	@Override
	public ISynchronizationManager getCurrentSynchronizationManager() {
		return this.synMan;
	}

	@Override
	public IMechanismInfo getCurrentMechanismInfo() {
		return this.info;
	}

	@Override
	public IDependencyManager getCurrentDependencyManager() {
		return this.depMan;
	}
}
