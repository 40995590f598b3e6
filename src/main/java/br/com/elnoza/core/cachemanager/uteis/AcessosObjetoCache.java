package br.com.elnoza.core.cachemanager.uteis;

/**
 * Access figures of one cached object: key, number of accesses, last access (ms since the epoch) and whether it
 * was moved to disk.
 */
public class AcessosObjetoCache {

	private String chave;

	/**
	 * Callers keep this count. Nothing in this class increments it or makes it atomic.
	 */
	private long quantidadeAcessos;

	/**
	 * Milliseconds since the epoch. It is zero until it is set, and zero stands for no recorded
	 * access.
	 */
	private long ultimoAcesso;

	private boolean objetoSerializado;

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public long getQuantidadeAcessos() {
		return quantidadeAcessos;
	}

	public void setQuantidadeAcessos(long quantidadeAcessos) {
		this.quantidadeAcessos = quantidadeAcessos;
	}

	public long getUltimoAcesso() {
		return ultimoAcesso;
	}

	public void setUltimoAcesso(long ultimoAcesso) {
		this.ultimoAcesso = ultimoAcesso;
	}

	public boolean isObjetoSerializado() {
		return objetoSerializado;
	}

	public void setObjetoSerializado(boolean objetoSerializado) {
		this.objetoSerializado = objetoSerializado;
	}
}
