/*
 * Builds the callback, contingency and probe engines by reflection from class names in the
 * contingency configuration XML and hands them out through getters. The constructor loads the
 * document once and passes its root to three loaders, each reading one element under Engines and
 * filling one field. A loader whose class loading or construction fails logs the stack trace and
 * leaves its field null, so a getter can return null while the other engines still load.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.branch.contingencia.ICallbackEngine;
import br.com.elnoza.branch.contingencia.IContingencyEngine;
import br.com.elnoza.branch.contingencia.IEngineManager;
import br.com.elnoza.branch.contingencia.IProbeEngine;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.CallbackEngineBuilder;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.StringUtils;

import java.io.File;
import java.lang.reflect.Constructor;

import org.jdom.Element;

public class EngineManager implements IEngineManager {
	private ICallbackEngine callbackEngine;
	private IContingencyEngine contingencyEngine;
	private IProbeEngine probeEngine;

	public EngineManager() {
		String configFileName = ServiceProvider.getInstance().getConfigurationManager().getContingencyConfigFolder()
				+ File.separator + "BradescoContingencyConfiguration.xml";

		Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(configFileName);
		// The three loaders share no state, so a failure logged in one does not stop the next from
		// running.
		loadCallbackEngine(root);
		loadContingencyEngine(root);
		loadProbeEngine(root);

	}

	/**
	 * Método que carrega o callbackEngine para realizar os callbacks
	 * 
	 * @param root
	 */
	private void loadCallbackEngine(Element root) {

		// Pegando o callback engine
		Element callbackEngineEl = root.getChild("Engines").getChild("CallbackEngine");
		// These element lookups run outside the try, so only class loading and construction errors
		// are logged below; anything thrown by the lookups leaves the constructor.
		String className = callbackEngineEl.getChildText("Class");

		// pegando as classes dos callbacks
		String afterSyncClass = callbackEngineEl.getChild("AfterSync").getChildText("Class");
		String beforeSyncClass = callbackEngineEl.getChild("BeforeSync").getChildText("Class");
		String inActivateClass = callbackEngineEl.getChild("InActivate").getChildText("Class");
		String afterEndClass = callbackEngineEl.getChild("AfterEnd").getChildText("Class");
		String beforeFlushClass = callbackEngineEl.getChild("BeforeFlush").getChildText("Class");
		String afterFlushClass = callbackEngineEl.getChild("AfterFlush").getChildText("Class");

		try {
			// Each callback class needs a public no-argument constructor and must implement
			// ICallback; if any of the six fails, the engine below is never built and
			// callbackEngine stays null.
			ICallback afterSync = (ICallback) Class.forName(afterSyncClass).newInstance();
			ICallback beforeSync = (ICallback) Class.forName(beforeSyncClass).newInstance();
			ICallback inActivate = (ICallback) Class.forName(inActivateClass).newInstance();
			ICallback afterEnd = (ICallback) Class.forName(afterEndClass).newInstance();
			ICallback beforeFlush = (ICallback) Class.forName(beforeFlushClass).newInstance();
			ICallback afterFlush = (ICallback) Class.forName(afterFlushClass).newInstance();

			// builder
			CallbackEngineBuilder builder = new CallbackEngineBuilder();
			builder.setAfterSync(afterSync);
			builder.setBeforeSync(beforeSync);
			builder.setInActivate(inActivate);
			builder.setAfterEnd(afterEnd);
			builder.setBeforeFlush(beforeFlush);
			builder.setAfterFlush(afterFlush);

			Class callbackEngineClass = Class.forName(className);
			
			// The engine class named under Class must declare a public constructor taking exactly
			// a CallbackEngineBuilder, which is how the six callbacks reach it.
			Constructor<ICallbackEngine> constCallEng = callbackEngineClass
					.getConstructor(CallbackEngineBuilder.class);

			callbackEngine = constCallEng.newInstance(builder);
		} catch (Exception e) {

			ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
		}

	}

	
	private void loadContingencyEngine(Element root) {
		Element contEngineEl = root.getChild("Engines").getChild("ContingencyEngine");

		String className = contEngineEl.getChildText("Class");

		try {
			// Needs a public no-argument constructor and must implement IContingencyEngine; on
			// failure the field stays null.
			contingencyEngine = (IContingencyEngine) Class.forName(className).newInstance();
		} catch (Exception e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));

		}
	}

	private void loadProbeEngine(Element root) {

		Element probeEngineEl = root.getChild("Engines").getChild("ProbeEngine");

		String className = probeEngineEl.getChildText("Class");

		try {
			// Same rule as the contingency engine: a public no-argument constructor, and the field
			// stays null on failure.
			probeEngine = (IProbeEngine) Class.forName(className).newInstance();
		} catch (Exception e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
		}

	}

	/**
	 * Null if loading failed in the constructor.
	 */
	@Override
	public ICallbackEngine getCallbackEngine() {

		return callbackEngine;
	}

	@Override
	public IContingencyEngine getContingencyEngine() {
		return contingencyEngine;
	}

	@Override
	public IProbeEngine getProbeEngine() {
		return probeEngine;
	}

}
