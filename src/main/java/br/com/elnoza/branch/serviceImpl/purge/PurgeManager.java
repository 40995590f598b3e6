package br.com.elnoza.branch.serviceImpl.purge;

import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.io.File;

import org.jdom.Element;

/**
 * Purga de arquivos antigos na inicialização: apaga o que a seção PurgeManager do arquivo de configuração de purga
 * (BradescoPurgeFileConfiguration.xml) nomeia. Cada &lt;purge folder="pasta" extension="ext" days="N"/&gt; apaga os
 * arquivos *.ext da pasta (relativa à pasta do programa) modificados há mais de N dias.
 */
public class PurgeManager {

	/**
	 * One day in ms is 24*60*60*1000 = 86,400,000. It is long so days * DAY is computed in long:
	 * 30 days gives 2,592,000,000, which is past the int range.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	protected final IServiceProvider srvProvider;

	public PurgeManager(IServiceProvider srvProvider) {
		this(srvProvider, "PurgeManager");
	}

	/**
	 * All the purging happens here, once, when the object is built.
	 */
	protected PurgeManager(IServiceProvider srvProvider, String section) {
		this.srvProvider = srvProvider;
		final IConfigurationManager config = srvProvider.getConfigurationManager();
		final Element root = config.loadDOMFile(config.getPurgeConfigurationFileName());
		// If the file or the section is missing, a warning is logged and nothing is deleted.
		if (root == null || root.getChild(section) == null) {
			log(2, "Purga " + section + " n\u00e3o configurada em " + config.getPurgeConfigurationFileName());
			return;
		}
		for (Object obj : root.getChild(section).getChildren("purge")) {
			final Element purge = (Element) obj;
			// The folder is taken relative to user.dir. A missing or non-numeric days makes
			// parseInt throw, so the constructor fails and the later entries are not purged.
			purge(new File(System.getProperty("user.dir"), purge.getAttributeValue("folder")),
					purge.getAttributeValue("extension"), Integer.parseInt(purge.getAttributeValue("days")));
		}
	}

	private void purge(File folder, String extension, int days) {
		// listFiles returns null when the folder does not exist or is not a directory.
		final File[] files = folder.listFiles();
		if (files == null) {
			log(3, "Pasta " + folder.getPath() + " n\u00e3o existe, nada a purgar.");
			return;
		}
		// Example: with days = 7, only files last modified more than 604,800,000 ms ago are
		// deleted. With days = 0, every matching file modified before now is deleted.
		final long limit = System.currentTimeMillis() - days * DAY;
		int count = 0;
		for (File file : files) {
			// Only plain files directly in the folder are considered, and sub-folders are not
			// entered. The match is on the end of the name, so "log" also matches "x.old.log".
			if (file.isFile() && file.getName().endsWith("." + extension) && file.lastModified() < limit) {
				if (file.delete()) {
					count++;
				} else {
					log(2, "N\u00e3o foi poss\u00edvel apagar " + file.getPath());
				}
			}
		}
		log(3, "Purga de " + folder.getPath() + " (*." + extension + ", mais de " + days + " dias): " + count
				+ " arquivo(s) apagado(s).");
	}

	private void log(int level, String msg) {
		srvProvider.getLogManager().write(this, level, msg);
	}
}
