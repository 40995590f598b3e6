/*
 * A fluent holder: each definir method stores its value and returns the same instance, so the
 * calls can be chained before the ServicoCache constructor reads the settings.
 */
package br.com.elnoza.cache.auditoria.configuracao;

/**
 * Settings of the cache's audit log: level (1 errors ... 4 everything), file, number of files and size of each.
 */
public class ConfiguradorAuditoria {

	private int nivelLog;

	private String nomeCompletoArquivo;

	/**
	 * One file of one megabyte unless set. The level defaults to 0 and the file to null, which
	 * ServicoCache reads as logging off and as adding no file handler.
	 */
	private int qtdeArquivosLog = 1;

	private int tamanhoArquivoMb = 1;

	public ConfiguradorAuditoria definirNivelLog(int nivel) {
		this.nivelLog = nivel;
		return this;
	}

	public ConfiguradorAuditoria definirNomeCompletoArquivo(String nome) {
		this.nomeCompletoArquivo = nome;
		return this;
	}

	public ConfiguradorAuditoria definirQtdeArquivosLog(int qtde) {
		this.qtdeArquivosLog = qtde;
		return this;
	}

	public ConfiguradorAuditoria definirTamanhoArquivoMb(int tamanho) {
		this.tamanhoArquivoMb = tamanho;
		return this;
	}

	public int obterNivelLog() {
		return nivelLog;
	}

	public String obterNomeCompletoArquivo() {
		return nomeCompletoArquivo;
	}

	public int obterQtdeArquivosLog() {
		return qtdeArquivosLog;
	}

	public int obterTamanhoArquivoMb() {
		return tamanhoArquivoMb;
	}
}
