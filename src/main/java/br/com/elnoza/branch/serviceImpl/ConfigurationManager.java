package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.LogUtils;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.SAXException;

/**
 * Implementação do serviço de configuração padrão.
 *
 *
 */
public class ConfigurationManager implements IConfigurationManager {

    // constante de user.dir
    private static final String USER_DIR = "user.dir";

    // constante de user.home
    private static final String USER_HOME = "user.home";

    // prefixo dos recursos no classpath
    private static final String PATH = "/";

    /**
     * Fator de buffer de desenho.
     */
    private static final String PROPERTY_REPAINT_BUFFER = "DoubleBufferSize";
    /**
     * configurações para mensagens log
     */
    private static final String GLOG_PROPERTIES_FILE = "GLOGUtilConfig.properties";

    private static final String BROWSER_PROPERTIES = "BradescoBrowserURL.properties";

    /**
     * Indicador de uso do buffer.
     */
    private static final String PROPERTY_ENABLE_BUFFER = "DoubleBufferEnable";
    /**
     * Resolução da tela W.
     */
    private static final String PROPERTY_SCREEN_RESOLUTION_W = "ResolutionScreenW";
    /**
     * Resolução da tela H.
     */
    private static final String PROPERTY_SCREEN_RESOLUTION_H = "ResolutionScreenH";
    /**
     * Modo piloto.
     */
    private static final String PROPERTY_PILOTO_MODE = "PilotoMode";

    /**
     * Modo de desenvolvimento de serviços.
     */
    private static final String PROPERTY_SERVICES_DEVELOP_MODE = "ServicesDevelopmentMode";

    /**
     * Flag de configuração de utilização do FocusManager de gerenciamento do DialogTest.
     */
    private static final String PROPERTY_FOCUSMANAGER_DIALOG_TEST = "FocusManagerTestDialog";

    /**
     * Flag se a máquina deve ou não ser desligada no encerramento da aplicação.
     */
    private static final String PROPERTY_SHUTDOWNCOMPUTER = "ShutDownComputerWhenClose";

    /**
     * Flag que indica se a máquina deve ou não ser reiniciada após o termino da configuração.
     */
    private static final String PROPERTY_RESTART_COMPUTER = "RestartComputerAfterConfig";

    /**
     * Flag que indica se a máquina deve ou não ser reiniciada após o termino das transferidas AB2.
     */
    private static final String PROPERTY_AB2_RESTART_COMPUTER = "RestartComputerAfterAB2Config";

    /**
     * Tempo para realizar o restart da máquina após o termino da configuração.
     */
    private static final String PROPERTY_RESTART_DELAY = "RestartDelay";

    /**
     * Pasta de configuração de Log.
     */
    private static final String PROPERTY_FOLDER_LOG = "LogFolder";

    /**
     * Nro de alcadas de logon permitidas na operação de Reinicio.
     */
    private static final String PROPERTY_RELOGON_ALCADAS = "RelogonAlcadas";

    /**
     * Pasta de configuração de XML's.
     */
    private static final String PROPERTY_FOLDER_CONFIG = "ConfigFolder";

    /**
     * Pasta de configuração de drivers.
     */
    private static final String PROPERTY_FOLDER_CONFIG_DRIVERS = "ConfigDriversFolder";

    /**
     * Grupo no Desktop.
     */
    private static final String PROPERTY_DESKTOP_MENUGROUP = "DesktopMenuGroup";

    /**
     * Arquivo de configuração geral.
     */
    private static final String CONFIG_FILE = "BradescoConfiguration.xml";

    /**
     * Arquivo de configuração de canais.
     */
    private static final String CHANNEL_FILE = "BradescoChannel.xml";

    private static final String INITIAL_OPERATION_FILE = "BradescoInitialOperation.xml";

    /**
     * Arquivo de menu.
     */
    private static final String MENU_FILE = "BradescoMenu.xml";

    /**
     * Arquivo de linguagem.
     */
    private static final String LANGUAGE_FILE = "BradescoLanguages.xml";

    /**
     * Arquivo de driver.
     */
    private static final String DRIVER_FILE = "BradescoDrivers.xml";

    /**
     * Arquivo de tipos de driver.
     */
    private static final String DRIVER_TYPE_FILE = "BradescoDriverTypes.xml";

    /**
     * Arquivo de configuracao de roles.
     */
    private static final String ROLES_FILE = "BradescoRoles.xml";

    /**
     * Arquivo de ações.
     */
    private static final String ACTION_FILE = "BradescoActions.xml";

    /**
     * Arquivo de ações de Developement.
     */
    private static final String DEV_ACTION_FILE = "BradescoDevelopment.xml";

    /**
     * Arquivo de operações.
     */
    private static final String OPERATION_FILE = "BradescoOpProjects.xml";

    /**
     * Arquivo de dados iniciais.
     */
    private static final String DATASRV_FILE = "BradescoInitialData.xml";

    /**
     * Arquivo de configuração do serviço de purga.
     */
    private static final String PURGE_CONFIGURATION_FILE = "BradescoPurgeFileConfiguration.xml";

    /**
     * Arquivo de imagens.
     */
    private static final String IMAGE_FILE = "BradescoIcons.xml";

    /**
     * Arquivo de notificação de funcionais.
     */
    private static final String NOTIF_FUNCTIONAL_FILE = "BradescoNotifFunctional.xml";

    /**
     * Arquivo de serviços comuns.
     */
    private static final String COMMON_SERVICES_FILE = "BradescoCommonServices.xml";

    /**
     * Arquivo de OperacoesBD.
     */
    private static final String EXEC_OP_MANAGER_FILE = "BradescoExecOpProjects.xml";

    /**
     * Arquivo de TASKs.
     */
    private static final String TASKS_FILE = "BradescoTaskConfiguration.xml";

    /**
     * Arquivo de Transferidas do Orquestrador.
     */
    private static final String ORCHESTRATOR_CONF_FILE = "BradescoOrquestrador.xml";

    private static final String ORCHESTRATOR_XSD_FILE = "BradescoOrquestrador.xsd";

    /**
     * Arquivo de textos.
     */
    private static final String TEXTS_FILE = "BradescoTexts";

    /**
     * Arquivo de textos aplicativo.
     */
    private static final String APPL_TEXTS_FILE = "BradescoApplTexts";

    /**
     * Arquivo de persistencia Properties.
     */
    private static final String PERSIST_PROPERTIES_FILE = "bradesco.properties";

    /**
     * Arquivo do LookAndFeel.
     */
    private static final String LAF_FILE = "BradescoLAF";

    /**
     * Arquivo de textos.
     */
    private static final String ARQ_TEXTS_FILE = "br.com.elnoza.branch.resources.text";

    /**
     * Diretório default de imagens.
     */
    private static final String IMAGE_RESOURCE = "/br/com/elnoza/branch/resources/";

    /**
     * Variável para diretório de imagens.
     */
    private static final String IMAGE_FOLDER_VAR = "ImageFolder";

    /**
     * Variável para diretório de Properties.
     */
    private static final String PROPERTY_FOLDER_VAR = "PropertiesFolder";

    /**
     * Variável para diretório de persistencia.
     */
    private static final String PERSISTENT_FOLDER_VAR = "PersistentFolder";

    /**
     * Variável para diretório de persistencia do código de POSTO.
     */
    private static final String POSTO_CODE = "PostoCode";

    /**
     * Variável para diretório de Serializacao.
     */
    private static final String SERIALIZATION_FOLDER_VAR = "SerializationFolder";

    /**
     * Diretório persistencia Informação Credenciais.
     */
    private static final String PERSISTENT_CREDENCIALS_FOLDER_VAR = "PersistentCredencialsFolder";

    /**
     * Diretório default de leitura de arquivos xml doxmlManager
     */
    private static final String XMLMANAGER_DEFAULT_FOLDER_VAR = "XMLManagerDefaultFolder";

    /**
     * Seta plugin de data service.
     */
    private static final String VIEW_DATASERVICE_VAR = "viewDataService";

    /**
     * Seta plugin de common services.
     */
    private static final String VIEW_COMMONSERVICES_VAR = "viewCommonServices";

    /**
     * Seta plugin de Developer Actions.
     */
    private static final String VIEW_DEV_OPER_VAR = "viewDevOperations";

    /**
     * Imagem de fundo do splash.
     */
    private static final String SPLASH_BACKGROUND_IMAGE = "splashBackgroundImage";

    /**
     * Imagem de fundo.
     */
    private static final String BACKGROUND_IMAGE = "backgroundImage";

    /**
     * Imagem de fundo de abertura.
     */
    private static final String BACKGROUND_OPEN_IMAGE = "backgroundOpenImage";

    /**
     * Imagem de fundo LOCK.
     */
    private static final String LOCK_BACKGROUND_IMAGE = "lockBackgroundImage";

    /**
     * Imagem de fundo UNLOCK.
     */
    private static final String UNLOCK_BACKGROUND_IMAGE = "unlockBackgroundImage";

    /**
     * Flag que indica o start com contemgencia ou nao.
     */
    private static final String USE_CONTINGENCY = "UseContingency";

    /**
     * Nome da opção para desabilitar o Menu da Janela (maximizar, minimizar, etc).
     */
    private static final String DISABLE_WIN_OPT_VAR = "disableWindowOption";

    /**
     * Diretorio de Templates de Impressao.
     */
    private static final String TEMPLATES_FOLDER_VAR = "TemplateFolder";

    /**
     * Nome do arquivo de textos da TES.
     */
    private static final String TEXTS_TV_FILE = "BradescoTVTexts";

    /**
     * Nome do PREFIXO da TES.
     */
    private static final String TV_PRE_FILE = "BradescoTV";

    /**
     * Nome do SUFIXO da TES.
     */
    private static final String TV_POST_FILE = ".xml";

    /**
     * Arquivo de mensagens de erro.
     */
    private static final String ERROR_FILE = "BradescoMessages";

    /**
     * Arquivo de textos do menu.
     */
    private static final String TEXT_MENU_FILE = "BradescoMenuTexts";

    /**
     * Arquivo de eventos.
     */
    private static final String EVENT_MANAGER_FILE = "BradescoEvents.xml";

    /**
     * Arquivo de controle de versoes.
     */
    private static final String VERSIONS_FILE = "Versions.xml";

    /**
     * Configuracao de informar branch e posto no sistema.
     */
    private static final String GET_INFO_FROM_COMPUTER_KEY = "GetInfoFromComputerName";

    /**
     * Configuracao de habilitar a statistica.
     */
    private static final String STATISTICS = "Statistics";

    /**
     * Variável de Utilização de Perfis.
     */
    private static final String USEROLES = "UseRoles";

    /**
    *  Indicador de apresentação do painel de atalhos.
    */
    private static final String SHOW_SHORTCUT_PANEL = "ShowShortCutPanel";


    private static final String PERSIST_PROPERTIES_CONF_SERVER_BRANCH_FILE = "ServerBranch.properties";

    private static final String PONTO_ELETRONICO_PROPERTIES = "PontoEletronico.properties";

    private static final String PROPERTIES_CONF_LOGIN = "ConfigLogin.properties";

    private static final String PROPERTIES_CONF_MESSAGE = "ConfigLoginMessages.properties";

    /**
     * Variável de Contingencia.
     */
    private static final String CONTINGENCY_FOLDER_VAR = "ContingencyFolder";

    private static final String CONTINGENCY_CONFIG_FOLDER_VAR = "ContingencyConfigFolder";

    private static final String XML_COPYS_FOLDER_VAR = "xmlCopysFolder";

    private static final String DEPENDENCY_FOLDER = "dependency";

    private static final String PROPERTIES_USER_OBJECT_SESSION_TIMEOUT = "UserObjectSessionTimeout";

    private static final String XML_MANAGER_FILE = "BradescoXMLManagerConfiguration.xml";

    private static final String PERSISTENT_CONTEXT_FOLDER_VAR = "PersistentContextFolder";

    /**
     * Mapeamento de chave/valor no xml de configuração geral.
     */
    private Map<String, String> htKeys = new HashMap<String, String>();

    /**
     * Seta plugin de common services.
     */
    private static final String VIEW_COMMONS_SERVICES_VAR = ConfigurationManager.VIEW_COMMONSERVICES_VAR;

    /**
     * Variável definitiva do desenvolvedor para utilizar o RevocableServicePlexer dentro do plugin de common services.
     */
    private static final String USE_PLEXER_REVOCABLE_SERVICE_VAR = "UsePlexerRevocableService";

    /**
     * Nome do Arquivo de configuração mensagens de erros do FWOP Driver no Framework.
     */
    private static final String FWOP_DRIVER_ERRORS_FILE = "BradescoFwopDriverErrors.xml";

    /**
     * Nome do arquivo de integracao do TIP.
     */
    private static final String TIP_CLIENT_CONFIG_FILE = "BradescoTipClientConfiguration.xml";

    /**
     * Flag que indica se deve ser habilitado o TipClient.
     */
    private static final String ENABLE_TIP_CLIENT_VAR = "EnableTipClient";

    /**
     * Nome do Arquivo de configuração das portas da aplicação.
     */
    private static final String PROPERTIES_CONF_PORT = "BradescoConfigPort.properties";

    /**
     * Nome do arquivo de mensagens estruturais do sistema.
     */
    private static final String STRUCTURAL_MESSAGES = "BradescoStructuralMessages";

    /**
     * Mostrar botão reiniciar ou não.
     */
    private static final String PROPERTY_SHOW_RESTART_BT = "ShowRestartButton";

    /**
     * String com o caminho do arquivo de configuração das propriedades do conjunto de WebApllications
     */
    private static final String WEB_APP_CONFIG_FILE_NAME = "BradescoWebApplicationConfiguration.properties";

    /**
     * Flags para habilitar e desabilitar a opção de menu Help Corporativo
     */
    private static final String HELP_CORPORATIVO = "HelpCorporativo";

    /*
     * Controle de exibicao do botao do Volume
     */
    private static final String PROPERTY_SHOW_VOLUME_BT = "ShowVolumeButton";

    private static final String BARCODE_CONFIG_FILE_NAME = "BradescoBarcodeConfiguration.xml";

    /**
     * Construtor.
     *
     * @param srvProvider Parâmetro
     */
    // CHECKSTYLE:OFF
    public ConfigurationManager(IServiceProvider srvProvider) {

        // The general configuration is read once, here, from the classpath. If it is missing or
        // cannot be parsed, loadDOMFile returns null and the map stays empty. Every getter then
        // falls back to null, false or its own default.
        Element elem = loadDOMFile(CONFIG_FILE);

        if (elem != null) {
            // Only the direct children of the root are read. The element name becomes the key and
            // getValue becomes the value, which joins the text of all descendants. If two children
            // share a name, the later one overwrites the earlier one.
            List l = elem.getChildren();
            Iterator it = l.iterator();

            while (it.hasNext()) {
                Element node = (Element) it.next();

                // Coloca mapeamento chave valor no mapa
                htKeys.put(node.getName(), node.getValue());
            }
        }
    }

    // CHECKSTYLE:ON

    public boolean viewDataService() {
        return this.getBooleanKey(VIEW_DATASERVICE_VAR);
    }

    public boolean viewCommonServices() {
        return this.getBooleanKey(VIEW_COMMONSERVICES_VAR);
    }

    public boolean isDesktopMenuGroup() {
        return this.getBooleanKey(PROPERTY_DESKTOP_MENUGROUP);
    }

    public boolean viewDevActions() {
        return this.getBooleanKey(VIEW_DEV_OPER_VAR);
    }

    public boolean getInfoFromComputer() {
        // In piloto mode this always returns false, whatever GetInfoFromComputerName says.
        if (!isPilotoMode()) {
            return this.getBooleanKey(GET_INFO_FROM_COMPUTER_KEY);
        }
        return false;
    }

    public boolean getEnabledStatistics() {
        return this.getBooleanKey(STATISTICS);
    }

    public String getSplashBackgroundImageName() {
        return this.getKey(SPLASH_BACKGROUND_IMAGE);
    }

    public String getBackgroundImageName() {
        return this.getKey(BACKGROUND_IMAGE);
    }

    public String getBackgroundOpenImageName() {
        return this.getKey(BACKGROUND_OPEN_IMAGE);
    }

    public String getLockBackgroundImageName() {
        return this.getKey(LOCK_BACKGROUND_IMAGE);
    }

    public String getUnLockBackgroundImageName() {
        return this.getKey(UNLOCK_BACKGROUND_IMAGE);
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.core.aq.service.IConfigurationManager#disableWindowOption()
     */
    @Override
    public boolean disableWindowOption() {
        return this.getBooleanKey(DISABLE_WIN_OPT_VAR);
    }

    /**
     * Obtem o valor de uma chave.
     *
     * @param name
     *            String
     * @return String
     */
    public String getKey(String name) {

        // Obtém o valor da chave no mapa
        return this.htKeys.get(name);
    }

    /**
     * Seta o valor de uma chave.
     *
     * @param name
     *            nome da chave.
     * @param value
     *            valor a ser associado à chave.
     */
    public void setKey(String name, boolean value) {
        // Values are stored as "true" or "false" so that getBooleanKey reads them back the same
        // way. The change lives only in memory and is never written to the XML.
        this.htKeys.put(name, String.valueOf(value));
    }

    /**
     * Obtem o valor de uma chave booleana.
     *
     * @param name
     *            String
     * @return boolean
     */
    @Override
    public boolean getBooleanKey(String name) {
        try {
            // Boolean.valueOf gives true only for "true", in any case. A missing key (null),
            // "yes", "1" or any other text gives false.
            return Boolean.valueOf(getKey(name)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Retorna o path do pacote de recursos de imagens.
     *
     * @return String
     */
    public String getImagesResourceBundlePackage() {
        return IMAGE_RESOURCE;
    }

    /**
     * Retorna a pasta de imagens.
     *
     * @return String
     */
    public String getImagesPath() {
        String folder = this.getKey(IMAGE_FOLDER_VAR);

        String path = null;

        if (folder != null) {
            // Unlike the persistence folders, this folder is not created. It is null when
            // ImageFolder is absent.
            path = System.getProperty(USER_DIR)+ File.separatorChar + folder;
        }

        return path;
    }

    /**
     * @return String
     */
    public String getPersistencePath() {
        String folder = this.getKey(PERSISTENT_FOLDER_VAR);

        String path = null;

        if (folder != null) {
            // Example: PersistentFolder "persist" gives <user.dir>/persist, created if absent. It
            // is null when the key is absent.
            path = System.getProperty(USER_DIR)+ File.separatorChar + folder;

            File file = new File(path);

            // cria pasta se não existir
            if (file.exists() == false) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    // não faz nada
                }
            }
        }

        return path;
    }

    /**
     * Retorna a pasta de PersistencePostoCodePath
     *
     * @return String
     */
    public String getPersistencePostoCodePath() {
        String folder = this.getKey(POSTO_CODE);

        String path = null;

        if (folder != null) {
            path = System.getProperty(USER_DIR)+ File.separatorChar + folder;

            File file = new File(path);

            // cria pasta se não existir
            if (file.exists() == false) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    // não faz nada
                }
            }
        }

        return path;
    }

    /**
     * Retorna a pasta de credenciais.
     *
     * @return String
     */
    public String getPersistenceCredenciasPath() {
        String folder = this.getKey(PERSISTENT_CREDENCIALS_FOLDER_VAR);

        String path = null;

        if (folder != null) {
            // getPersistencePath runs first and creates the parent folder, so the mkdir below can
            // create its child. Example: PersistentFolder "persist" and
            // PersistentCredencialsFolder "cred" give <user.dir>/persist/cred.
            path = getPersistencePath() + File.separatorChar + folder;

            File file = new File(path);

            // cria pasta se não existir
            if (file.exists() == false) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    // não faz nada
                }
            }
        }
        return path;
    }

    /**
     * @return String
     */
    @Override
    public String getPersistencePropertiesPath() {
        String folder = this.getKey(PROPERTY_FOLDER_VAR);

        String path = null;

        if (folder != null) {
            // This folder is resolved under user.home, while the other persistence folders use
            // user.dir. Example: user.home /home/u and PropertiesFolder "props" give
            // /home/u/props.
            path = System.getProperty(USER_HOME) + File.separatorChar + folder;

            File file = new File(path);

            // cria pasta se não existir
            if (file.exists() == false) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    // não faz nada
                }
            }
        }

        return path;
    }

    /**
     * Retorna pasta de log de mensagens.
     *
     * @return String
     */
    public String getLogPath() {
        String folder = this.getKey(PROPERTY_FOLDER_LOG);

        String path = null;

        if (folder != null) {
            path = System.getProperty(USER_DIR)+ File.separatorChar + folder;

            File file = new File(path);

            // cria pasta se não existir
            if (file.exists() == false) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    // não faz nada
                }
            }
        }

        return path;
    }

    /**
     * Retorna pasta de XML's de configuração.
     *
     * @return String
     */
    @Override
    public String getConfigPath() {
        String folder = this.getKey(PROPERTY_FOLDER_CONFIG);

        String path = null;

        if (folder != null) {
            path = System.getProperty(USER_DIR)+ File.separatorChar + folder;

            File file = new File(path);

            // cria pasta se não existir
            if (file.exists() == false) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    // não faz nada
                }
            }
        }

        return path;
    }

    /**
     * Retorna pasta de drivers de configuração.
     *
     * @return String
     */
    public String getConfigDriversPath() {
        String folder = this.getKey(PROPERTY_FOLDER_CONFIG_DRIVERS);

        String path = null;

        if (folder == null) {
            // The default uses a backslash, so it splits into nested folders only on Windows. With
            // mkdir, the config folder must already exist for drivers to be created. Unlike the
            // other folder getters, this one never returns null.
            folder = "config\\drivers";
        }

        path = System.getProperty(USER_DIR)+ File.separatorChar + folder;
        // mkdir creates only the last directory of the path. Its false result is not checked, so
        // the path is returned even if the folder was not created.
        File file = new File(path);

        // cria pasta se não existir
        if (file.exists() == false) {
            try {
                file.mkdir();
            } catch (Exception e) {
                // não faz nada
            }
        }

        return path;
    }

    /**
     * Retorna pasta de XML's de configuração Locais, não serão propagadas para todos.
     *
     * @return String
     */
    public String getLocalConfigPath() {
        String folder = this.getKey(PROPERTY_FOLDER_CONFIG);

        String path = null;

        if (folder != null) {
            // Local files sit under the persistence folder, not the shared config folder. Example:
            // PersistentFolder "persist" and ConfigFolder "config" give <user.dir>/persist/config.
            path = getPersistencePath() + File.separatorChar + folder;

            File file = new File(path);

            // cria pasta se não existir
            if (file.exists() == false) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    // não faz nada
                }
            }
        }

        return path;
    }

    /**
     * Retorna o nome do arquivo de configurações de log de mensagens.
     *
     * @return String
     */
    public String getLogConfigurationFileName() {
        // This returns the same file name as getDataServiceConfigurationFileName.
        return DATASRV_FILE;
    }

    @Override
    public String getPersistencePropertiesFileName() {
        return PERSIST_PROPERTIES_FILE;
    }

    public String getMenuConfigurationFileName() {
        return MENU_FILE;
    }

    public String getChannelConfigurationFileName() {
        return CHANNEL_FILE;
    }

    public String getGLOGConfigurationFileName() {
        return GLOG_PROPERTIES_FILE;
    }

    public String getBrowserURLConfiguration() {
        return BROWSER_PROPERTIES;
    }

    public String getLanguagesConfigurationFileName() {
        return LANGUAGE_FILE;
    }

    public String getImageConfigurationFileName() {
        return IMAGE_FILE;
    }

    public String getLookAndFeelConfigurationFileName() {
        return LAF_FILE;
    }

    /**
     * Retorna o nome do arquivo de configurações de driver.
     *
     * @return String
     */
    public String getDriverConfigurationFileName() {
        return DRIVER_FILE;
    }

    /**
     * Retorna path do arquivo de configurações de driver.
     *
     * @return String
     */
    @Override
    public String getDriverConfigurationPath() {
        String driverConfFileName = getDriverConfigurationFileName();
        // getConfigPath creates the config folder as a side effect. The result is null when the
        // ConfigFolder key is absent.
        String configPath = getConfigPath();

        if (driverConfFileName == null || configPath == null) {
            return null;
        }

        return configPath + File.separator + driverConfFileName;
    }

    /**
     * Retorna o nome do arquivo de configurações de tipo de driver.
     *
     * @return String
     */
    public String getDriverTypeConfigurationFileName() {
        return DRIVER_TYPE_FILE;
    }

    public String getActionConfigurationFileName() {
        return ACTION_FILE;
    }

    public String getDevActionConfigurationFileName() {
        return DEV_ACTION_FILE;
    }

    public String getOperationConfigurationFileName() {
        return OPERATION_FILE;
    }

    /**
     * Retorna nome do Arquivo de Textos.
     *
     * @return String nome do arquivo
     */
    @Override
    public String getLiteBranchTextsResourceBundleName() {
        return ARQ_TEXTS_FILE;
    }

    /**
     * Retorna nome do Arquivo de Textos.
     *
     * @return String nome do arquivo
     */
    public String getTextsResourceBundleName() {
        return TEXTS_FILE;
    }

    /**
     * Retorna nome do Arquivo de Textos do Menu.
     *
     * @return String nome do arquivo
     */
    @Override
    public String getTextsMenuResourceBundleName() {
        return TEXT_MENU_FILE;
    }

    /**
     * Retorna nome do Arquivo de Textos Aplicativo.
     *
     * @return String nome do arquivo
     */
    public String getApplTextsResourceBundleName() {
        return APPL_TEXTS_FILE;
    }

    /**
     * Retorna nome do arquivo de configuração do DataService.
     *
     * @return String nome do arquivo
     */
    public String getDataServiceConfigurationFileName() {
        return DATASRV_FILE;
    }

    /**
     * Método responsável por carregar o arquivo dom para o Element.
     *
     * @param name nome do arquivo dom
     * @return Element
     */
    @Override
    public Element loadDOMFile(String name) {
        Element root = null;
        SAXBuilder builder = new SAXBuilder();

        // armazena nome do arquivo
        String filename = name;

        // tenta abrir o arquivo dom
        try {
            // A leading slash makes Class.getResourceAsStream resolve the name from the classpath
            // root instead of from this class's package. Names that already start with the slash
            // are left as they are.
            if (!filename.startsWith(ConfigurationManager.PATH)) {
                filename = ConfigurationManager.PATH + filename;
            }

            // A parse error is logged as an error and an IOException as a warning. In both cases
            // the method returns null, so callers must handle a null root.
            Document doc = builder.build(this.getClass().getResourceAsStream(filename));
            root = doc.getRootElement();
        } catch (JDOMException e) {
            LogUtils.error(this, "Erro ao carregar o arquivo " + filename, e);
        } catch (IOException e) {
            LogUtils.warning(this, "Erro ao carregar o arquivo " + filename + " - Arquivo não existe.");
        }

        // retorna estrutura XML
        return root;
    }

    /**
     * Método responsável por carregar o arquivo dom para o Element e validar o mesmo via uma xsd.
     *
     * @param fileName nome do arquivo dom
     * @param xsd nome do xsd do arquivo.
     * @return Element
     */
    public Element loadDOMFile(String fileName, String xsd) {
        // 1. Lookup a factory for the W3C XML Schema language
        String schemaLang = "http://www.w3.org/2001/XMLSchema";
        // This string is the standard W3C XML Schema namespace URI. It selects the XSD schema
        // language for the factory.
        SchemaFactory factory = SchemaFactory.newInstance(schemaLang);

        // 2. Compile the schema.
        Schema schema = null;
        try {
            // o xsd é carregado do classpath
            schema = factory.newSchema(new StreamSource(this.getClass().getResourceAsStream(ConfigurationManager.PATH + xsd)));
        } catch (SAXException e) {
            // A schema that is present but cannot be compiled also arrives here as a SAXException.
            // It is reported with the same XSD_NOT_FOUND code.
            throw new BradescoBranchException("XSD_NOT_FOUND", "O xsd " + xsd + " não foi encontrado", e);
        }

        // 3. Get a validator from the schema.
        Validator validator = schema.newValidator();

        // 4. Parse the document you want to check.
        try {
            // The document is read from the classpath twice: once here for validation and again by
            // loadDOMFile for parsing. Validation must pass before any parse happens. Every
            // failure is rethrown as BradescoBranchException with its own code.
            validator.validate(new StreamSource(this.getClass().getResourceAsStream(ConfigurationManager.PATH + fileName)));
        } catch (SAXException e) {
            throw new BradescoBranchException("XSD_PARSE_ERROR", "O xml " + fileName + " falhou na validação contra o xsd " + xsd, e);
        } catch (IOException e) {
            throw new BradescoBranchException("XSD_IO_ERROR", e.getMessage(), e);
        }

        // retorna estrutura XML
        return this.loadDOMFile(fileName);
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.core.aq.service.IConfigurationManager#loadDOMFile(java.io.File)
     */
    @Override
    public Element loadDOMFile(File file) {
        Element root = null;
        SAXBuilder builder = null;

        if (file != null) {
            builder = new SAXBuilder();
        }

        try {
            // This overload reports errors through java.util.logging at SEVERE level, not through
            // LogUtils. On a parse or I/O error it returns null.
            Document doc = builder.build(file);
            root = doc.getRootElement();
        } catch (JDOMException e) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE,
                    "Exceção Dom em " + file.getName() + " porque " + e.getMessage());
        } catch (IOException e) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE,
                    "Erro abrindo " + file.getName() + " porque " + e.getMessage());
        }

        // retorna estrutura XML
        return root;
    }

    /**
     * Método responsável por carregar o arquivo dom para o Element em arquivos de configuração Locais, não serão
     * propagadas para todos.
     *
     * @param filename
     *            nome do arquivo dom
     * @return Element
     */
    public Element loadLocalConfigFile(String filename) {
        File file = new File(getLocalConfigPath(), filename);
        // An absent file returns null before any parse is tried. This avoids the SEVERE log that
        // loadDOMFile(File) writes when opening fails.
        return file.exists() ? loadDOMFile(file) : null;
    }

    /**
     * Método salva um arquivo de configuração em arquivo de configuração Locais, não será propagado para todos.
     *
     * @param filename
     *            nome do arquivo dom
     * @param content
     *            conteudo do arquivo.
     */

    public void saveLocalConfigFile(String filename, String content) {
        // When getLocalConfigPath returns null, java.io.File treats the null parent as absent. The
        // name is then resolved against the working directory.
        File file = new File(getLocalConfigPath(), filename);

        Writer writer = null;
        BufferedWriter buffer = null;

        try {
            // The content is encoded as UTF-8, and any existing file with this name is
            // overwritten.
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            buffer = new BufferedWriter(writer);

            buffer.write(content);
        } catch (IOException e) {
            LogUtils.error(this, "Erro ao gravar o arquivo " + file.getPath(), e);
        } finally {
            if (buffer != null) {
                try {
                    // The buffer is flushed and then closed. Closing it also closes the wrapped
                    // writer and the file stream.
                    buffer.flush();
                    buffer.close();
                } catch (IOException e) {
                    LogUtils.error(this, "Erro ao gravar o arquivo " + file.getPath(), e);
                }
            }
        }
    }

    /**
     * Retorna a pasta de Templates de Impressao
     *
     * @return String
     */
    public String getPrintTemplatesPath() {
        String folder = getKey(TEMPLATES_FOLDER_VAR);

        String path = null;

        if (folder != null) {

            // The folder is not created here. It is null when TemplateFolder is absent.
            path = System.getProperty(USER_DIR)+ File.separatorChar + folder;

        }

        return path;
    }

    public String getTextsTVResourceBundleName() {
        return TEXTS_TV_FILE;
    }

    public String getEventManagerConfigurationFileName() {
        return EVENT_MANAGER_FILE;
    }

    public String getVersionsManagerFileName() {
        return VERSIONS_FILE;
    }

    /**
     * Retorna nome do Arquivo XML TabelaEntrada
     *
     * @return String nome do arquivo
     */
    public String getTV(String tableName) {
        StringBuffer sb = new StringBuffer();
        // The name is prefix + table name + ".xml". Example: table "X1" gives TV_PRE_FILE followed
        // by "X1.xml". A null table name appends the text "null".
        sb.append(TV_PRE_FILE);
        sb.append(tableName);
        sb.append(TV_POST_FILE);

        return sb.toString();
    }

    /**
     * Retorna o nome do arquivo de controle de erros.
     *
     * @return String nome do arquivo
     */
    public String getErrorsResourceBundleName() {
        return ERROR_FILE;
    }

    public String getStructuralResourceBundleName() {
        return STRUCTURAL_MESSAGES;
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.core.aq.service.IConfigurationManager#getScreenResolution()
     */
    @Override
    public Dimension getScreenResolution() {
        try {
            // new Integer throws NumberFormatException on null or non-numeric text. If either key
            // is bad, both sizes fall back to 800x600. Values are not range-checked.
            int w = (new Integer(this.getKey(PROPERTY_SCREEN_RESOLUTION_W))).intValue();
            int h = (new Integer(this.getKey(PROPERTY_SCREEN_RESOLUTION_H))).intValue();

            return new Dimension(w, h);
        } catch (Exception e) {
            return new Dimension(800, 600);
        }
    }

    /**
     * Nro de chances para reinicializar sistema.
     *
     * @return int Nro de chances (int)
     */
    public int getLogonAlcadas() {
        int chances = 1;
        final int CHANCES_DEFAULT = 1;

        try {
            // parseInt fails on a missing or non-numeric key, which returns the default of 1. A
            // present value is returned as is, including zero or a negative number.
            chances = Integer.parseInt(this.getKey(PROPERTY_RELOGON_ALCADAS));
            return chances;
        } catch (Exception e) {
            return CHANCES_DEFAULT;
        }
    }

    /**
     * Indica se o modo piloto está ativo.
     *
     * @return boolean
     */
    public boolean isPilotoMode() {
        return this.getBooleanKey(PROPERTY_PILOTO_MODE);
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.core.aq.service.IConfigurationManager#isServicesDevelopmentMode()
     */
    @Override
    public boolean isServicesDevelopmentMode() {
        return this.getBooleanKey(PROPERTY_SERVICES_DEVELOP_MODE);
    }

    /**
     * Retorna o fator de buffer de desenho.
     *
     * @return float
     */
    @Override
    public float getDoubleBufferFactor() {
        try {
            // A missing or non-numeric value gives a factor of 1.
            float factor = (new Float(this.getKey(PROPERTY_REPAINT_BUFFER))).floatValue();
            return factor;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Indica para uso de buffer no repaint.
     *
     * @return boolean
     */
    @Override
    public boolean useDoubleBuffer() {
        // Unlike getBooleanKey, an absent key means true here. A key that is present but not
        // "true" gives false.
        try {
            String key = this.getKey(PROPERTY_ENABLE_BUFFER);

            if (key == null) {
                return true;
            }

            return Boolean.valueOf(key).booleanValue();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Indica de deve criar o destaque DialogTest do gerenciador de foco..
     *
     * @return boolean
     */
    public boolean isFocusManagerSimulation() {
        return this.getBooleanKey(PROPERTY_FOCUSMANAGER_DIALOG_TEST);
    }

    /**
     * Retorna a flag que indica se a máquina deve ou não ser desligada no encerramento da aplicação.
     *
     * @return boolean
     */
    @Override
    public boolean mustShutDownComputerWhenClose() {
        return this.getBooleanKey(PROPERTY_SHUTDOWNCOMPUTER);
    }

    /**
     * Seta a flag que indica se a máquina deve ou não ser desligada no encerramento da aplicação.
     *
     * @param value flag que indica se a máquina deve ou não ser desligada no encerramento da aplicação.
     */
    @Override
    public void setShutDownComputerWhenClose(boolean value) {
        // The change lives only in memory, through setKey. Later calls to
        // mustShutDownComputerWhenClose see it.
        this.setKey(PROPERTY_SHUTDOWNCOMPUTER, value);
    }

    public boolean mustRestartComputerAfterConfig() {
        return this.getBooleanKey(PROPERTY_RESTART_COMPUTER);
    }

    public boolean mustRestartComputerAfterAB2Config() {
        return this.getBooleanKey(PROPERTY_AB2_RESTART_COMPUTER);
    }

    public String restartDelay() {
        // The raw text is returned without parsing. It is null when the key is absent.
        return this.getKey(PROPERTY_RESTART_DELAY);
    }

    public String getRolesConfigurationFileName() {
        return ROLES_FILE;
    }

    @Override
    public String getNotifFunctionalMapFileName() {
        return NOTIF_FUNCTIONAL_FILE;
    }

    @Override
    public String getExecOperationManagerConfFile() {
        return EXEC_OP_MANAGER_FILE;
    }

    @Override
    public String getCommonServicesMapFileName() {
        return COMMON_SERVICES_FILE;
    }

    @Override
    public String getTasksFileName() {
        return TASKS_FILE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.elnoza.core.aq.service.IConfigurationManager#useRoles()
     */
    @Override
    public boolean useRoles() {
        return getBooleanKey(USEROLES);
    }

    public boolean getShowShortCutPanel() {
        return getBooleanKey(SHOW_SHORTCUT_PANEL);
    }

    @Override
    public String getInitialOperationConfigurationFileName() {
        return INITIAL_OPERATION_FILE;
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.core.aq.service.IConfigurationManager#getServerConfPropertiesFileName()
     */
    @Override
    public String getServerConfPropertiesFileName() {

        return PERSIST_PROPERTIES_CONF_SERVER_BRANCH_FILE;
    }

    public String getPontoEletronicoPropertiesFileName() {

        return PONTO_ELETRONICO_PROPERTIES;
    }

    public String getConfLogin() {

        return PROPERTIES_CONF_LOGIN;
    }

    public String getConfMessage() {

        return PROPERTIES_CONF_MESSAGE;
    }

    @Override
    public String getSerializationPath() {
        String serFolder = this.getKey(SERIALIZATION_FOLDER_VAR);

        if (serFolder != null) {
            // The folder is not created here. It is null when SerializationFolder is absent.
            return System.getProperty(USER_DIR)+ File.separator + serFolder;
        }

        return null;
    }

    /**
     * Retorna a variavel de contingencia.
     *
     * @return nome da pasta de contingencia ou null
     */
    @Override
    public String getContingencyFolder() {
        String contingencyFolder = this.getKey(CONTINGENCY_FOLDER_VAR);

        // Returns the raw folder name, not a path. Absolute paths are built by callers such as
        // getDependencyPath.
        if (contingencyFolder != null) {
            return contingencyFolder;
        }

        return null;
    }

    @Override
    public String getContingencyConfigFolder() {
        String contingencyFolder = this.getKey(CONTINGENCY_CONFIG_FOLDER_VAR);

        if (contingencyFolder != null) {
            return contingencyFolder;
        }

        // Without its own key, this falls back to the plain contingency folder, and it returns
        // null only when both keys are absent.
        return getContingencyFolder();
    }

    @Override
    public String getXmlCopysFolder() {
        String xmlCopysFolder = this.getKey(XML_COPYS_FOLDER_VAR);

        if (xmlCopysFolder != null) {
            return xmlCopysFolder;
        }

        return null;
    }

    /**
     * Retorna o caminho da pasta de dependencias da contingencia.
     *
     * @return caminho da pasta de dependencias ou null
     */
    @Override
    public String getDependencyPath() {
        String contingencyFolder = getContingencyFolder();

        if (contingencyFolder != null) {
            // Example: ContingencyFolder "cont" gives <user.dir>/cont/dependency. The folder is
            // not created here.
            return System.getProperty(USER_DIR)+ File.separator + contingencyFolder + File.separator + DEPENDENCY_FOLDER;
        }

        return null;
    }

    @Override
    public boolean useContingency() {
        return getBooleanKey(USE_CONTINGENCY);
    }

    @Override
    public int getUserObjectSessionTimeout() {
        int timeout = 30;

        try {
            // A missing or non-numeric value keeps the default of 30.
            timeout = Integer.parseInt(this.getKey(PROPERTIES_USER_OBJECT_SESSION_TIMEOUT));
        } catch (Exception e) {
            // nao tem problema aqui.
        }
        return timeout;
    }

    public String getPath() {
        // The result always ends with a separator, so callers append names directly.
        return System.getProperty(USER_DIR)+ File.separator;
    }

    public String getOrchestratorOperationsFileName() {
        return ORCHESTRATOR_CONF_FILE;
    }

    public String getOrchestratorXSDFileName() {
        return ORCHESTRATOR_XSD_FILE;
    }

    /**
     *  getXMLManagerFileName : Fornece o nome do arquivo de configuração padrão utilizaco pelo XMLManager
     *  
     * @return String nome do arquivo de configuração padrão
     */
    public String getXMLManagerFileName() {
        return XML_MANAGER_FILE;
    }

    public String getPersistentContextFolder() {
        // Returns the raw folder name, or null when the key is absent. No directory is created.
        String PersistentContextFolder = this.getKey(PERSISTENT_CONTEXT_FOLDER_VAR);

        if (PersistentContextFolder != null) {
            return PersistentContextFolder;
        }

        return null;
    }

    @Override
    public boolean showServicesViewer() {
        // VIEW_COMMONS_SERVICES_VAR is the same key as VIEW_COMMONSERVICES_VAR, so this always
        // agrees with viewCommonServices.
        return this.getBooleanKey(VIEW_COMMONS_SERVICES_VAR);
    }

    public String getXMLManagerDefaultFolder()
    {
        return getKey(XMLMANAGER_DEFAULT_FOLDER_VAR);
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.core.aq.service.IConfigurationManager#usePlexerRevocableService()
     */
    @Override
    public boolean usePlexerRevocableService() {
        return this.getBooleanKey(USE_PLEXER_REVOCABLE_SERVICE_VAR);
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.core.aq.service.IConfigurationManager#loadFileResouce(java.lang.String)
     */
    @Override
    public File loadFileResouce(String fileName) {
        // The same root-prefix rule as in loadDOMFile. For example, "a.xml" becomes "/a.xml".
        if (!fileName.startsWith(PATH)) {
            fileName = PATH + fileName;
        }

        URL url = this.getClass().getResource(fileName);

        if (url != null) {
            try {
                // For a resource inside a jar the URI does not use the file scheme, so File(URI)
                // throws IllegalArgumentException. The fallback builds a File from the raw URL
                // path, which keeps percent-encoding and does not name a file on disk.
                return new File(url.toURI());
            } catch (URISyntaxException e) {
                return new File(url.getFile());
            } catch (IllegalArgumentException e) {
                return new File(url.getFile());
            }
        }

        return null;
    }

    @Override
    public String getPurgeConfigurationFileName() {
        return PURGE_CONFIGURATION_FILE;
    }

    public String getFwopDriverErrorsFileName() {
        return FWOP_DRIVER_ERRORS_FILE;
    }

    public String getTipClientConfigurationFileName() {
        return TIP_CLIENT_CONFIG_FILE;
    }

    public boolean enableTipClient() {
        return this.getBooleanKey(ENABLE_TIP_CLIENT_VAR);
    }

    public String getEnvironmentPropertiesFolder() {
        String folder = this.getKey(PROPERTY_FOLDER_VAR);

        String path = null;

        if (folder != null) {
            // This path uses the raw PersistentFolder value, not one resolved against user.dir. It
            // is therefore relative to the working directory unless the value is absolute.
            // Example: "persist" and "props" give persist/props.
            path = this.getKey(PERSISTENT_FOLDER_VAR) + File.separatorChar + folder;

            File file = new File(path);

            // cria pasta se não existir
            if (file.exists() == false) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    // Only here is a folder creation failure logged. The other folder getters
                    // ignore it.
                    ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro ao Criar diretorio ", e);
                }
            }
        }

        return path;
    }

    public String getPortsConfigFileName() {
        return PROPERTIES_CONF_PORT;
    }

    public boolean mustShowRestartButton() {
        return this.getBooleanKey(PROPERTY_SHOW_RESTART_BT);
    }

    /**
     * Seta propriedade de exibicao do botao RESTART
     *
     * @param value se deve ser exibido ou nao.
     */
    public void setShowRestartButton(boolean value) {
        this.setKey(PROPERTY_SHOW_RESTART_BT, value);
    }

    /**
     * Verifica se a opção de meno Help Corporativo deve ou não aparecer
     *
     * @return se deve ser exibido ou nao.
     */
    public boolean isHelpCoporativoAtivo() {
    	return this.getBooleanKey(HELP_CORPORATIVO);
    }

    /**
     * Seta a opção de meno Help Corporativo na tela
     *
     * @param value se deve ser exibido ou nao.
     */
    public void setHelpCoporativoAtivo(boolean value){
    	// The change lives only in memory, through setKey.
    	this.setKey(HELP_CORPORATIVO, value);
    }

	public String getWebApplicationConfPropertiesFileName() {
		return WEB_APP_CONFIG_FILE_NAME;
	}

	public Boolean showVolumeControl() {
		// The primitive from getBooleanKey is boxed, so the result is never null.
		return this.getBooleanKey(PROPERTY_SHOW_VOLUME_BT);
	}

	public String getBarcodeConfigurationFileName() {
		return BARCODE_CONFIG_FILE_NAME;
	}
}
