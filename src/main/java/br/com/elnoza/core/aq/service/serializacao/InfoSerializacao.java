package br.com.elnoza.core.aq.service.serializacao;

import java.io.Serializable;
import java.util.Set;

/**
 * Where and for whom an object is serialized: folder (and new folder to move it to), owner class, permissions and
 * the optional encryption key.
 */
public class InfoSerializacao implements Serializable {

	/**
	 * The fixed serialVersionUID keeps data written earlier readable across compatible changes to
	 * the fields.
	 */
	private static final long serialVersionUID = 1L;

	private String dir;

	private String novoDir;

	/**
	 * A Class serializes by name, so the owner class must be loadable when this object is read
	 * back.
	 */
	private Class<?> proprietario;

	/**
	 * The setter stores the reference it is given. The actual set type must itself be
	 * serializable.
	 */
	private Set<PermissoesSerializacao> permissoes;

	private String chaveCriptografia;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getNovoDir() {
		return novoDir;
	}

	public void setNovoDir(String novoDir) {
		this.novoDir = novoDir;
	}

	public Class<?> getProprietario() {
		return proprietario;
	}

	public void setProprietario(Class<?> proprietario) {
		this.proprietario = proprietario;
	}

	public Set<PermissoesSerializacao> getPermissoes() {
		return permissoes;
	}

	public void setPermissoes(Set<PermissoesSerializacao> permissoes) {
		this.permissoes = permissoes;
	}

	public String getChaveCriptografia() {
		return chaveCriptografia;
	}

	public void setChaveCriptografia(String chaveCriptografia) {
		this.chaveCriptografia = chaveCriptografia;
	}
}
