/*
 * Defines a file-based object store addressed by a string id. Read, insert, update and delete each
 * take an InfoSerializacao describing where and how the object lives, and each fails with its own
 * checked exception type. Constants give the file extensions for the serialized object and its
 * companion properties file, plus the error codes those exceptions carry.
 */
package br.com.elnoza.branch.serializacao;

import br.com.elnoza.core.aq.service.serializacao.InfoSerializacao;
import br.com.elnoza.core.aq.service.serializacao.excecoes.AtualizacaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.DelecaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.InsercaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.LeituraSerializacaoException;

import java.io.Serializable;

public interface ISerializationEngine {
	    
	/**
	 * The object itself goes into id plus .ser, and its descriptive properties go into id plus
	 * .prop, in the same directory.
	 */
	public static final String EXTENSAO_ARQUIVO_SERIALIZADO = ".ser";
	public static final String EXTENSAO_ARQUIVO_INFORMACAO = ".prop";
	
	public static final long serialVersionUID = 5977070586602952095L;
	/**
	 * The ERR_* values are passed as the first argument of the serialization exceptions. For
	 * example, SerializationEngineUtil uses ERR_FILE when the information file cannot be
	 * recreated, and ERR_CLASS when an InfoSerializacao fails validation.
	 */
	public static final String ERR_ID = "ERR_ID";
	public static final String ERR_OWNER = "ERR_OWNER";
	public static final String ERR_DIR = "ERR_DIR";
	public static final String ERR_SER = "ERR_SER";
	public static final String ERR_IO = "ERR_IO";
	public static final String ERR_SEC = "ERR_SEC";
	public static final String ERR_PERM = "ERR_PERM";
	public static final String ERR_FILE = "ERR_FILE";
	public static final String ERR_CLASS = "ERR_CLASS";
	public static final String ERR_DELETE = "ERR_DELETE";

    public Serializable lerObjeto(final String id, final InfoSerializacao info)
            throws LeituraSerializacaoException;

    public Serializable lerObjeto(final String id,
            final InfoSerializacao info, final boolean bfile)
            throws LeituraSerializacaoException;
    
    public void serializarObjeto(final String id, final Serializable obj, final InfoSerializacao info)
    		throws InsercaoSerializacaoException;
    
	public void serializarObjeto(final String id, final Serializable obj, final InfoSerializacao info,
			final boolean validar) throws InsercaoSerializacaoException;
	
	public void atualizarObjeto(final String id, final Serializable obj, final InfoSerializacao info)
			throws AtualizacaoSerializacaoException;
	
	public void deletarObjeto(final String id, final InfoSerializacao info)
			throws DelecaoSerializacaoException;
	
	public void deletarObjeto(final String id, final InfoSerializacao info, final boolean bfile)
			throws DelecaoSerializacaoException;

	public boolean getDebug();
	
	public void setDebug(final boolean debug);	


}
