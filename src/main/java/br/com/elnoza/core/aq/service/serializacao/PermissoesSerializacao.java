package br.com.elnoza.core.aq.service.serializacao;

/**
 * What a serialized object allows; the names are also the keys of its ".prop" file.
 */
public enum PermissoesSerializacao {
	/**
	 * Renaming a constant changes its key in existing ".prop" files.
	 */
	LER, ESCREVER, DELETAR
}
