/*
 * Declares the serialization manager. It stores, reads, updates and deletes Serializable objects
 * by id, and InfoSerializacao gives the folder, owner, permissions and key. Each operation throws
 * its own subclass of BradescoSerializacaoException, which carries the error code. The interface
 * itself extends Serializable.
 */
package br.com.elnoza.core.aq.service.serializacao;

import br.com.elnoza.core.aq.service.serializacao.excecoes.AtualizacaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.DelecaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.InsercaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.LeituraSerializacaoException;

import java.io.Serializable;

/**
 * The serialization manager handed to operations: objects kept in files by id, with owner and permissions.
 */
public interface IGestorSerializacao extends Serializable {

	void serializarObjeto(String id, Serializable obj, InfoSerializacao info) throws InsercaoSerializacaoException;

	/**
	 * Same as the previous overload, with a verificar flag.
	 */
	void serializarObjeto(String id, Serializable obj, InfoSerializacao info, boolean verificar)
			throws InsercaoSerializacaoException;

	Serializable lerObjeto(String id, InfoSerializacao info) throws LeituraSerializacaoException;

	/**
	 * The read and delete overloads with a validar flag sit next to the forms without one.
	 */
	Serializable lerObjeto(String id, InfoSerializacao info, boolean validar) throws LeituraSerializacaoException;

	void atualizarObjeto(String id, Serializable obj, InfoSerializacao info) throws AtualizacaoSerializacaoException;

	void deletarObjeto(String id, InfoSerializacao info) throws DelecaoSerializacaoException;

	void deletarObjeto(String id, InfoSerializacao info, boolean validar) throws DelecaoSerializacaoException;
}
