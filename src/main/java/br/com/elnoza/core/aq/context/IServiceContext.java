package br.com.elnoza.core.aq.context;

/**
 * The context of a service of the bus.
 */
public interface IServiceContext extends IContext {

	/** Takes the containers and lists out of the context, keeping its simple values. */
	void removeAllComplexData();
}
