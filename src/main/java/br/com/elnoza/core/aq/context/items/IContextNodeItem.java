package br.com.elnoza.core.aq.context.items;

/**
 * An item of a context that stands for a data-service node.
 */
public interface IContextNodeItem {
}
