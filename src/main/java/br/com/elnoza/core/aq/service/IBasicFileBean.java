package br.com.elnoza.core.aq.service;

/**
 * A file the file manager works on.
 */
public interface IBasicFileBean {
}
