package br.com.elnoza.branch.serviceImpl.contingencia.enums;

/**
 * Classe de stados da Sonda
 * 
 */

public enum ProbeState {

  /**
   * Probe lifecycle states, from not ready through stopped.
   */
  NOT_READY,
  READY,
  RUNNING,
  PAUSED,

  STOPPED,

}
