package br.com.elnoza.branch.serviceImpl.alert;

import br.com.elnoza.core.aq.service.IServerConfigurationAlertManager;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Configuração de alertas para o(s) processo(s) server
 */
public class ServerConfigurationAlertManager implements
		IServerConfigurationAlertManager {

	/** The srv provider. */
	private IServiceProvider srvProvider;

	/** The current conf. */
	private Properties currentConf = new Properties();

	/**
	 * Cria uma nova instancia de Server configuration alert manager.
	 * 
	 * @param argSrvProvider
	 *            the arg srv provider
	 */
	public ServerConfigurationAlertManager(IServiceProvider argSrvProvider) {
		srvProvider = argSrvProvider;
	}

	/**
	 * Le o arquivo de propriedades e retorna o valor da chave.
	 * 
	 * @see br.com.elnoza.core.aq.service.IServerConfigurationAlertManager#getValue(java.lang.String)
	 */
	@Override
	public String getValue(String key) {
		InputStream is;

		try {

			// The file is re-read on every call and loaded into the same Properties object, so
			// keys from earlier reads or setValue calls persist even if removed from the file. The
			// stream is closed after loading.
			File file = new File(srvProvider.getConfigurationManager()
					.getPersistencePropertiesPath()
					+ File.separatorChar
					+ srvProvider.getConfigurationManager()
							.getServerConfPropertiesFileName());
			is = new FileInputStream(file);
			try {
				currentConf.load(is);
			} finally {
				is.close();
			}
		} catch (FileNotFoundException e) {
			String msg = "Arquivo de propriedades não encontrado.";
			this.srvProvider.getLogManager().write(this.getClass(),
					2, msg, e);
		} catch (IOException e) {
			String msg = "Erro ao abrir o arquivo de propriedades";
			this.srvProvider.getLogManager().write(this.getClass(),
					2, msg, e);
		}
		return currentConf.getProperty(key);
	}

	/**
	 * Define o valor da chave e grava o arquivo de propriedades.
	 */
	public void setValue(String key, String value) {
		OutputStream outs;

		// The value is put in memory before the write, so it is visible to getValue even if
		// storing the file fails. A null key or value throws NullPointerException from Properties.
		currentConf.put(key, value);

		try {

			File file = new File(srvProvider.getConfigurationManager()
					.getPersistencePropertiesPath()
					+ File.separatorChar
					+ srvProvider.getConfigurationManager()
							.getServerConfPropertiesFileName());
			// The output stream is closed after storing, so the written contents are flushed to disk.
			outs = new FileOutputStream(file);
			try {
				currentConf.store(outs, "Propriedades da arquitetura Agências");
			} finally {
				outs.close();
			}
		} catch (FileNotFoundException e) {
			String msg = "Arquivo de propriedades não encontrado";
			this.srvProvider.getLogManager().write(this.getClass(),
					2, msg, e);
		} catch (IOException e) {
			String msg = "Erro ao guardar o arquivo de propriedades";
			this.srvProvider.getLogManager().write(this.getClass(),
					2, msg, e);
		}
	}
}
