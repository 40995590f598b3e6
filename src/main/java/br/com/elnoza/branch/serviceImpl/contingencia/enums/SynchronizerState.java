package br.com.elnoza.branch.serviceImpl.contingencia.enums;

/**
 * Classe de tipo enumeration, com dos valores de definem quando o sincronizador
 * está realizando a sincronização.
 * 
 * 
 */

public enum SynchronizerState {
  /**
   * SYNCHRONIZING while running, READY once finished, STOPPED otherwise.
   */
  SYNCHRONIZING, // quando a sincronização esta em execução
  STOPPED,
  READY; // quando a sincronização ja foi executada
}
