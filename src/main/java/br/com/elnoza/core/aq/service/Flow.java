package br.com.elnoza.core.aq.service;

/**
 * A flow of the operations framework (FWOP, other systems): its name, what it sends (E) and, once run, what came
 * back (S).
 */
public class Flow<E, S> {

	private final String name;

	private final E input;

	private final Class<S> resultType;

	/**
	 * Not final: it is null until the flow runs and setResult stores what came back.
	 */
	private S result;

	public Flow(String name, E input, Class<S> resultType) {
		this.name = name;
		this.input = input;
		this.resultType = resultType;
	}

	public String getName() {
		return name;
	}

	public E getInput() {
		return input;
	}

	/**
	 * The class of S, kept because the generic type is erased at runtime.
	 */
	public Class<S> getResultType() {
		return resultType;
	}

	public S getResult() {
		return result;
	}

	public void setResult(S result) {
		this.result = result;
	}
}
