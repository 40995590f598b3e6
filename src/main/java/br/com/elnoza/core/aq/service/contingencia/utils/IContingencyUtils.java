package br.com.elnoza.core.aq.service.contingencia.utils;

/**
 * Helpers a contingency mechanism names in its settings (class created by name).
 */
public interface IContingencyUtils {
}
