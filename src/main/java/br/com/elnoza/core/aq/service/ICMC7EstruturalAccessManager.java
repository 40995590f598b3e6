package br.com.elnoza.core.aq.service;

/**
 * The cheque reader as the structural operations reach it.
 */
public interface ICMC7EstruturalAccessManager {
}
