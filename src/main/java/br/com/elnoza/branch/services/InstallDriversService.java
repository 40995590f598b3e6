/*
 * At initialization, reads the version attribute of the drivers map XML and makes sure the flag
 * file for that version exists under persistent/controls. Version 2.0 selects the second flag
 * file; null, an unreadable file or any other value selects the first. When the selected flag is
 * missing, exec deletes the other flag, creates the selected one, kills three legacy processes and
 * restarts through SystemOS. When it is already present nothing changes, so a restart happens only
 * on the run that switches flags.
 */
package br.com.elnoza.branch.services;

import br.com.elnoza.branch.util.SystemOS;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.annotations.InitializationLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogonLifecycle;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Serviço responsável por controlar as flags de versão da instalação de drivers.
 */
public class InstallDriversService {

	/**
	 * Relative path, resolved against the working directory.
	 */
	private final static String DRIVERSMAP_XML = "installDrivers/DriversMap.xml";

	/**
	 * Verifica se a Flag não existe, cria a flag e reinicia o sistema.
	 *
	 */
	@InitializationLifecycle
	public void init() {

		log("Iniciando InstallDriversService.");
		
		/* Versao 1.90 - Trecho que controla o downgrade de versao 2.00 para 1.90**/
		File flagFile = new File("persistent/controls/behaarteMuschi.tf");
		File flagFile2 = new File("persistent/controls/behaarteMuschi2.tf");
	
		String version = this.checkVersion();
		// This condition and the next one are complementary, so exactly one of the two branches
		// runs.
		if (version == null || !version.equals("2.0")) {
			exec(flagFile, flagFile2, "Flag da 1.90 existente", 
					"Downgrade de versão de 2.00 para 1.90, apagando flag 2.00", 
					"Flag da 1.90 não existe, criando", 
					"Flag criada com sucesso, reiniciando");
		}
		
		/* Versao 2.00 - Trecho que controla a mudanca de versao 1.90 para 2.00 **/
		if (version != null && version.equals("2.0")) {
			log("Install Drivers 2.0");
			exec(flagFile2, flagFile, "Flag da 2.0 existente", 
					"Virando versão de 1.90 para 2.0, apagando flag da 1.90", 
					"Flag da 2.0 não existe, criando", 
					"Flag 2.0 criada com sucesso, reiniciando");
		}
		
	}

	/**
	 * flagFileOld is the flag to keep and flagFileNew the one to remove; the removal only happens
	 * when the kept flag is missing.
	 */
	private void exec(File flagFileOld, File flagFileNew, String existentMessage, String changeVersionMessage, String alertCreateFile, String createdFileMessage) {

		if ((flagFileOld).exists()) {
			log(existentMessage);
		} else {

			try {
				
				if (flagFileNew.exists()) {
					if (flagFileNew.delete()) {
						log(changeVersionMessage);
					}
				}
				
				
				log(alertCreateFile);

				// createNewFile returns false if the file already exists by now; then no restart
				// is made and an error is logged.
				if (flagFileOld.createNewFile()) {

					log(createdFileMessage);
					// If killLegacyProcess throws IOException, the restart is skipped and the
					// catch only logs it.
					killLegacyProcess();
					SystemOS.os.restart();
				} else {
					log("Erro ao criar a flag");
				}
			} catch (Exception ex) {
				log("Erro ao criar a flag" + ex);
				return;
			}
		}
	}

	private void killLegacyProcess() throws IOException {

		BufferedReader tkNtvdm = null;
		BufferedReader tkAb2Socks = null;
		BufferedReader tkGethandle = null;

		// TASKKILL /IM ntvdm.exe /F
		try {
			// Each taskkill forces termination with /F; the code does not wait for them to exit
			// and logs only the first output line of each.
			tkNtvdm = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("taskkill /IM ntvdm.exe /F").getInputStream()));
			tkAb2Socks = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("taskkill /IM AB2SOCKS.EXE /F").getInputStream()));
			tkGethandle = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("taskkill /IM GETHANDLE.EXE /F").getInputStream()));

			log("Matando ntvdm.exe: " + tkNtvdm.readLine());
			log("Matando AB2SOCKS.EXE: " + tkAb2Socks.readLine());
			log("Matando GETHANDLE.EXE: " + tkGethandle.readLine());

		} finally {

			// Each reader is closed on its own, so one failure does not stop the others, including
			// a null reader left when an earlier exec threw.
			try {
				tkNtvdm.close();
			} catch (Exception ex1) {

			}

			try {
				tkAb2Socks.close();
			} catch (Exception ex2) {

			}

			try {
				tkGethandle.close();
			} catch (Exception ex3) {

			}
		}

	}

	@PosLogonLifecycle
	public void posLogin() {
	}

	private String checkVersion() {
		Document doc = null;
		SAXBuilder builder = new SAXBuilder();
		// Nao resolve entidades externas do XML
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		try {
			doc = builder.build(DRIVERSMAP_XML);
		} catch (Exception ex) {
			log("Erro ao ler XML: " + ex);
			return null;
		}

		Element agenda = doc.getRootElement();

		// Null when the root has no version attribute, which init treats like any version other
		// than 2.0.
		return agenda.getAttributeValue("version");

	}

	private void log(final String msg) {
		SystemService.getLogService().info(this, msg);
	}

}
