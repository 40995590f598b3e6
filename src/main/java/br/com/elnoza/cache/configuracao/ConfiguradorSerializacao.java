package br.com.elnoza.cache.configuracao;

/**
 * Where objects go when the memory limit is reached, the memory limit (bytes) and the share of the disk (percent)
 * they may take.
 */
public class ConfiguradorSerializacao {

	/**
	 * A relative path, resolved against the working directory, with one sub-folder per scope.
	 */
	private String pastaSerializacao = "cache";

	private long tamanhoMaximoMemoria = Long.MAX_VALUE;

	/**
	 * A percent of the total size of the disk holding the folder. With 0, the first object that
	 * would go to disk throws LimiteDiscoException instead.
	 */
	private int tamanhoMaximoDisco = 1;

	public String getPastaSerializacao() {
		return pastaSerializacao;
	}

	public void setPastaSerializacao(String pasta) {
		this.pastaSerializacao = pasta;
	}

	public long getTamanhoMaximoMemoria() {
		return tamanhoMaximoMemoria;
	}

	public void setTamanhoMaximoMemoria(long bytes) {
		this.tamanhoMaximoMemoria = bytes;
	}

	public int obterTamanhoMaximoDisco() {
		return tamanhoMaximoDisco;
	}

	public void definirTamanhoMaximoDisco(int percentual) {
		this.tamanhoMaximoDisco = percentual;
	}
}
