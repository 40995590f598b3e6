package br.com.elnoza.cache.configuracao;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Settings of a cache: the serialization settings and the purge interval (expired objects are dropped every that
 * many ms).
 */
public class ConfiguradorCache {

	private final ConfiguradorSerializacao configuradorSerializacao = new ConfiguradorSerializacao();

	private final Runnable expurgo;

	private Timer timer;

	public ConfiguradorCache(Runnable expurgo) {
		this.expurgo = expurgo;
	}

	public ConfiguradorSerializacao obterConfiguradorSerializacao() {
		return configuradorSerializacao;
	}

	/**
	 * Each call replaces the previous timer. tempo is both the first delay and the period in ms,
	 * and null or a non-positive value makes this throw.
	 */
	public synchronized void setTempoExpugo(Long tempo) {
		if (timer != null) {
			timer.cancel();
		}
		// A daemon thread, so it does not keep the JVM alive. Until this is called, expired
		// objects are dropped only when accessed or listed.
		timer = new Timer("Expurgo cache", true);
		timer.schedule(new TimerTask() {
			public void run() {
				expurgo.run();
			}
		}, tempo, tempo);
	}
}
