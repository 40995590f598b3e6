/*
 * Persists Serializable objects as files below one root directory, keeping each id as
 * "<dir>/<id>.ser" next to an "<id>.prop" properties file that records the owner class and
 * permission flags. Writes go through SerializationEngineUtil, which builds the object file and
 * the properties. The checked reads, updates and deletions first load those properties and compare
 * the stored owner with the canonical name of info's owner class before touching the object file.
 * Reads may decrypt the stream with a key taken from the contingency provider or derived from the
 * key string. A directory move is built from the public read, write and delete methods, and one
 * debug flag gates all logging.
 */
package br.com.elnoza.branch.serviceImpl.serializacao;

import br.com.elnoza.branch.serializacao.ISerializationEngine;
import br.com.elnoza.branch.serializacao.util.SerializationEngineUtil;
import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;
import br.com.elnoza.core.aq.service.serializacao.InfoSerializacao;
import br.com.elnoza.core.aq.service.serializacao.PermissoesSerializacao;
import br.com.elnoza.core.aq.service.serializacao.excecoes.AtualizacaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.BradescoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.DelecaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.InsercaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.LeituraSerializacaoException;
import br.com.elnoza.core.security.CryptographyManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Holds no state beyond root and the debug flag, so one instance serves any number of directories
 * under root.
 */
public class SerializationEngine implements ISerializationEngine {

	/**
	 * Base for every relative path; the constructor stores it unchecked, and serializarObjeto
	 * creates it on demand when it is missing.
	 */
	private File root = null;
	
	/**
	 * Starts true, so call traces and success messages are written until setDebug(false) is
	 * called.
	 */
	private boolean debug = true;
	
	public SerializationEngine(File root) {
		this.root = root;	
	}

	/**
	 * Validates info and makes sure root and info's directory exist as a readable, writable
	 * directory. It then writes the object file, applies the requested permissions to it, and only
	 * after that writes the properties file.
	 */
	public void serializarObjeto(String id, Serializable obj, InfoSerializacao info) throws InsercaoSerializacaoException {

		log("serializarObjeto", id, info);
		
		// Validar os parâmetros básicos de entrada.
		try {
			// The true flag is passed only on this insert path, while the read and delete paths
			// pass false; any validation failure is rethrown as an insertion error wrapping it.
			SerializationEngineUtil.validateInfo(info, true);
		}

		catch (BradescoSerializacaoException e) {
			throw new InsercaoSerializacaoException(e);
		}

		// The short-circuit calls mkdirs only when root is missing, and fails only if that
		// creation itself fails.
		if (!root.exists() && !root.mkdirs())
			throw new InsercaoSerializacaoException("ERR_DIR", "Diretório raiz inválido.");

		File diretorioInfo = new File(root, info.getDir());

		if (!diretorioInfo.exists() && !diretorioInfo.mkdirs())
			throw new InsercaoSerializacaoException("ERR_DIR", "Erro ao criar diretorio passado na info de serialização");

		if (!diretorioInfo.isDirectory())
			throw new InsercaoSerializacaoException("ERR_FILE", "Diretório passado no info já existe na máquina como um arquivo");

		// A missing permission is first granted with setReadable or setWritable; the insert fails
		// only when the platform refuses that change.
		if (!diretorioInfo.canRead()) {
			if (!diretorioInfo.setReadable(true))
				throw new InsercaoSerializacaoException("ERR_PERM", "O diretorio passado na info de serialização não possui permissão de leitura");
		}

		if (!diretorioInfo.canWrite()) {
			if (!diretorioInfo.setWritable(true))
				throw new InsercaoSerializacaoException("ERR_PERM", "O diretorio passado na info de serialização não possui permissão de escrita");
		}

		// Written before the properties, so the object file exists even if the properties step
		// below throws.
		File file = SerializationEngineUtil.gravarNovoArquivoEmDisco(id, obj, info, root, true);

		SerializationEngineUtil.applyFilePermissions(file, info.getPermissoes());

		// Gravar o arquivo de informações (proprietário e permissões) do objeto.
		Properties prop = SerializationEngineUtil.createProperties(id, info);
		File infoFile = SerializationEngineUtil.createPropertiesFile(id, info, root);
		SerializationEngineUtil.gravarArquivoDeInformacoes(prop, infoFile);

		if (debug) 
			ServiceProvider.getInstance().getLogManager().write(this, 3, "serializarObjeto: Serialização realizada com sucesso.");
	}

	/**
	 * With verificar, after the normal insert the properties file is read back and rewritten from
	 * info when it is absent or lacks the owner or LER entry; errors from that pass surface as
	 * InsercaoSerializacaoException.
	 */
	@Override
	public void serializarObjeto(String id, Serializable obj, InfoSerializacao info, boolean verificar) throws InsercaoSerializacaoException {
		serializarObjeto(id, obj, info);
		
		if (verificar)
			regravarProperties(id, info);
	}
	
	/**
	 * Returns the properties on disk when they hold both the proprietario and LER keys; otherwise
	 * it rebuilds them from info, writes them and returns the rebuilt set. Only key presence is
	 * tested, so stored values that disagree with info are kept as they are.
	 */
	private Properties regravarProperties(String id, InfoSerializacao info) throws InsercaoSerializacaoException {
		try {
			Properties infoProp = SerializationEngineUtil.carregarArquivoDeInformacoes(id, info, root);
					
			if (infoProp == null || infoProp.getProperty("proprietario") == null || infoProp.getProperty(PermissoesSerializacao.LER.toString()) == null) {
				Properties prop = SerializationEngineUtil.createProperties(id, info);
				File infoFile = SerializationEngineUtil.createPropertiesFile(id, info, root);
				SerializationEngineUtil.gravarArquivoDeInformacoes(prop, infoFile);
				
				infoProp = prop;
				
				if (debug) 
					ServiceProvider.getInstance().getLogManager().write(this, 3, "serializarObjeto: regravação do arquivo properties."); 
			} 
			
			return infoProp;
		} catch (Exception e) {
			// A read error keeps its own code; anything else, including a write failure, is
			// reported as ERR_CLASS with the cause attached.
			if (e instanceof LeituraSerializacaoException)
				throw new InsercaoSerializacaoException(((LeituraSerializacaoException) e).getCode(), e.getMessage());
			else 
				throw new InsercaoSerializacaoException("ERR_CLASS", "Exceção não esperada", e);
		}
	}

	/**
	 * Loads the properties, requires the stored owner to equal info's owner class name and LER to
	 * be exactly "true", then deserializes the object file, either plainly or through a decrypting
	 * stream. A null properties set or a missing LER entry raises NullPointerException, which the
	 * final catch turns into ERR_CLASS.
	 */
	public Serializable lerObjeto(String id, InfoSerializacao info) throws LeituraSerializacaoException {
		
		log("lerObjeto", id, info);
		
		// Validar os parâmetros básicos de entrada.
		
		try {
			SerializationEngineUtil.validateInfo(info, false);
		}

		catch (BradescoSerializacaoException e1) {
			throw new LeituraSerializacaoException(e1.getCode(), e1);
		}

		InputStream inputStream = null;
		ObjectInput input = null;
		Serializable obj = null;

		try {
			Properties infoProp = SerializationEngineUtil.carregarArquivoDeInformacoes(id, info, root);

			if (!info.getProprietario().getCanonicalName().equals(infoProp.getProperty("proprietario")))
				throw new LeituraSerializacaoException("ERR_OWNER", "Erro na validação do proprietário da classe.");

			// Only the exact string "true" grants reading; a stored "TRUE" is refused.
			if (!infoProp.getProperty(PermissoesSerializacao.LER.toString()).equals(Boolean.toString(true)))
				throw new LeituraSerializacaoException("ERR_PERM", "Erro de permissão.");

			// Object files resolve as root/dir/id.ser, the same path the delete methods build.
			File file = new File(root, info.getDir() + File.separator + id + ".ser");

			if (!file.exists())
				throw new LeituraSerializacaoException("ERR_FILE", "Arquivo não existe");

			if (!file.canRead())
				throw new LeituraSerializacaoException("ERR_PERM", "Erro de permissão de leitura ao carregar objeto.");

			// A null or empty key selects an unencrypted stream; in this branch a null read back
			// from the file is returned as is, while the encrypted branch below rejects null.
			if (info.getChaveCriptografia() == null || info.getChaveCriptografia().length() <= 0) {
				inputStream = new FileInputStream(file);
				input = new ObjectInputStream(inputStream);
				obj = (Serializable) input.readObject();
				if (debug)
					ServiceProvider.getInstance().getLogManager().write(this, 3, "lerObjeto: Leitura realizada com sucesso.");
			} else {
				
				CryptographyManager crypto = CryptographyManager.getInstance();

				SecretKey key = null;

				// This literal asks for the key held by FlatContingencyServiceProvider instead of
				// deriving one from the string.
				if (info.getChaveCriptografia().equals("contKeyCache")) {
					
					key = FlatContingencyServiceProvider.getInstance().getCryptoSecretKey();
					
				} else {
				
					String chave = info.getChaveCriptografia();
					// The key string's bytes come from the platform default charset. DESKeySpec
					// uses only the first 8 bytes and throws InvalidKeyException when there are
					// fewer, which the catch below maps to ERR_SEC; for example "abc12345xyz"
					// gives the same key as "abc12345".
					DESKeySpec spec = new DESKeySpec(chave.getBytes());
					key = SecretKeyFactory.getInstance(CryptographyManager.getKeyGen()).generateSecret(spec);					
				}

				// crypto.in supplies the stream the ObjectInputStream reads from; both are closed
				// in the finally block.
				inputStream = crypto.in(file, key);
				input = new ObjectInputStream(inputStream);
				obj = (Serializable) input.readObject();
				
				if (obj == null) {
					throw new LeituraSerializacaoException("ERR_SEC", "Erro ao recuperar o objeto criptografado");
				}

				// Returning here still runs the finally block, which closes the streams before the
				// caller receives obj.
				return obj;
			}
		} catch (FileNotFoundException e) {
			// FileNotFoundException must be caught ahead of IOException because it is a subclass
			// of it.
			throw new LeituraSerializacaoException("ERR_FILE", "Erro de arquivo");
		} catch (IOException e) {
			throw new LeituraSerializacaoException("ERR_IO", "Erro na escrita/leitura");
		} catch (ClassNotFoundException e) {
			throw new LeituraSerializacaoException("ERR_CLASS", "Classe não encontrada");
		} catch (InvalidKeyException e) {
			throw new LeituraSerializacaoException("ERR_SEC", e);
		} catch (InvalidKeySpecException e) {
			throw new LeituraSerializacaoException("ERR_SEC", e);
		} catch (NoSuchAlgorithmException e) {
			throw new LeituraSerializacaoException("ERR_SEC", e);
		} catch (NoSuchPaddingException e) {
			throw new LeituraSerializacaoException("ERR_SEC", e);
		} catch (Exception e) {
			// Errors raised deliberately above pass through unchanged; any other exception becomes
			// ERR_CLASS.
			if (e instanceof LeituraSerializacaoException)
				throw (LeituraSerializacaoException) e;
			else 
				throw new LeituraSerializacaoException("ERR_CLASS", "Exceção não esperada", e);
		} finally {
			// Closes input before its underlying stream. Because a throw in finally overrides the
			// try block, a close failure replaces both a successful result and any error already
			// in flight with ERR_IO.
			try {
				if (input != null)
					input.close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				throw new LeituraSerializacaoException("ERR_IO", "Erro na escrita/leitura");
			}
		}

		return obj;
	}

	/**
	 * Same read as the two-argument version except for where the properties come from: with
	 * validar they come from regravarProperties, which repairs a missing or incomplete properties
	 * file before the owner and LER checks run.
	 */
	public Serializable lerObjeto(String id, InfoSerializacao info, boolean validar) throws LeituraSerializacaoException {
		
		log("lerObjeto", id, info);
		
		// Validar os parâmetros básicos de entrada.
		
		try {
			SerializationEngineUtil.validateInfo(info, false);
		}

		catch (BradescoSerializacaoException e1) {
			throw new LeituraSerializacaoException(e1.getCode(), e1);
		}

		InputStream inputStream = null;
		ObjectInput input = null;
		Serializable obj = null;

		try {
			
			Properties infoProp = null;
			
			if (validar) {
				// An InsercaoSerializacaoException from the repair is not a read error, so the
				// catch-all below reports it as ERR_CLASS with it as the cause.
				infoProp = regravarProperties(id, info);
			} else {
				infoProp = SerializationEngineUtil.carregarArquivoDeInformacoes(id, info, root);
			}	

			if (!info.getProprietario().getCanonicalName().equals(infoProp.getProperty("proprietario")))
				throw new LeituraSerializacaoException("ERR_OWNER", "Erro na validação do proprietário da classe.");

			if (!infoProp.getProperty(PermissoesSerializacao.LER.toString()).equals(Boolean.toString(true)))
				throw new LeituraSerializacaoException("ERR_PERM", "Erro de permissão.");

			File file = new File(root, info.getDir() + File.separator + id + ".ser");

			if (!file.exists())
				throw new LeituraSerializacaoException("ERR_FILE", "Arquivo não existe");

			if (!file.canRead())
				throw new LeituraSerializacaoException("ERR_PERM", "Erro de permissão de leitura ao carregar objeto.");

			if (info.getChaveCriptografia() == null || info.getChaveCriptografia().length() <= 0) {
				inputStream = new FileInputStream(file);
				input = new ObjectInputStream(inputStream);
				obj = (Serializable) input.readObject();
				if (debug)
					ServiceProvider.getInstance().getLogManager().write(this, 3, "lerObjeto: Leitura realizada com sucesso.");
			} else {
				
				CryptographyManager crypto = CryptographyManager.getInstance();

				SecretKey key = null;

				if (info.getChaveCriptografia().equals("contKeyCache")) {
					
					key = FlatContingencyServiceProvider.getInstance().getCryptoSecretKey();
					
				} else {
				
					String chave = info.getChaveCriptografia();
					DESKeySpec spec = new DESKeySpec(chave.getBytes());
					key = SecretKeyFactory.getInstance(CryptographyManager.getKeyGen()).generateSecret(spec);					
				}

				inputStream = crypto.in(file, key);
				input = new ObjectInputStream(inputStream);
				obj = (Serializable) input.readObject();
				
				if (obj == null) {
					throw new LeituraSerializacaoException("ERR_SEC", "Erro ao recuperar o objeto criptografado");
				}

				return obj;
			}
		} catch (FileNotFoundException e) {
			throw new LeituraSerializacaoException("ERR_FILE", "Erro de arquivo");
		} catch (IOException e) {
			throw new LeituraSerializacaoException("ERR_IO", "Erro na escrita/leitura");
		} catch (ClassNotFoundException e) {
			throw new LeituraSerializacaoException("ERR_CLASS", "Classe não encontrada");
		} catch (InvalidKeyException e) {
			throw new LeituraSerializacaoException("ERR_SEC", e);
		} catch (InvalidKeySpecException e) {
			throw new LeituraSerializacaoException("ERR_SEC", e);
		} catch (NoSuchAlgorithmException e) {
			throw new LeituraSerializacaoException("ERR_SEC", e);
		} catch (NoSuchPaddingException e) {
			throw new LeituraSerializacaoException("ERR_SEC", e);
		} catch (Exception e) {
			if (e instanceof LeituraSerializacaoException)
				throw (LeituraSerializacaoException) e;
			else 
				throw new LeituraSerializacaoException("ERR_CLASS", "Exceção não esperada", e);
		} finally {
			try {
				if (input != null)
					input.close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				throw new LeituraSerializacaoException("ERR_IO", "Erro na escrita/leitura");
			}
		}

		return obj;
	}

	/**
	 * Skips validateInfo and requires the stored owner to match. A novoDir that is non-empty and
	 * differs from dir triggers a move. Otherwise the properties are rewritten from info when they
	 * differ, and obj, if given, replaces the file when the loaded ESCREVER value contains "true".
	 */
	public void atualizarObjeto(String id, Serializable obj, InfoSerializacao info) throws AtualizacaoSerializacaoException {

		log("atualizarObjeto", id, info);
		
		try {
			// A null result here raises NullPointerException, which none of the catch clauses
			// below handle.
			Properties loadedInfo = SerializationEngineUtil.carregarArquivoDeInformacoes(id, info, root);

			if (!info.getProprietario().getCanonicalName().equals(loadedInfo.getProperty("proprietario")))
				throw new LeituraSerializacaoException("ERR_OWNER", "Erro na validação do proprietário da classe.");

			// For example, dir "a" with novoDir "b" moves the object; novoDir "a", "" or null
			// keeps it in place.
			if (info.getNovoDir() != null && info.getNovoDir().length() > 0 && !info.getNovoDir().equals(info.getDir())) {

				mudarDiretorio(id, obj, info, loadedInfo);
			} else {

				if (info.getPermissoes() == null || info.getPermissoes().size() == 0)
					SerializationEngineUtil.applyProperties(loadedInfo, info.getPermissoes());

				// Rebuilt from info, so the permissions passed in info replace the stored ones
				// once written.
				Properties newInfo = SerializationEngineUtil.createProperties(id, info);
				File infoFile = SerializationEngineUtil.createPropertiesFile(id, info, root);
				// Properties.equals compares key/value entries, so an unchanged permission set
				// causes no write.
				if (!newInfo.equals(loadedInfo)) {
					SerializationEngineUtil.gravarArquivoDeInformacoes(newInfo, infoFile);
				}

				// The write permission is read from loadedInfo, the set loaded before the rewrite
				// above; with obj null only the properties are updated.
				if (obj != null && loadedInfo.getProperty(PermissoesSerializacao.ESCREVER.toString()).contains(Boolean.toString(true))) {
					File file = SerializationEngineUtil.gravarNovoArquivoEmDisco(id, obj, info, root, false);

					SerializationEngineUtil.applyFilePermissions(file, info.getPermissoes());

					if (debug) 
						ServiceProvider.getInstance().getLogManager().write(this, 3, "atualizarObjeto: Atualização realizada com sucesso.");
				}
			}
		}

		catch (InsercaoSerializacaoException e) {
			// Insert and read errors are rethrown as update errors that keep their codes.
			throw new AtualizacaoSerializacaoException(e.getCode(), e.getMessage());
		}

		catch (LeituraSerializacaoException e) {
			throw new AtualizacaoSerializacaoException(e.getCode(), e.getMessage());
		}
	}

	/**
	 * Validates info, loads the properties and requires a matching owner and a DELETAR value of
	 * exactly "true" before removing the .ser file and then the .prop file. A missing DELETAR
	 * entry throws NullPointerException out of the method.
	 */
	public void deletarObjeto(String id, InfoSerializacao info) throws DelecaoSerializacaoException {

		log("deletarObjeto", id, info);
		
		// Validar os parâmetros básicos de entrada.

		try {
			SerializationEngineUtil.validateInfo(info, false);
		}

		catch (BradescoSerializacaoException e1) {
			throw new DelecaoSerializacaoException(e1.getCode(), e1);
		}

		File file = new File(root, info.getDir() + File.separator + id + ".ser");
		Properties infoProp = null;
		try {
			infoProp = SerializationEngineUtil.carregarArquivoDeInformacoes(id, info, root);
		}

		catch (LeituraSerializacaoException e2) {
			throw new DelecaoSerializacaoException(e2.getCode(), e2.getMessage());
		}

		if (!info.getProprietario().getCanonicalName().equals(infoProp.getProperty("proprietario")))
			throw new DelecaoSerializacaoException("ERR_OWNER", "Erro na validação do proprietário da classe.");

		if (infoProp.getProperty("DELETAR").equals(Boolean.toString(true))) {
			if (!file.exists())
				throw new DelecaoSerializacaoException("ERR_FILE", "O arquivo não existe");

			// The object file goes first; if the properties file cannot be removed afterwards, the
			// object is already gone and only the .prop remains.
			if (!file.delete()) {
				throw new DelecaoSerializacaoException("ERR_IO", "Erro ao deletar o arquivo");
			}

			if (!new File(root, info.getDir() + File.separator + id + ".prop").delete()) {
				throw new DelecaoSerializacaoException("ERR_IO", "Erro na exclusão do arquivo de informacões");
			}

			if (debug) 
				ServiceProvider.getInstance().getLogManager().write(this, 3, "deletarObjeto: Deleção realizada com sucesso.");
		}

		else
			throw new DelecaoSerializacaoException("ERR_PERM", "O arquivo não possui permissão de delecao");
	}
	
	/**
	 * true routes to deletar, false to the checked deletarObjeto.
	 */
	public void deletarObjeto(String id, InfoSerializacao info, boolean validar) throws DelecaoSerializacaoException {
		if (validar)
			deletar(id, info);
		else
			deletarObjeto(id, info);
	}

	// Exclui os arquivos .ser e .prop sem validar proprietário nem permissão de deleção.
	private void deletar(String id, InfoSerializacao info) throws DelecaoSerializacaoException {

		log("deletarObjeto", id, info);
		
		// Validar os parâmetros básicos de entrada.

		try {
			SerializationEngineUtil.validateInfo(info, false);
		}

		catch (BradescoSerializacaoException e1) {
			throw new DelecaoSerializacaoException(e1.getCode(), e1);
		}

		File file = new File(root, info.getDir() + File.separator + id + ".ser");

		if (!file.exists())
			throw new DelecaoSerializacaoException("ERR_FILE", "O arquivo não existe");

		if (!file.delete()) {
			throw new DelecaoSerializacaoException("ERR_IO", "Erro ao deletar o arquivo");
		}

		// File.delete also returns false for a missing file, so an absent .prop makes this fail
		// with ERR_IO after the .ser has already been removed.
		if (!new File(root, info.getDir() + File.separator + id + ".prop").delete()) {
			throw new DelecaoSerializacaoException("ERR_IO", "Erro na exclusão do arquivo de informacões");
		}

		if (debug) 
			ServiceProvider.getInstance().getLogManager().write(this, 3, "deletarObjeto: Deleção realizada com sucesso.");
	}

	/**
	 * Moves the object: it reads it from the old directory when obj is null, writes it under
	 * newDir with info's permissions, then deletes it from the old directory through the checked
	 * deletarObjeto. It mutates the caller's info: on success dir is newDir and novoDir is null. A
	 * failed write leaves dir at newDir, and a failed delete leaves it at oldDir with copies in
	 * both directories.
	 */
	private void mudarDiretorio(String id, Serializable obj, InfoSerializacao info, Properties infoProp) throws AtualizacaoSerializacaoException {

		log("mudarDiretorio", id, info);
		
		try {
			// These checks reject only the exact string "false", so any other value passes. A
			// missing entry throws NullPointerException, which none of the catches below handle.
			if (infoProp.getProperty(PermissoesSerializacao.ESCREVER.toString()).equals(Boolean.toString(false)))
				throw new AtualizacaoSerializacaoException("ERR_PERM", "O arquivo não possui permissão de escrita");

			if (infoProp.getProperty(PermissoesSerializacao.LER.toString()).equals(Boolean.toString(false)))
				throw new AtualizacaoSerializacaoException("ERR_PERM", "O arquivo não possui permissão de leitura");

			if (infoProp.getProperty(PermissoesSerializacao.LER.toString()).equals(Boolean.toString(false)))
				throw new AtualizacaoSerializacaoException("ERR_PERM", "O arquivo não possui permissão de leitura");

			// Both values must be captured before info is modified below.
			String oldDir = info.getDir();
			String newDir = info.getNovoDir();

			// Cleared before the nested calls and still cleared when the method returns.
			info.setNovoDir(null);

			// The read runs against the old dir, so the owner and LER checks are applied there
			// once more.
			if (obj == null)
				obj = lerObjeto(id, info);

			info.setDir(newDir);

			serializarObjeto(id, obj, info);

			info.setDir(oldDir);

			// deletarObjeto also requires DELETAR to be "true" in the old properties; without it
			// the move fails after the new copy already exists.
			deletarObjeto(id, info);

			// Leaves info pointing at the new location for the caller.
			info.setDir(newDir);

			if (debug) 
				ServiceProvider.getInstance().getLogManager().write(this, 3, "mudarDiretorio: Mudança de diretório realizada com sucesso.");
		} catch (InsercaoSerializacaoException e) {
			throw new AtualizacaoSerializacaoException(e.getCode(), e.getMessage());
		} catch (DelecaoSerializacaoException e) {
			throw new AtualizacaoSerializacaoException(e.getCode(), e.getMessage());
		} catch (LeituraSerializacaoException e) {
			throw new AtualizacaoSerializacaoException(e.getCode(), e.getMessage());
		}

	}
	
	/**
	 * Writes one trace line per public operation while debug is on. A null info is logged at level
	 * 1 and returns early, leaving the null for the calling operation to handle.
	 */
	private void log(String caller, String id, InfoSerializacao info) {
		if (!debug)
			return;
		
		if (info == null) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, "Objeto de informação vazio.");
			return;
		}
		
		// String concatenation prints null fields as "null" instead of failing.
		String msg = "Método: " + caller + " | " + "ID: " + id + " | " + "Diretório: " + info.getDir() + " | " + "Proprietário: " + info.getProprietario() + " | " + "Permissões: " + info.getPermissoes();		
		ServiceProvider.getInstance().getLogManager().write(this, 3, msg);
	}

	/**
	 * Reports the flag that gates every logging step in this class.
	 */
	@Override
	public boolean getDebug() {
		return debug;
	}

	@Override
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
