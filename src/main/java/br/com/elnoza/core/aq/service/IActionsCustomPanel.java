package br.com.elnoza.core.aq.service;

/**
 * An operation that shows custom panels in a generic panel of its dialog.
 */
public interface IActionsCustomPanel {
}
