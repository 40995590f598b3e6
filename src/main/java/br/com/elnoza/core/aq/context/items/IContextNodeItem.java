package br.com.elnoza.core.aq.context.items;

/**
 * A context item that wraps a data-service node.
 */
public interface IContextNodeItem {
}
