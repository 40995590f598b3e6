/*
 * Provides static helpers that put a Serializable object and a companion properties file on disk
 * under root/dir/id, with the .ser and .prop extensions. They also read that properties file back,
 * set file permission flags and validate an InfoSerializacao. gravarNovoArquivoEmDisco writes the
 * object, optionally wrapping the stream in CryptographyManager encryption keyed from the info's
 * key string. The properties hold the id, the owner's canonical name and LER/ESCREVER/DELETAR
 * flags; they are built by createProperties and saved by gravarArquivoDeInformacoes. Failures are
 * rethrown as insert, delete, read or base serialization exceptions carrying ISerializationEngine
 * error codes.
 */
package br.com.elnoza.branch.serializacao.util;

import br.com.elnoza.branch.serializacao.ISerializationEngine;
import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;
import br.com.elnoza.core.aq.service.serializacao.InfoSerializacao;
import br.com.elnoza.core.aq.service.serializacao.PermissoesSerializacao;
import br.com.elnoza.core.aq.service.serializacao.excecoes.BradescoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.DelecaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.InsercaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.LeituraSerializacaoException;
import br.com.elnoza.core.security.CryptographyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;
import java.util.Set;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SerializationEngineUtil {

	
	/**
	 * Writes one "true"/"false" entry per permission. For example, permissions {LER} give
	 * LER=true, ESCREVER=false and DELETAR=false. info, its owner and its permissions must be
	 * non-null, or a NullPointerException follows.
	 */
	public static Properties createProperties(final String id, final InfoSerializacao info){
		Properties prop = new Properties();
		prop.setProperty("id",id);
		prop.setProperty("proprietario",info.getProprietario().getCanonicalName());
		prop.setProperty("LER", info.getPermissoes().contains(PermissoesSerializacao.LER)
								? Boolean.toString(true)
								: Boolean.toString(false));
		prop.setProperty("ESCREVER",info.getPermissoes().contains(PermissoesSerializacao.ESCREVER)
				 					? Boolean.toString(true)
				 					: Boolean.toString(false));
		prop.setProperty("DELETAR",info.getPermissoes().contains(PermissoesSerializacao.DELETAR)
				 					? Boolean.toString(true)
				 					: Boolean.toString(false));
		return prop;
	}
	
	/**
	 * Only builds the path and creates nothing on disk. For example, dir "cache" and id "a1" give
	 * root/cache/a1.prop, the same path carregarArquivoDeInformacoes reads.
	 */
	public static File createPropertiesFile(final String id, final InfoSerializacao info, final File root){
		File file = new File(  root, (info.getDir()+File.separator+id+ISerializationEngine.EXTENSAO_ARQUIVO_INFORMACAO));
		return file;
	}

    /**
     * Grava o arquivo de informacoes em disco contendo as informacoes sobre o
     * arquivo serializado.
     * 
     * 
     * @param prop
     *            O objeto Properties que contem as informacoes de propriedades
     *            do arquivo serializado.
     * @param file
     *            O arquivo a ser gravado em disco.
     * @throws InsercaoSerializacaoException
     *             Excecao disparada caso o arquivo ja exista e nao possa ser
     *             removido ou ocorra algum problema na gravacao.
     */
	public static void gravarArquivoDeInformacoes(final Properties prop, final File file)
		throws InsercaoSerializacaoException {
		// Removes any previous information file first so that createNewFile below can succeed. If
		// the deletion fails, nothing is written.
		if (file.exists()) {
			if (!file.delete()) {
				throw new InsercaoSerializacaoException(ISerializationEngine.ERR_FILE,
						"O arquivo existe, mas, não pode ser deletado");
			}
		}
		OutputStream out = null;
		try {
			// createNewFile returns false if the file exists again by this point. A missing parent
			// directory throws IOException instead, which is reported as ERR_FILE.
			if (!file.createNewFile()) {
				throw new InsercaoSerializacaoException(ISerializationEngine.ERR_FILE, "Erro de arquivo");
			}
			if(!file.setReadable(true)){
				throw new InsercaoSerializacaoException(ISerializationEngine.ERR_FILE, "Erro ao marcar o arquivo de informacoes com permissao de leitura na criação");
			}
			if(!file.setWritable(true)){
				throw new InsercaoSerializacaoException(ISerializationEngine.ERR_FILE, "Erro ao marcar o arquivo de informacoes com permissao de escrita na criação");
			}
			out = new FileOutputStream(file);
			// The comment argument is empty, but Properties.store still writes a timestamp comment
			// line before the entries.
			prop.store(out, "");
		} catch (IOException e) {
			throw new InsercaoSerializacaoException(ISerializationEngine.ERR_FILE, "Erro de arquivo");
		} finally {
			// Flush and close run even after a failure in the try block. An IOException here
			// replaces any exception already in flight.
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				throw new InsercaoSerializacaoException(ISerializationEngine.ERR_FILE, "Erro de arquivo");
			}
		}
	}

	/**
	 * DELETAR has no matching file flag, and the boolean results of setReadable and setWritable
	 * are not checked. The same File is returned.
	 */
	public static File applyFilePermissions(final File file,
			final Set<PermissoesSerializacao> permissions) {
		if (permissions.contains(PermissoesSerializacao.LER)) {
			file.setReadable(true);
		} else {
			file.setReadable(false);
		}
		if (permissions.contains(PermissoesSerializacao.ESCREVER)) {
			file.setWritable(true);
		} else {
			file.setWritable(false);
		}
		return file;
	}
	
	/**
	 * Only adds true entries for permissions that are present; absent permissions leave any
	 * existing entry as it was, unlike createProperties, which writes false. Keys are the
	 * PermissoesSerializacao toString values.
	 */
	public static Properties applyProperties(Properties prop, final Set<PermissoesSerializacao> permissions) {
		if (permissions.contains(PermissoesSerializacao.LER)) {
			prop.setProperty(PermissoesSerializacao.LER.toString(),Boolean.toString(true));
		} 
		if (permissions.contains(PermissoesSerializacao.ESCREVER)) {
			prop.setProperty(PermissoesSerializacao.ESCREVER.toString(), Boolean.toString(true));
		} 
		if (permissions.contains(PermissoesSerializacao.DELETAR)) {
			prop.setProperty(PermissoesSerializacao.DELETAR.toString(), Boolean.toString(true));
		}
		return prop;
	}	
	
	/**
	 * Grava o arquivo em disco após a check das permissões. Em caso de erro
	 * dispara uma excecao de inserção serializações informando o cliente do
	 * problema.
	 * 
	 * @param id
	 *            O identificador do objeto a ser persistido
	 * @param obj
	 *            O objeto a ser persistido
	 * @param info
	 *            As propriedades de serialização (diretório e chave de criptografia)
	 * @param root
	 *            O diretório raiz onde o arquivo será gravado
	 * @param validateId
	 *            Se deve falhar caso já exista um arquivo com o mesmo ID
	 * @throws InsercaoSerializacaoException
	 *             Caso ocorram problemas na gravação do arquivo
	 */
    public static File gravarNovoArquivoEmDisco(final String id,
            final Serializable obj, final InfoSerializacao info, final File root, final boolean validateId)
            throws InsercaoSerializacaoException {
		OutputStream outputStream = null;
		ObjectOutput outputWriter = null;
		File file = null;
		try {
			// The target is root/dir/id.ser, for example root/cache/a1.ser for dir "cache" and id
			// "a1".
			file = new File( root, info.getDir()+File.separator+id + ISerializationEngine.EXTENSAO_ARQUIVO_SERIALIZADO);
			// Without validateId, an existing file is simply overwritten when the output stream is
			// opened, and a missing one is created first.
			if (validateId) {
				if (file.exists()) {
					throw new InsercaoSerializacaoException("ERR_ID", "Já existe um arquivo em disco com o mesmo ID");
				}
				if (!file.createNewFile()) {
					throw new InsercaoSerializacaoException("ERR_FILE", "Erro ao criar o arquivo");
				}
			} else if (!file.exists()) {
				// The result is not checked. A file that could not be created shows up when the
				// stream opens below, as an IOException reported as ERR_PERM.
				file.createNewFile();
			}
					
			
			// Read and write are always enabled here, whatever info's permissions say.
			if(!file.setReadable(true)){
				throw new InsercaoSerializacaoException("ERR_PERM", "Erro ao marcar o arquivo com permissao de leitura na criação");
			}
			if(!file.setWritable(true)){
				throw new InsercaoSerializacaoException("ERR_PERM", "Erro ao marcar o arquivo com permissao de escrita na criação");
			}
			// A null or empty key string means the object is written as plain Java serialization,
			// with no cipher.
			if (info.getChaveCriptografia() != null&& info.getChaveCriptografia().length() > 0) {
				final SecretKey key;
				// The literal "contKeyCache" selects a key held by FlatContingencyServiceProvider
				// instead of deriving one from the string.
				if(info.getChaveCriptografia().equals("contKeyCache")){
					key = FlatContingencyServiceProvider.getInstance().getCryptoSecretKey();
				} else {
					final String chave = info.getChaveCriptografia();
					// DESKeySpec takes the first 8 bytes of the string in the platform default
					// encoding. Fewer than 8 bytes throws InvalidKeyException, which is reported
					// as ERR_SEC.
					final DESKeySpec spec = new DESKeySpec(chave.getBytes());
					key = SecretKeyFactory.getInstance(CryptographyManager.getKeyGen()).generateSecret(spec);					
				}
				final CryptographyManager crypto = CryptographyManager.getInstance();
				outputStream = crypto.out(file, key);
			} else {
				outputStream = new FileOutputStream(file);
			}
			// ObjectOutputStream writes its stream header on construction, so with a key the
			// header also passes through the encrypting stream.
			outputWriter = new ObjectOutputStream(outputStream);
			outputWriter.writeObject(obj);
		} catch (IOException e) {
			// Any IOException in the try block lands here as ERR_PERM. That includes a missing
			// directory and a non-serializable object, because NotSerializableException is an
			// IOException.
			throw new InsercaoSerializacaoException("ERR_PERM", "Erro de permissão de escrita no arquivo criado.");
		} catch (InvalidKeyException e) {
			throw new InsercaoSerializacaoException("ERR_SEC", "Chave de criptografia inválida");
		} catch (InvalidKeySpecException e) {
			throw new InsercaoSerializacaoException("ERR_SEC", "Chave de criptografia inválida");
		} catch (NoSuchAlgorithmException e) {
			throw new InsercaoSerializacaoException("ERR_SEC", "Erro na validação da chave criptografada");
		} catch (NoSuchPaddingException e) {
			throw new InsercaoSerializacaoException("ERR_SEC", "Erro na validação da chave criptografada");
		} finally {
			try {
				// The object stream is flushed and closed first, so buffered object data reaches
				// the underlying, possibly encrypting, stream before that stream is closed.
				if (outputWriter != null) {
					outputWriter.flush();
					outputWriter.close();
				}
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) {
				throw new InsercaoSerializacaoException("ERR_IO", "Erro ao finalizar a inserção do arquivo");
			}
		}
        return file;
	}

	/**
	 * Exclui do disco o arquivo na versão antiga.
	 * 
	 * @param id
	 *            O identificador do arquivo a ter a versão antiga excluída.
	 * @throws DelecaoSerializacaoException
	 */
	public static void excluirArquivoAntigoDoDisco(final String id, final String path)
			throws DelecaoSerializacaoException {
		// path is the full directory here; no root/dir join happens. For example, path
		// "/data/cache" and id "a1" target /data/cache/a1.ser. A missing file, or a directory with
		// that name, is left alone without error.
		File file = new File(path, id
				+ ISerializationEngine.EXTENSAO_ARQUIVO_SERIALIZADO);
		if (file.exists() && file.isFile()) {
			if (!file.delete()) {
				throw new DelecaoSerializacaoException("ERR_IO",
						"Erro ao excluir arquivo existente para criação de um novo");
			}
		}
	}
	
	public static Properties carregarArquivoDeInformacoes(final String id, final InfoSerializacao info, final File root) 
	throws LeituraSerializacaoException{
		InputStream inStream = null;
		Properties prop = new Properties();
		try{
			File file = new File( root, info.getDir()+File.separator+id + ISerializationEngine.EXTENSAO_ARQUIVO_INFORMACAO );
			// Existence and readability are checked before opening so that each maps to its own
			// code, ERR_FILE or ERR_PERM, rather than the ERR_IO given for stream failures.
			if(!file.exists()){
				throw new LeituraSerializacaoException(ISerializationEngine.ERR_FILE, "Erro arquivo de informacoes nao encontrado");
			}
			if(!file.canRead()){
				throw new LeituraSerializacaoException(ISerializationEngine.ERR_PERM, "Erro de permissão de leitura no arquivo de informacoes.");
			}
			inStream = new FileInputStream(file);
			// Properties.load reads the same ISO-8859-1 escaped format that Properties.store
			// writes in gravarArquivoDeInformacoes.
			prop.load(inStream);
		} catch (IOException e){
			throw new LeituraSerializacaoException( ISerializationEngine.ERR_IO, "Erro na escrita/leitura ao carregar o arquivo de informacoes");
		}finally{
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				throw new LeituraSerializacaoException(ISerializationEngine.ERR_IO, "Erro ao fechar o buffer de leitura do arquivo de informações");
			}
		}
		return prop;
	}

	/**
	 * Checks, in order: info is not null; permissions are non-empty, but only when
	 * validatePermissions is set; and dir is non-empty. The first failure throws with ERR_CLASS.
	 * The encryption key and owner are not checked.
	 */
	public static void validateInfo(final     InfoSerializacao  info, final boolean validatePermissions) throws BradescoSerializacaoException{
		if(info == null){
			throw new BradescoSerializacaoException(ISerializationEngine.ERR_CLASS,  "As propriedades de serialização estão nulas" );
		}
		if(validatePermissions && (info.getPermissoes() == null || info.getPermissoes().size() == 0)){
			throw new BradescoSerializacaoException(ISerializationEngine.ERR_CLASS,  "As propriedades de serialização não possuem permissões");
		}
		if(info.getDir() == null || info.getDir().length() == 0){
			throw new BradescoSerializacaoException(ISerializationEngine.ERR_CLASS,  "As propriedades de serialização não possuem um diretório válido");
		}
	}

}
