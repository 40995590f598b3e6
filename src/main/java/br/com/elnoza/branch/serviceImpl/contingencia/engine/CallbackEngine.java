/*
 * Dispatches the contingency lifecycle hooks. The constructor reads six callbacks from the builder
 * into a map keyed by hook name. Each hook method looks up its entry by that literal key and
 * invokes call(). Any exception, checked or runtime, is rethrown as the branch contingency
 * exception, so callers handle one checked type. The map is filled only in the constructor, and
 * the hooks may run in any order.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.engine;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.branch.contingencia.ICallbackEngine;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.CallbackEngineBuilder;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoContingencyBranchException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackEngine implements ICallbackEngine {

	/**
	 * ConcurrentHashMap rejects null values, so the constructor throws NullPointerException if the
	 * builder returns null for any of the six callbacks.
	 */
	private Map<String, ICallback> callBackMp = new ConcurrentHashMap<String, ICallback>();
			
	public CallbackEngine(CallbackEngineBuilder cbEngBuilder) {
		ICallback after = cbEngBuilder.getAfterSync();
		ICallback before = cbEngBuilder.getBeforeSync();
		ICallback inActivate = cbEngBuilder.getInActivate();
		ICallback afterE = cbEngBuilder.getAfterEnd();
		ICallback beforeFlush = cbEngBuilder.getBeforeFlush();
		ICallback afterFlush = cbEngBuilder.getAfterFlush();
		// These key strings must match the ones the hook methods look up. A misspelled key would
		// make get return null, and the resulting NullPointerException would surface wrapped by
		// that hook's catch.
		callBackMp.put("afterSync", after);
		callBackMp.put("beforeSync", before);
		callBackMp.put("inActivate", inActivate);
		callBackMp.put("beforeFlush", beforeFlush);
		callBackMp.put("afterFlush", afterFlush);
		callBackMp.put("afterEnd", afterE);
	}
	
	@Override
	public void afterSync() throws BradescoContingencyBranchException {
		try {
			this.callBackMp.get("afterSync").call();
		} catch (Exception e) {
			// Callback failures, including runtime exceptions, leave this method only as the
			// checked branch exception.
			throw new BradescoContingencyBranchException(e);
		} 
	}

	@Override
	public void beforeSync() throws BradescoContingencyBranchException {
		try {
			this.callBackMp.get("beforeSync").call();
		} catch (Exception e) {
			throw new BradescoContingencyBranchException(e);
		} 
		
	}

	@Override
	public void beforeFlush() throws BradescoContingencyBranchException {
		try {
			this.callBackMp.get("beforeFlush").call();
		} catch (Exception e) {
			throw new BradescoContingencyBranchException(e);
		} 
		
	}

	@Override
	public void afterFlush() throws BradescoContingencyBranchException {
		try {
			this.callBackMp.get("afterFlush").call();
		} catch (Exception e) {
			throw new BradescoContingencyBranchException(e);
		} 
		
	}

	@Override
	public void inActivate() throws BradescoContingencyBranchException {
		try {
			this.callBackMp.get("inActivate").call();
		} catch (Exception e) {
			throw new BradescoContingencyBranchException(e);
		} 
	}

	@Override
	public void afterEnd() throws BradescoContingencyBranchException {
		try {
			// The map is keyed rather than ordered, so storing afterEnd last in the constructor
			// has no effect on when it runs.
			this.callBackMp.get("afterEnd").call();
		} catch (Exception e) {
			throw new BradescoContingencyBranchException(e);
		} 
	}
}
