/*
 * Holds six optional ICallback hooks: before and after sync, before and after flush, activation,
 * and end. Each slot starts null and is filled by its setter, so readers must expect null for any
 * hook never set.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

import br.com.elnoza.branch.contingencia.ICallback;

public class CallbackEngineBuilder {
    /**
     * A second setter call replaces the first, so each hook holds at most one callback.
     */
    private ICallback afterSync;

    private ICallback beforeSync;

    private ICallback inActivate;

    private ICallback afterEnd;

	private ICallback beforeFlush;

	private ICallback afterFlush;

    public ICallback getAfterEnd() {
        return this.afterEnd;
    }

    public void setAfterEnd(ICallback afterEnd) {
        this.afterEnd = afterEnd;
    }

    public ICallback getInActivate() {
        return this.inActivate;
    }

    public void setInActivate(ICallback inActivate) {
        this.inActivate = inActivate;
    }

    public ICallback getBeforeSync() {
        return this.beforeSync;
    }

    public void setBeforeSync(ICallback beforeSync) {
        this.beforeSync = beforeSync;
    }

	public ICallback getAfterSync() {
		return this.afterSync;
	}

	public void setAfterSync(ICallback afterSync) {
		this.afterSync = afterSync;
	}

	public ICallback getAfterFlush() {
		return this.afterFlush;
	}

	public void setAfterFlush(ICallback afterFlush) {
		this.afterFlush = afterFlush;
	}

	public ICallback getBeforeFlush() {
		return this.beforeFlush;
	}

	public void setBeforeFlush(ICallback beforeFlush) {
		this.beforeFlush = beforeFlush;
	}
    
}
