package br.com.elnoza.cache.intefaces;

import br.com.elnoza.cache.componente.MedicaoObjeto;

import java.util.List;

/**
 * Access statistics of a scope's objects.
 */
public interface EstatisticasInterface {

	/** Most accessed first. */
	List<MedicaoObjeto> obterAcessosOrdenadosQuantidade(String escopo);

	/** Longest unused first. */
	List<MedicaoObjeto> obterAcessosOrdenadosInatividade(String escopo);
}
