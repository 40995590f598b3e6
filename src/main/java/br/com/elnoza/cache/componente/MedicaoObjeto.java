package br.com.elnoza.cache.componente;

/**
 * What the statistics tell of one cached object.
 */
public class MedicaoObjeto {

	/**
	 * A snapshot taken when the statistics were asked for. It does not follow later accesses.
	 */
	private final String chave;

	private final long quantidadeAcessos;

	private final long ultimoAcesso;

	private final boolean serializado;

	public MedicaoObjeto(String chave, long quantidadeAcessos, long ultimoAcesso, boolean serializado) {
		this.chave = chave;
		this.quantidadeAcessos = quantidadeAcessos;
		this.ultimoAcesso = ultimoAcesso;
		this.serializado = serializado;
	}

	public String getChave() {
		return chave;
	}

	/**
	 * Counts only live reads through obterObjeto. Inserting under the same key again starts a new
	 * entry at 0.
	 */
	public long getQuantidadeAcessos() {
		return quantidadeAcessos;
	}

	/** Time of the last access (ms since the epoch). */
	public long getUltimoAcesso() {
		return ultimoAcesso;
	}

	/** True when the object was moved out of memory to the serialization folder. */
	public boolean getSerializado() {
		return serializado;
	}
}
