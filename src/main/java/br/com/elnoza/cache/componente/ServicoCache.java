/*
 * Scope names map to Escopo records, whose entries are kept in insertion order. An insert
 * serializes the object once to learn its size, adds that size to the scope's and the cache's
 * memory counters, then calls liberarMemoria. liberarMemoria moves the least recently read
 * in-memory entries to temporary files until both counters are back under their limits. Expiry is
 * checked lazily on reads, key listings and statistics, and also by the ConfiguradorCache timer
 * through expurgar(). The public access methods share this instance's lock, so the counters and
 * maps change under one monitor.
 */
package br.com.elnoza.cache.componente;

import br.com.elnoza.cache.auditoria.configuracao.ConfiguradorAuditoria;
import br.com.elnoza.cache.configuracao.ConfiguradorCache;
import br.com.elnoza.cache.configuracao.ConfiguradorSerializacao;
import br.com.elnoza.cache.exception.LimiteDiscoException;
import br.com.elnoza.cache.intefaces.AcessoEscopoInterface;
import br.com.elnoza.cache.intefaces.AcessoObjetoInterface;
import br.com.elnoza.cache.intefaces.EstatisticasInterface;
import br.com.elnoza.cache.intefaces.ServicoCacheInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * An in-memory cache of named scopes. Each object expires after its time; when a scope passes its memory size (or
 * the cache its memory limit), the longest unused objects of the scope are written to the serialization folder,
 * which may take at most the given share of the disk (LimiteDiscoException beyond it). Every access is counted.
 */
public class ServicoCache implements ServicoCacheInterface, AcessoEscopoInterface, AcessoObjetoInterface,
		EstatisticasInterface {

	/**
	 * Indexed by the configured audit level once it is clamped to 0..4. Level 3 maps to INFO, for
	 * example, which records errors, warnings and info messages but not the fine-grained insert
	 * and expiry lines.
	 */
	private static final Level[] NIVEIS = { Level.OFF, Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE };

	private final String nome;

	private final Map<String, Escopo> escopos = new HashMap<String, Escopo>();

	/**
	 * The timer thread reaches expurgar() through this Runnable; because expurgar() is
	 * synchronized, a purge waits for any cache call that is running.
	 */
	private final ConfiguradorCache configurador = new ConfiguradorCache(new Runnable() {
		public void run() {
			expurgar();
		}
	});

	private final Logger auditoria;

	/**
	 * Sum of the serialized byte sizes of every in-memory entry in all scopes; discoUsado holds
	 * the same sum for spilled entries. These are serialized sizes, not heap sizes.
	 */
	private long memoriaUsada;

	private long discoUsado;

	/**
	 * Goes into the temporary file prefixes only; createTempFile itself keeps the names unique.
	 */
	private long sequencia;

	public ServicoCache(String nome, ConfiguradorAuditoria conf) {
		this.nome = nome;
		auditoria = Logger.getAnonymousLogger();
		auditoria.setUseParentHandlers(false);
		// Out-of-range levels are clamped, so 7 becomes 4 (FINE) and -1 becomes 0 (OFF).
		final int nivel = Math.max(0, Math.min(conf.obterNivelLog(), NIVEIS.length - 1));
		auditoria.setLevel(NIVEIS[nivel]);
		if (conf.obterNomeCompletoArquivo() != null) {
			try {
				// Making the path absolute first gives getParentFile a folder to create even when
				// only a bare file name is configured.
				final File arquivo = new File(conf.obterNomeCompletoArquivo()).getAbsoluteFile();
				arquivo.getParentFile().mkdirs();
				// The limit is bytes per file, so 2 MB gives 2097152. At least one file is used,
				// and append mode continues an existing log.
				final FileHandler handler = new FileHandler(arquivo.getPath(),
						conf.obterTamanhoArquivoMb() * 1024 * 1024, Math.max(1, conf.obterQtdeArquivosLog()), true);
				handler.setFormatter(new SimpleFormatter());
				auditoria.addHandler(handler);
			} catch (IOException e) {
				// If the log file cannot be opened, auditing is turned off and construction still
				// succeeds.
				auditoria.setLevel(Level.OFF);
			}
		}
	}

	public AcessoEscopoInterface obterAcessoEscopo() {
		return this;
	}

	public AcessoObjetoInterface obterAcessoObjeto() {
		return this;
	}

	public ConfiguradorCache obterConfiguradorCache() {
		return configurador;
	}

	public EstatisticasInterface obterEstatisticas() {
		return this;
	}

	// ---- escopos

	public synchronized void criarEscopo(String escopo, long tempoExpiracao) {
		// Calling this again for an existing scope keeps its entries and memory size and replaces
		// only the default expiry, which applies to later inserts.
		if (!escopos.containsKey(escopo)) {
			escopos.put(escopo, new Escopo());
		}
		escopos.get(escopo).tempoExpiracao = tempoExpiracao;
		auditoria.info(nome + ": escopo " + escopo + " expira em " + tempoExpiracao + " ms");
	}

	public synchronized void definirTamanhoEscopoMemoria(String escopo, long tamanho) {
		escopo(escopo).tamanhoMemoria = tamanho;
	}

	public synchronized long obterTamanhoEscopoMemoria(String escopo) {
		return escopo(escopo).tamanhoMemoria;
	}

	public synchronized List<String> obterListaChaves(String escopo) {
		final Escopo e = escopo(escopo);
		// Expired entries are dropped first, so the list holds only live keys, in insertion order.
		expurgar(e);
		return new ArrayList<String>(e.entradas.keySet());
	}

	public synchronized void limparEscopo(String escopo) {
		final Escopo e = escopo(escopo);
		// Iterates over a copy because remover deletes from the map being walked.
		for (Entrada entrada : new ArrayList<Entrada>(e.entradas.values())) {
			remover(e, entrada);
		}
		auditoria.info(nome + ": escopo " + escopo + " limpo");
	}

	public synchronized long obterTempoExpiracaoEscopo(String escopo) {
		return escopo(escopo).tempoExpiracao;
	}

	// ---- objetos

	public synchronized void inserirObjeto(String escopo, String chave, Serializable objeto)
			throws LimiteDiscoException {
		inserirObjeto(escopo, chave, objeto, escopo(escopo).tempoExpiracao);
	}

	public synchronized void inserirObjeto(String escopo, String chave, Serializable objeto, long tempoExpiracao)
			throws LimiteDiscoException {
		final Escopo e = escopo(escopo);
		// A second insert under the same key first removes the old entry, subtracting its size
		// from memory or disk and deleting its file.
		final Entrada anterior = e.entradas.get(chave);
		if (anterior != null) {
			remover(e, anterior);
		}
		// The stored object is kept by reference; its serialized bytes serve only to measure it.
		// An object that cannot be serialized throws IllegalArgumentException here.
		final Entrada entrada = new Entrada(chave, objeto, serializar(objeto).length);
		// Expiry is an absolute time, so a tempoExpiracao of 0 makes the entry count as expired on
		// the next check.
		entrada.expiraEm = System.currentTimeMillis() + tempoExpiracao;
		e.entradas.put(chave, entrada);
		memoriaUsada += entrada.tamanho;
		e.memoriaUsada += entrada.tamanho;
		auditoria.fine(nome + ": inserido " + escopo + "/" + chave + " (" + entrada.tamanho + " bytes)");
		// The entry is already counted when this runs, so a LimiteDiscoException here comes after
		// the insert has taken place.
		liberarMemoria(escopo, e);
	}

	public synchronized void removerObjeto(String escopo, String chave) {
		final Escopo e = escopo(escopo);
		final Entrada entrada = e.entradas.get(chave);
		if (entrada != null) {
			remover(e, entrada);
			auditoria.fine(nome + ": removido " + escopo + "/" + chave);
		}
	}

	public synchronized Object obterObjeto(String escopo, String chave) {
		final Escopo e = escopo(escopo);
		final Entrada entrada = e.entradas.get(chave);
		if (entrada == null) {
			return null;
		}
		// The comparison is <=, so an entry read at its exact expiry millisecond is already gone;
		// reading it also removes it.
		if (entrada.expiraEm <= System.currentTimeMillis()) {
			remover(e, entrada);
			auditoria.fine(nome + ": expirado " + escopo + "/" + chave);
			return null;
		}
		// The access is counted before any disk read, so a read that fails still counts as an
		// access.
		entrada.quantidadeAcessos++;
		entrada.ultimoAcesso = System.currentTimeMillis();
		if (entrada.arquivo == null) {
			return entrada.objeto;
		}
		try {
			// A spilled entry stays on disk: each read returns a fresh deserialized copy, whereas
			// an in-memory entry returns the same stored instance every time.
			return desserializar(Files.readAllBytes(entrada.arquivo.toPath()));
		} catch (IOException ex) {
			auditoria.log(Level.SEVERE, nome + ": erro ao ler " + entrada.arquivo, ex);
		} catch (ClassNotFoundException ex) {
			auditoria.log(Level.SEVERE, nome + ": erro ao ler " + entrada.arquivo, ex);
		}
		// Read errors are logged and reported as null, exactly like an absent key.
		return null;
	}

	// ---- estatisticas

	public List<MedicaoObjeto> obterAcessosOrdenadosQuantidade(String escopo) {
		return medicoes(escopo, new Comparator<MedicaoObjeto>() {
			public int compare(MedicaoObjeto a, MedicaoObjeto b) {
				// Comparing b to a sorts by access count in descending order.
				return Long.compare(b.getQuantidadeAcessos(), a.getQuantidadeAcessos());
			}
		});
	}

	public List<MedicaoObjeto> obterAcessosOrdenadosInatividade(String escopo) {
		return medicoes(escopo, new Comparator<MedicaoObjeto>() {
			public int compare(MedicaoObjeto a, MedicaoObjeto b) {
				// Sorts ascending by last access, so the entry with the oldest access comes first.
				return Long.compare(a.getUltimoAcesso(), b.getUltimoAcesso());
			}
		});
	}

	private synchronized List<MedicaoObjeto> medicoes(String escopo, Comparator<MedicaoObjeto> ordem) {
		final Escopo e = escopo(escopo);
		expurgar(e);
		final List<MedicaoObjeto> lista = new ArrayList<MedicaoObjeto>();
		for (Entrada entrada : e.entradas.values()) {
			lista.add(new MedicaoObjeto(entrada.chave, entrada.quantidadeAcessos, entrada.ultimoAcesso,
					entrada.arquivo != null));
		}
		lista.sort(ordem);
		return lista;
	}

	// ---- interno

	private Escopo escopo(String escopo) {
		final Escopo e = escopos.get(escopo);
		if (e == null) {
			// Every scope-based call comes through here, so an unknown scope always raises
			// IllegalArgumentException.
			throw new IllegalArgumentException("Escopo inexistente: " + escopo);
		}
		return e;
	}

	/** Drops the expired objects of every scope. */
	synchronized void expurgar() {
		for (Escopo e : escopos.values()) {
			expurgar(e);
		}
	}

	private void expurgar(Escopo e) {
		final long agora = System.currentTimeMillis();
		for (Entrada entrada : new ArrayList<Entrada>(e.entradas.values())) {
			if (entrada.expiraEm <= agora) {
				remover(e, entrada);
				auditoria.fine(nome + ": expirado " + entrada.chave);
			}
		}
	}

	private void remover(Escopo e, Entrada entrada) {
		e.entradas.remove(entrada.chave);
		if (entrada.arquivo == null) {
			memoriaUsada -= entrada.tamanho;
			e.memoriaUsada -= entrada.tamanho;
		} else {
			discoUsado -= entrada.tamanho;
			entrada.arquivo.delete();
		}
	}

	/** Writes the scope's longest unused objects to disk while the scope or the cache is over its memory. */
	private void liberarMemoria(String escopo, Escopo e) throws LimiteDiscoException {
		final ConfiguradorSerializacao conf = configurador.obterConfiguradorSerializacao();
		// The check covers the scope's own size and the cache-wide total, but only this scope's
		// entries are spilled to disk.
		while (e.memoriaUsada > e.tamanhoMemoria || memoriaUsada > conf.getTamanhoMaximoMemoria()) {
			Entrada menosUsada = null;
			for (Iterator<Entrada> it = e.entradas.values().iterator(); it.hasNext();) {
				final Entrada entrada = it.next();
				// Picks the in-memory entry with the smallest last access time. Because the test
				// is strict, a tie keeps the earlier-inserted entry.
				if (entrada.arquivo == null && (menosUsada == null || entrada.ultimoAcesso < menosUsada.ultimoAcesso)) {
					menosUsada = entrada;
				}
			}
			// If no in-memory entry is left in this scope, the loop stops even when the cache-wide
			// total is still over its limit.
			if (menosUsada == null) {
				return;
			}
			final File pasta = new File(conf.getPastaSerializacao(), escopo);
			pasta.mkdirs();
			// The share is applied to the partition's total size. For example, 1,000,000,000 bytes
			// with a share of 1 gives 10,000,000 bytes. Dividing before multiplying keeps the
			// product within range.
			final long limiteDisco = pasta.getTotalSpace() / 100 * conf.obterTamanhoMaximoDisco();
			if (discoUsado + menosUsada.tamanho > limiteDisco) {
				// When the spill would not fit, the entry is dropped from the cache altogether;
				// entries spilled earlier remain on disk.
				remover(e, menosUsada);
				throw new LimiteDiscoException("Limite de disco do cache atingido (" + limiteDisco + " bytes)");
			}
			// The name starts as the folder, so the error message names the folder if the
			// temporary file cannot be created.
			File arquivo = pasta;
			try {
				arquivo = File.createTempFile("obj" + (++sequencia) + "_", ".ser", pasta);
				// The object is serialized again at this point, but the counters keep the size
				// measured when it was inserted.
				Files.write(arquivo.toPath(), serializar(menosUsada.objeto));
			} catch (IOException ex) {
				remover(e, menosUsada);
				throw new LimiteDiscoException("Erro ao gravar " + arquivo + ": " + ex.getMessage());
			}
			menosUsada.arquivo = arquivo;
			// From here on only the file holds the value; a non-null arquivo marks the entry as on
			// disk.
			menosUsada.objeto = null;
			memoriaUsada -= menosUsada.tamanho;
			e.memoriaUsada -= menosUsada.tamanho;
			discoUsado += menosUsada.tamanho;
			auditoria.fine(nome + ": serializado " + escopo + "/" + menosUsada.chave + " em " + arquivo);
		}
	}

	private static byte[] serializar(Serializable objeto) {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			final ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(objeto);
			out.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Objeto nao serializavel: " + e.getMessage(), e);
		}
		return bytes.toByteArray();
	}

	private static Object desserializar(byte[] bytes) throws IOException, ClassNotFoundException {
		final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	private static class Escopo {

		private final Map<String, Entrada> entradas = new LinkedHashMap<String, Entrada>();

		private long tempoExpiracao;

		/**
		 * Unlimited by default, so only the cache-wide memory limit applies until a scope size is
		 * set.
		 */
		private long tamanhoMemoria = Long.MAX_VALUE;

		private long memoriaUsada;
	}

	private static class Entrada {

		private final String chave;

		private final long tamanho;

		private Serializable objeto;

		private File arquivo;

		private long expiraEm;

		private long quantidadeAcessos;

		/**
		 * Set when the entry is created, so an entry that is never read ranks by its insertion
		 * time when choosing what to spill.
		 */
		private long ultimoAcesso = System.currentTimeMillis();

		Entrada(String chave, Serializable objeto, long tamanho) {
			this.chave = chave;
			this.objeto = objeto;
			this.tamanho = tamanho;
		}
	}
}
