package br.com.elnoza.branch.serviceImpl.contingencia.enums;

/**
 * Representa o estado da contingencia em uma região.
 * 
 * 
 */
public enum ContingencyState {

	/**
	 * ON means the origin region has entered contingency.
	 */
	ON, // Quando a contingencia foi acionada na região de origem.
	/**
	 * OFF means contingency is not triggered.
	 */
	OFF; // Quando a contingencia não foi acionada na região de origem.
}
