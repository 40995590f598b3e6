package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.ISettingsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Implementa gerenciador para armazenar um conjunto de propriedades de configuraçao da arquitetura.
 */
public class SettingsManager implements ISettingsManager {
	private IServiceProvider srvProvider;
	private Properties currentSetting = new Properties();

	/**
	 * Construtor.
	 *
	 * @param argSrvProvider
	 *            the arg srv provider
	 */
	public SettingsManager(IServiceProvider argSrvProvider) {
		this.srvProvider = argSrvProvider;
	}

	/**
	 * Consulta o valor de uma propriedade.
	 *
	 * @param key
	 *            Nome da propriedade a ser consultado
	 * @return Valor da propriedade ou null se a propriedade nao tiver sido
	 *         registrada
	 */

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ISettingsManager#getValue(java.lang.String)
	 */
	@Override
	public String getValue(String key) {
		// The file is reloaded on every read. load() merges into the existing Properties, so keys
		// deleted from the file keep their old in-memory values.
		try {
			File file = new File((this.srvProvider.getConfigurationManager()
					.getPersistencePropertiesPath())
					+ File.separatorChar
					+ this.srvProvider.getConfigurationManager()
							.getPersistencePropertiesFileName());
			try (InputStream is = new FileInputStream(file)) {
				this.currentSetting.load(is);
			}
		} catch (FileNotFoundException e) {
			this.srvProvider.getLogManager().write(this.getClass(), 2,
					"Arquivo de propriedades n\u00e3o achado", e); 
		} catch (IOException e) {
			this.srvProvider.getLogManager().write(this.getClass(), 2,
					"Erro ao abrir o arquivo de propriedades", e); 
		}
		// If the file is missing or unreadable, the value comes from whatever was loaded earlier,
		// or null.
		return this.currentSetting.getProperty(key);
	}

	/**
	 * Define o valor de uma propriedade. Se a propriedade nao existir entao e
	 * criada
	 *
	 * @param key
	 *            Nome da propriedade a ser consultado
	 * @param value
	 *            Valor da propriedade a ser definido
	 */

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ISettingsManager#setValue(java.lang.String, java.lang.String)
	 */
	@Override
	public void setValue(String key, String value) {
		
		// The in-memory change is kept even if writing the file fails. The whole property set is
		// rewritten, which replaces the file contents.
		this.currentSetting.put(key, value);
		try {
			File file = new File((this.srvProvider.getConfigurationManager()
					.getPersistencePropertiesPath())
					+ File.separatorChar
					+ this.srvProvider.getConfigurationManager()
							.getPersistencePropertiesFileName());
			try (OutputStream outs = new FileOutputStream(file)) {
				this.currentSetting.store(outs, "Propriedades da arquitetura Ag\u00eancias"); 
			}
		} catch (FileNotFoundException e) {
			this.srvProvider.getLogManager().write(this.getClass(), 2,
					"Arquivo de propriedades n\u00e3o achado", e); 
		} catch (IOException e) {
			this.srvProvider.getLogManager().write(this.getClass(), 2,
					"Erro ao guardar o arquivo de propriedades", e); 
		}
	}

}
