package br.com.elnoza.branch.serviceImpl.contingencia.tasks;

import br.com.elnoza.branch.contingencia.mechanism.IMechanismInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.MechanismProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz job that deletes top-level entries under the message and dependency folders once their
 * last-modified time is older than the configured interval in days.
 */
public class DeleteContingencyMessagesTask implements Job {

	/**
	 * Static, so the cleanup runs at most once per JVM no matter how often the trigger fires or
	 * how many job instances Quartz creates.
	 */
	private static boolean alreadyExecuted = false;

	private boolean isExpired(Date date, int expirationInterval) {
		Date currentDate = new Date();

		long differenceDates = currentDate.getTime() - date.getTime();
		// Integer division truncates to whole days: 47 hours old gives 1, so with an interval of 1
		// it is not yet expired; it must be strictly greater.
		differenceDates = differenceDates / 1000 / 60 / 60 / 24;

		if (differenceDates > expirationInterval)
			return Boolean.TRUE;
		return Boolean.FALSE;
	}

	/**
	 * Deletes depth-first, because File.delete fails on a non-empty directory. A plain file goes
	 * straight to the final delete.
	 */
	private void deleteRecursively(File archive) {
		if (archive.isFile() == Boolean.FALSE) {
			// deleta todos os arquivos do subdiretorio
			for (File file : archive.listFiles()) {
				if (file.isFile() == Boolean.FALSE)
					// se o arquivo for um diretorio, chamada recursiva
					deleteRecursively(file);
				else
					file.delete();
			}
		}
		// deleta o diretorio
		archive.delete();
	}

	// execute eh chamado pelo tempo configurado...
	public void execute(JobExecutionContext jobContext) throws JobExecutionException {

		// executa apenas uma vez
		if (alreadyExecuted)
			return;

		// pega o mechanism
		IMechanismInfo info = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo();

		// pega a pasta default do arquivo de configuracao
		String rootPath = ServiceProvider.getInstance().getConfigurationManager().getContingencyFolder();

		// monta a pasta raiz concatenando com a msg storage
		String root = new StringBuilder(String.valueOf(rootPath)).append(File.separator)
				.append(info.getMessageStorageInfo().getDir()).toString();
		// Throws NumberFormatException if the key is missing ("null") or not an integer, and then
		// alreadyExecuted stays false.
		int messageExpDate = Integer
				.parseInt(String.valueOf(jobContext.getJobDetail().getJobDataMap().get("messageExpirationInterval")));

		// processa diretorio de mensagens
		processDirectory(root, messageExpDate);

		// pega a pasta raiz relacionada com a dependencias
		String depPath = ServiceProvider.getInstance().getConfigurationManager().getDependencyPath()
				+ File.separator + info.getDependencyInfo().getDir();
		int depExpDate = Integer.parseInt(
				String.valueOf(jobContext.getJobDetail().getJobDataMap().get("dependenciesExpirationInterval")));

		// processa diretorio de dependencias
		processDirectory(depPath, depExpDate);

		// seta true para ja foi executado
		alreadyExecuted = true;
	}

	/**
	 * A missing or unreadable folder makes listFiles return null and is skipped. A directory's
	 * timestamp changes only when its direct entries change, so nested content is not dated on its
	 * own.
	 */
	private void processDirectory(String root, int expirationInterval) {
		File dir = new File(root);

		// pega todos os arquivos no diretorio
		File[] arquivos = dir.listFiles();

		// verifica se foi criado algum diretorio, pois vamos procurar todos os
		// arquivos
		// dos subdiretorios criados
		if (arquivos != null) {
			// para todo arquivo dentro do diretorio
			for (File file : arquivos) {
				// pegando data do arquivo
				Date dateFile = new Date(file.lastModified());
				// verificando as datas configuradas

				if (isExpired(dateFile, expirationInterval))
					deleteRecursively(file);
			}
		}
	}
}
