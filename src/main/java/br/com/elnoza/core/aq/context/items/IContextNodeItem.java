package br.com.elnoza.core.aq.context.items;

/**
 * The root item of a context, over a data-service node.
 */
public interface IContextNodeItem extends IContainerItem {
}
