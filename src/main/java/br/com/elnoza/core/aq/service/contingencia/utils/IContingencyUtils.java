package br.com.elnoza.core.aq.service.contingencia.utils;

/**
 * The helpers of a contingency mechanism: whether the host line answers.
 */
public interface IContingencyUtils {

	/**
	 * True when the host line answers. How it probes is left to each mechanism.
	 */
	boolean ping();
}
