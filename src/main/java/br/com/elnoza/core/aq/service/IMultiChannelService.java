package br.com.elnoza.core.aq.service;

/**
 * A service of the architecture that each channel has.
 */
public interface IMultiChannelService {
}
