package br.com.elnoza.branch.serviceImpl.purge;

import br.com.elnoza.core.aq.service.IServiceProvider;

/**
 * Purga das mídias (imagens e arquivos temporários das operações) antes do logon: apaga o que a seção
 * PurgeBradescoMedia do arquivo de configuração de purga nomeia.
 */
public class PurgeBradescoMedia extends PurgeManager {

	public PurgeBradescoMedia(IServiceProvider srvProvider) {
		// Only the section name differs. The purge runs inside the constructor, so creating this
		// object deletes the files.
		super(srvProvider, "PurgeBradescoMedia");
	}
}
