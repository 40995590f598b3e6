package br.com.elnoza.branch.serviceImpl.contingencia.exceptions;

/**
 * Representa uma exceção resultante da sincronização de dados após o retorno do
 * multiplicador que requerem sincronização (ex. Pagamento)
 *
 *
 */
public class SynchronizationException {

}
