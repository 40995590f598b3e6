package br.com.elnoza.branch.serviceImpl.alert;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.Driver;
import br.com.elnoza.core.aq.driver.config.DriverConfig;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.DriverIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.DriverIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.DriverNotResumableException;
import br.com.elnoza.core.aq.exceptions.NotSuitableMethodException;
import br.com.elnoza.core.aq.exceptions.SnmpConfigException;
import br.com.elnoza.core.aq.exceptions.SnmpException;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Map;

import org.opennms.protocols.snmp.SnmpObjectId;
import org.opennms.protocols.snmp.SnmpOctetString;
import org.opennms.protocols.snmp.SnmpParameters;
import org.opennms.protocols.snmp.SnmpPduEncodingException;
import org.opennms.protocols.snmp.SnmpPduPacket;
import org.opennms.protocols.snmp.SnmpPduTrap;
import org.opennms.protocols.snmp.SnmpPeer;
import org.opennms.protocols.snmp.SnmpTrapHandler;
import org.opennms.protocols.snmp.SnmpTrapSession;
import org.opennms.protocols.snmp.SnmpVarBind;
import org.opennms.protocols.snmp.asn1.AsnEncodingException;

/**
 * Driver SNMP do Servico de Alerta de mensageria
 */
public class SNMPConnectorDriver extends Driver implements SnmpTrapHandler {

	/** Constante para 0 int */
	private static final int VALUE_INT_ZERO = 0;

	/** Constante de mensagem de fechamento de driver */
	private static final String CLOSE_DRIVER = "Close Driver ";

	/** Constante de action */
	private static final String SEND_SNMP_MESSAGE_ACTION = "sendSnmpMessage";

	/** Constante COMMAND_ID do DSN */
	private static final String DSN_COMMAND_ID = "COMMAND_ID";

	/** Constante MESSAGE do DSN */
	private static final String DSN_MESSAGE = "MESSAGE";

	/** Constante SESSION_ID do DSN */
	private static final String DSN_SESSION_ID = "SESSION_ID";

	/** Constante USER_ID do DSN */
	private static final String DSN_USER_ID = "USER_ID";

	/** Constante TERMINAL_ID do DSN */
	private static final String DSN_TERMINAL_ID = "TERMINAL_ID";

	/** Constante BRANCH_ID do DSN */
	private static final String DSN_BRANCH_ID = "BRANCH_ID";

	/** Secao de Setting */
	private static final String CFG_SETTINGS_SECTION = "Settings";

	/** Seccao de Debug dentro de Setting */
	private static final String CFG_DEBUG_TAG = "Debug";

	/** Secao de Manager */
	private static final String CFG_MANAGER_SECTION = "Manager";

	/** Secao de Trap */
	private static final String CFG_TRAP_SECTION = "Trap";

	/** Tag de IP */
	private static final String CFG_IP_TAG = "ip";

	/** Tag de Porta */
	private static final String CFG_PORT_TAG = "port";

	/** Tag de Endereço */
	private static final String CFG_ADDRESS_TAG = "address";

	/** Tag de Versao */
	private static final String CFG_VERSION_TAG = "version";

	/** Tag de Comunidade */
	private static final String CFG_COMMUNITY_TAG = "community";

	/** Tag de Tipo de PDU */
	private static final String CFG_PDUTYPE_TAG = "pduType";

	/** Tag de Generico */
	private static final String CFG_GENERIC_TAG = "generic";

	/** Tag de Especifico */
	private static final String CFG_SPECIFIC_TAG = "specific";

	/** Tag de empresa */
	private static final String CFG_ENTERPRISE_TAG = "enterprise";

	/** Array de acoes deste driver */
	private final String[] driverActions = { SEND_SNMP_MESSAGE_ACTION };

	/** Objeto de Log */
	private final ILogManager log = ServiceProvider.getInstance()
			.getLogManager();

	/** Configurador SNMP */
	private SnmpConfigurator oSnmpConfigurator = null;

	/** Mapeamento de PDU por tipo de mensageria */
	private Map oSnmpTrapBeanList = null;

	/** The o snmp session. */
	private SnmpTrapSession oSnmpSession;

	/** The o snmp peer. */
	private SnmpPeer oSnmpPeer;

	/** Porta Local para a sessao */
	private int iLocalPort;

	/**
	 * Cria uma nova instancia de SNMP Connector.
	 * 
	 * @param driverConfig
	 *            de configuração do driver
	 */
	public SNMPConnectorDriver(DriverConfig driverConfig) {
		super(driverConfig);

	}

	/**
	 * Fecha o driver.
	 * 
	 * @throws DriverIllegalStateNotResumableException
	 *             - Erro no estado do driver
	 * 
	 * @see br.com.elnoza.core.aq.driver.Driver#closeDriver()
	 */
	@Override
	protected void closeDriver() throws DriverIllegalStateNotResumableException {
		log.write(this, 4, CLOSE_DRIVER + getName());
	}


	/**
	 * Cria uma acao deste driver associado a esta instancia.
	 * 
	 * @param sActionAlias
	 *            Alias da acao
	 * @param oInputData
	 *            DataService com os dados de entrada para a acao
	 * 
	 * @return DataService com os dados de entrada na acao
	 * 
	 * @throws DriverIllegalStateNotResumableException
	 *             - Erro no estado do driver
	 * @throws NotSuitableMethodException
	 *             - Erro inesperado
	 * 
	 * @see br.com.elnoza.core.aq.driver.Driver#createDriverAction(java.lang.String,
	 *      br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	@Override
	protected IDataServiceNode createDriverAction(String sActionAlias,
			IDataServiceNode oInputData) throws DriverIllegalStateNotResumableException,
			NotSuitableMethodException {

		String msg = "Create action " + sActionAlias;
		log.write(this, 4, msg);

		return oInputData;
	}


	/**
	 * Executa acao de driver SNMP.
	 * 
	 * @param actionName
	 *            Nome da acao sob acompanhamento
	 * @param oInputOutputData
	 *            Dados de entrada e saida contendo o contexto de cada acao
	 *            especifica.
	 * 
	 * @throws ActionResumableException
	 *             - Erro em tempo de execução da acao
	 * @throws ActionNotResumableException
	 *             - Erro em tempo de execução da acao
	 * @throws ActionIllegalArgumentNotResumableException
	 *             - Argumento invalido
	 * @throws DriverNotResumableException
	 *             - Erro em driver
	 * @throws DriverIllegalStateNotResumableException
	 *             - Erro no estado do driver
	 * 
	 * @see br.com.elnoza.core.aq.driver.Driver#executeDriverAction(java.lang.String,
	 *      br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	@SuppressWarnings("deprecation")
	protected IDataServiceNode executeDriverAction(String actionName,
			IDataServiceNode oInputOutputData)
			throws ActionResumableException, ActionNotResumableException,
			ActionIllegalArgumentNotResumableException,
			DriverNotResumableException, DriverIllegalStateNotResumableException {

		String sCommandId = null;
		NotificationBean oNotifBean = null;

		try {

			// The command id must be present in the DSN even though it is not used afterwards; a
			// missing id is rejected before any action name check.
			sCommandId = getServiceProvider().getFunctionalActions()
					.getSingleValueFromDsn(DSN_COMMAND_ID, oInputOutputData);

			// Thrown as an illegal-argument failure so that the first catch below rethrows it
			// unchanged instead of wrapping it in ActionNotResumableException.
			if (sCommandId == null) {
				String msg = "Nao foi passado o ID do comando";
				throw new ActionIllegalArgumentNotResumableException(
						"Nao foi passado o ID do comando");
			}

			// An action name not listed in driverActions is silently ignored and the input DSN is
			// returned as is, without error.
			if (isMyAction(actionName)) {
				// A notificacao eh recebida a partir do DSN
				oNotifBean = getNotifInfoFromDns(oInputOutputData);

				// With a single entry in driverActions this branch is the only one reachable after
				// isMyAction; the else only matters if another action is added to the array
				// without a handler here.
				if (SEND_SNMP_MESSAGE_ACTION.equals(actionName)) {
					sendSnmpMessage(oNotifBean);
				} else {
					String msg = "A ação " + actionName + " não pertence ao driver "
							+ getName() + ".";
					throw new DriverIllegalStateNotResumableException(msg);
				}
			}

			return oInputOutputData;

		} catch(ActionIllegalArgumentNotResumableException e){
			throw e;
		} catch (BradescoBranchException e) {
			log.write(this, 1, e.getMessage());
			throw new ActionNotResumableException();
		} catch (Exception e) {
			log.write(this, 1, e.getMessage());
			throw new ActionNotResumableException();
		}
	}

	/**
	 * Ha preferencias.
	 * 
	 * @return true, se ha preferencias
	 */
	public boolean havePreferencesGUI() {
		return Boolean.FALSE;
	}

	/**
	 * Inicia as propriedades do driver.
	 */
	protected void initProperties() {

		/** Config driver properties */
		try {
			// A missing or non-"true" Debug value yields false, since Boolean parsing of any other
			// text, null included, gives false.
			boolean b = new Boolean(getDriverConfigAttribute().getCfgProperty(
					CFG_SETTINGS_SECTION, CFG_DEBUG_TAG)).booleanValue();
			setDebug(b);

			/** Config Manager of SNMP */
			SnmpManagerBean oSnmpManagerBean = new SnmpManagerBean();
			oSnmpManagerBean.setIp(getDriverConfigAttribute().getCfgProperty(
					CFG_MANAGER_SECTION, CFG_IP_TAG));
			// A missing or non-numeric port throws NumberFormatException, which aborts the rest of
			// this block; oSnmpConfigurator then stays null and send will fail later on it.
			oSnmpManagerBean
					.setPort(new Integer(getDriverConfigAttribute()
							.getCfgProperty(CFG_MANAGER_SECTION, CFG_PORT_TAG))
							.intValue());
			oSnmpManagerBean.setAdress(getDriverConfigAttribute()
					.getCfgProperty(CFG_MANAGER_SECTION, CFG_ADDRESS_TAG));
			oSnmpManagerBean.setVersion(getDriverConfigAttribute()
					.getCfgProperty(CFG_MANAGER_SECTION, CFG_VERSION_TAG));
			oSnmpManagerBean.setCommunity(getDriverConfigAttribute()
					.getCfgProperty(CFG_MANAGER_SECTION, CFG_COMMUNITY_TAG));

			/** Config Trap of SNMP */
			SnmpTrapBean oSnmpTrapBean = new SnmpTrapBean();
			// Only this one trap bean is built; it is stored in the configurator and never placed
			// in oSnmpTrapBeanList, so getSnmpTrapBeanByType falls back to it.
			oSnmpTrapBean.setPduType(getDriverConfigAttribute().getCfgProperty(
					CFG_TRAP_SECTION, CFG_PDUTYPE_TAG));
			oSnmpTrapBean
					.setGeneric(new Integer(getDriverConfigAttribute()
							.getCfgProperty(CFG_TRAP_SECTION, CFG_GENERIC_TAG))
							.intValue());
			oSnmpTrapBean
					.setSpecific(new Integer(getDriverConfigAttribute()
							.getCfgProperty(CFG_TRAP_SECTION, CFG_SPECIFIC_TAG))
							.intValue());
			oSnmpTrapBean.setEnterprise(getDriverConfigAttribute()
					.getCfgProperty(CFG_TRAP_SECTION, CFG_ENTERPRISE_TAG));
			oSnmpTrapBean.setObjectId(getDriverConfigAttribute()
					.getCfgProperty(CFG_TRAP_SECTION, "objectId"));

			oSnmpConfigurator = new SnmpConfigurator();
			oSnmpConfigurator.setSnmpManagerBean(oSnmpManagerBean);
			oSnmpConfigurator.setSnmpTrapBean(oSnmpTrapBean);

		} catch (Exception e) {
			String msg = "Erro nao esperado. Motivo: " + e.getMessage();
			log.write(this.getClass(), 0, msg);
		}

		String text = "Configuração: ";
		// Concatenation calls toString, not the toSring method, so this logs the configurator's
		// identity form, or "null" if construction failed.
		log.write(this.getClass(), 4, text + oSnmpConfigurator);
	}

	/**
	 * Metodo chamado apos inicializar o driver.
	 */
	protected void onDriverInitialized() {
	}

	/**
	 * Metodo de chamada quando o status do driver mudar.
	 */
	protected void onDriverStatusChanged() {
		// getState().getName() is treated as an int here, so the log shows a numeric state.
		int state = getState().getName();
		String text = "Status Changed to " + state;
		log.write(this, 4, text);
	}

	/**
	 * Abre o Driver.
	 * 
	 * @param args
	 *            Dados de entrada e saida contendo o contexto de cada acao
	 *            especifica.
	 * 
	 * @throws DriverIllegalStateNotResumableException
	 *             - Erro no estado do driver
	 * @throws DriverIllegalArgumentNotResumableException
	 *             - Erro de argumentos ilegais driver
	 */
	protected void openDriver(IDataServiceNode args)
			throws DriverIllegalStateNotResumableException,
			DriverIllegalArgumentNotResumableException {

		String text = "Open Driver " + getName();
		log.write(this, 4, text);
	}

	/**
	 * Metodo chamado na solicitacao de fechamento deste driver.
	 * 
	 * @throws DriverIllegalStateNotResumableException
	 *             - Erro no estado do driver
	 * 
	 * @see br.com.elnoza.core.aq.driver.Driver#prepareToClose()
	 */
	public void prepareToClose() throws DriverIllegalStateNotResumableException {
		String text = "Prepare To close";
		log.write(this, 4, text);
	}

	/**
	 * Metodo chamado na solicitacao de parada deste driver.
	 * 
	 * @throws DriverIllegalStateNotResumableException
	 *             - Erro no estado do driver
	 * 
	 * @see br.com.elnoza.core.aq.driver.Driver#prepareToStop()
	 */
	public void prepareToStop() throws DriverIllegalStateNotResumableException {
		String text = "Prepare to Stop";
		log.write(this, 4, text);
	}

	/**
	 * Resume uma acao do Driver.
	 * 
	 * @param sActionAlias
	 *            Alias da acao
	 * @param oInputOutputData
	 *            Dados de entrada e saida contendo o contexto de cada acao
	 *            especifica.
	 * 
	 * @throws ActionIllegalArgumentNotResumableException
	 *             - Argumento invalido
	 * @throws ActionResumableException
	 *             - Erro ao executar acao
	 * @throws ActionNotResumableException
	 *             - Nao permite executar acao
	 * @throws DriverNotResumableException
	 *             - Erro em driver
	 * @throws NotSuitableMethodException
	 *             - Erro inesperado
	 * @throws DriverIllegalStateNotResumableException
	 *             - Erro no estado do driver
	 * 
	 * @see br.com.elnoza.core.aq.driver.Driver#resumeDriverAction(java.lang.String,
	 *      br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	protected IDataServiceNode resumeDriverAction(String sActionAlias,
			IDataServiceNode oInputOutputData)
			throws ActionIllegalArgumentNotResumableException,
			ActionResumableException, ActionNotResumableException,
			DriverNotResumableException, NotSuitableMethodException,
			DriverIllegalStateNotResumableException {

		String text = "Resume action  " + sActionAlias;
		log.write(this, 4, text);

		return oInputOutputData;
	}

	/**
	 * Mostra as preferencias em uma GUI.
	 */
	public void showPreferencesGUI() {
	}

	/**
	 * Executa para iniciar este driver.
	 * 
	 * @throws DriverIllegalStateNotResumableException
	 *             - Erro no estado do driver
	 */
	protected void startDriver() throws DriverIllegalStateNotResumableException {
		String text = "Start Driver " + getName();
		log.write(this, 4, text);
	}

	/**
	 * Executa para parar este Driver.
	 * 
	 * @throws DriverIllegalStateNotResumableException
	 *             - Erro no estado do driver
	 */
	protected void stopDriver() throws DriverIllegalStateNotResumableException {
		String text = "Stop Driver " + getName();
		log.write(this, 4, text);
	}

	/**
	 * Para a execução de uma acao.
	 * 
	 * @param sActionAlias
	 *            Alias da acao
	 * @param oInputData
	 *            DataService com os dados de entrada para a acao
	 * 
	 * @throws ActionIllegalArgumentNotResumableException
	 *             - Argumento invalido
	 * @throws NotSuitableMethodException
	 *             - Erro inesperado
	 * 
	 * @see br.com.elnoza.core.aq.driver.Driver#stopDriverAction(java.lang.String,
	 *      br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	protected void stopDriverAction(String sActionAlias,
			IDataServiceNode oInputData)
			throws ActionIllegalArgumentNotResumableException,
			NotSuitableMethodException {
		String text = "Stop action " + sActionAlias;
		log.write(this, 4, text);
	}

	/**
	 * Metodo private que tem a responsabilidade de verificar se a acao
	 * informada pertence a este driver.
	 * 
	 * @param actionName
	 *            Nome da acao sob acompanhamento
	 * 
	 * @return true, se eh minha acao
	 */
	private boolean isMyAction(String actionName) {
		// The loop stops at the first match; a null actionName never matches because equals is
		// called on the array entry.
		boolean bMine = Boolean.FALSE;

		for (int i = 0; i < driverActions.length && !bMine; i++) {
			bMine = driverActions[i].equals(actionName);
		}

		return bMine;
	}

	/**
	 * Metodo private que tem a responsabilidade de popular o bean
	 * NotificationBean com os dados do DSN
	 * 
	 * @param oInputOutputData
	 *            the o input output data
	 * 
	 * @return NotificationBean
	 * 
	 * @throws BradescoBranchException
	 *             the bradesco branch exception
	 */
	private NotificationBean getNotifInfoFromDns(
			IDataServiceNode oInputOutputData) throws BradescoBranchException {
		NotificationBean oNotifBean = new NotificationBean();

		oNotifBean.setMessage(getServiceProvider().getFunctionalActions()
				.getSingleValueFromDsn(DSN_MESSAGE, oInputOutputData));

		oNotifBean.setSessionId(getServiceProvider().getFunctionalActions()
				.getSingleValueFromDsn(DSN_SESSION_ID, oInputOutputData));

		oNotifBean.setUserId(getServiceProvider().getFunctionalActions()
				.getSingleValueFromDsn(DSN_USER_ID, oInputOutputData));

		oNotifBean.setTerminalId(getServiceProvider().getFunctionalActions()
				.getSingleValueFromDsn(DSN_TERMINAL_ID, oInputOutputData));

		oNotifBean.setBranchId(getServiceProvider().getFunctionalActions()
				.getSingleValueFromDsn(DSN_BRANCH_ID, oInputOutputData));
		return oNotifBean;
	}

	/**
	 * Send snmp message.
	 * 
	 * @param oNotifBean
	 *            the o notif bean
	 * 
	 * @throws BradescoBranchException
	 *             the bradesco branch exception
	 */
	public void sendSnmpMessage(NotificationBean oNotifBean)
			throws BradescoBranchException {
		// A new session and peer are created on every send and the session is closed when the
		// send ends, whether or not it succeeded.
		try {
			init();
			// The trap built here is discarded; send builds it again, so a missing Trap setting fails at
			// this call before anything is sent.
			generateTrap(oNotifBean.getLevel(), oNotifBean.getMessage());
			send(oNotifBean);
		} finally {
			destroy();
			oSnmpSession = null;
		}
	}

	/**
	 * Gera o trap de acordo com o tipo da mensagem e a mensagem informada.
	 * 
	 * @param sType
	 *            Tipo da mensagem
	 * @param sMessage
	 *            Mensagem
	 * 
	 * @return A mensagem de trap SNMP
	 * 
	 * @throws SnmpException
	 *             - Erro ao gerar o TRAP
	 */
	public SnmpPduTrap generateTrap(String sType, String sMessage)
			throws SnmpException {
		// Returns null only when no Trap section was configured, which makes this method throw
		// SnmpException.
		SnmpTrapBean trapBean = getSnmpTrapBeanByType(sType);
		SnmpPduTrap trap = null;

		if (trapBean != null) {
			trap = new SnmpPduTrap();
			trap.setEnterprise(trapBean.getEnterprise());
			trap.setGeneric(trapBean.getGeneric());
			trap.setSpecific(trapBean.getSpecific());
			// The message is encoded with the platform default charset, and a null message throws
			// NullPointerException here.
			SnmpVarBind varBind = new SnmpVarBind(new SnmpObjectId(trapBean
					.getObjectId()), new SnmpOctetString(sMessage.getBytes()));
			trap.addVarBind(varBind);
			String msg = "A mensagem TRAP gerada e: " + trap;
			log.write(this, 4, msg);
		} else {
			String msg = "Trap PDU não encontrado";
			throw new SnmpException("Trap PDU não encontrado");
		}

		return trap;
	}

	/**
	 * Obtem o SnmpTrapBeam do mapeamento
	 * 
	 * @param type
	 *            Tipo(key) informado para o objeto
	 * 
	 * @return SnmpTrapBeam
	 */
	public SnmpTrapBean getSnmpTrapBeanByType(String type) {
		SnmpTrapBean trapBean = null;
		if (oSnmpTrapBeanList != null) {
			trapBean = (SnmpTrapBean) oSnmpTrapBeanList.get(type);
		}
		// Sem mapeamento por tipo (nunca preenchido), vale o Trap das configuracoes
		if (trapBean == null && oSnmpConfigurator != null) {
			trapBean = oSnmpConfigurator.getSnmpTrapBean();
		}
		return trapBean;
	}

	/**
	 * Nao altera o mapeamento de tipos de mensagem com a PDU SNMP.
	 * 
	 * @param psnmpTrapBeanList
	 *            the psnmp trap bean list
	 */
	public void setSnmpTrapBeanList(Map psnmpTrapBeanList) {
	}

	/**
	 * Metodo que inicia uma sessao SNMP
	 * 
	 * @throws SnmpException
	 *             - Erro ao iniciar a sessao
	 */
	public void init() throws SnmpException {
		try {
			// A local port of 0 lets the session bind without an explicit port; any other value
			// binds that port.
			if (getLocalPort() != 0) {
				oSnmpSession = new SnmpTrapSession(this, getLocalPort());
			} else {
				oSnmpSession = new SnmpTrapSession(this);
			}
			// The peer starts pointing at the local host; send then retargets it to the configured
			// manager address and port.
			oSnmpPeer = new SnmpPeer(InetAddress.getLocalHost());
		} catch (SocketException e) {
			String msg = "Erro ao conectar com o server SNMP. Motivo: "
					+ e.getLocalizedMessage();
			log.write(this, 1, msg);
			throw new SnmpConfigException(
					"Erro ao conectar com o server SNMP. Motivo: "
							+ e.getLocalizedMessage());
		} catch (UnknownHostException e) {
			String msg = "Erro ao conectar com o server SNMP. Motivo: "
					+ e.getLocalizedMessage();
			log.write(this, 1, msg);
			throw new SnmpConfigException(
					"Erro ao conectar com o server SNMP. Motivo: "
							+ e.getLocalizedMessage());
		}
	}

	/**
	 * Envia a mensagem de acordo com os parametros dados.
	 * 
	 * @param notifBean
	 *            the notif bean
	 * 
	 * @throws SnmpException
	 *             - Erro ao enviar o TRAP
	 */
	public void send(NotificationBean notifBean) throws SnmpException {
		// Throws NullPointerException if initProperties failed before creating the configurator.
		SnmpManagerBean oSnmpManagerBean = oSnmpConfigurator
				.getSnmpManagerBean();
		SnmpPduTrap trapPDU = generateTrap(notifBean.getLevel(), notifBean
				.getMessage());

		if (oSnmpManagerBean != null) {
			if (trapPDU != null) {
				// When the peer is null the parameters are skipped and performSend rejects the
				// null peer with an SnmpException.
				if (oSnmpPeer != null) {
					// A hostname that does not resolve becomes an SnmpException via
					// getInetAddressByName.
					oSnmpPeer.setPeer(getInetAddressByName(oSnmpManagerBean
							.getAddress()), oSnmpManagerBean.getPort());
					SnmpParameters parameters = oSnmpPeer.getParameters();
					parameters.setVersion(oSnmpManagerBean.getIntVersion());
					parameters.setWriteCommunity(oSnmpManagerBean
							.getCommunity());
				}
				performSend(notifBean, trapPDU);
			} else {
				String msg = "Trap PDU não encontrado. Type/Level: "
						+ notifBean.getLevel();
				throw new SnmpConfigException(msg);
			}
		} else {
			String msg = "O SnmpManagerBeam é null.";
			throw new SnmpConfigException("O SnmpManagerBeam é null.");
		}
	}

	/**
	 * Responsavel por invocar o send para a sessao SNMP com a trap PDU.
	 * 
	 * @param notifBean
	 *            the notif bean
	 * @param trapPDU
	 *            the trap pdu
	 * 
	 * @throws SnmpException
	 *             - Erro inesperado
	 */
	protected void performSend(NotificationBean notifBean, SnmpPduTrap trapPDU)
			throws SnmpException {
		try {
			if (trapPDU == null) {
				String msg = "O TRAP PDU é null.";
				throw new SnmpException("O TRAP PDU é null.");
			}

			if (oSnmpPeer == null) {
				String msg = "O SNMP peer é null.";
				throw new SnmpException("O SNMP peer é null.");
			}

			// Envia o trap SNMP
			oSnmpSession.send(oSnmpPeer, trapPDU);
		} catch (SnmpPduEncodingException e) {
			String msg = "Erro interno ao enviar a mensagem. Motivo: "
					+ e.getMessage();
			throw new SnmpException(msg);
		} catch (AsnEncodingException e) {
			String msg = "Erro interno ao enviar a mensagem. Motivo: "
					+ e.getMessage();
			throw new SnmpException(msg);
		} catch (IOException e) {
			String msg = "Erro interno ao enviar a mensagem. Motivo: "
					+ e.getMessage();
			throw new SnmpException(msg);
		} catch (IllegalStateException e) {
			String msg = "Erro interno ao enviar a mensagem. Motivo: "
					+ e.getMessage();
			throw new SnmpException(msg);
		}
	}

	/**
	 * Evento de recebimento de TRAP
	 * 
	 * @param session
	 *            Sessao SNMP
	 * @param agent
	 *            Agente SNMP
	 * @param port
	 *            Porta de entrada
	 * @param community
	 *            Comunidade SNMP
	 * @param pdu
	 *            PDU com a mensagem do TRAP
	 */
	public void snmpReceivedTrap(SnmpTrapSession session, InetAddress agent,
			int port, SnmpOctetString community, SnmpPduPacket pdu) {
		String msg = "Trap recebido com sucesso::agent[";
		String msgPort = "]::port[";
		// A null community or agent throws NullPointerException inside this callback.
		String msgCommunity = "]::community[" + community.toString() + "]";
		log.write(this, 4, msg + agent.getHostAddress() + msgPort
				+ (new Integer(port)).toString() + msgCommunity);
	}

	/**
	 * Evento de recebimento de TRAP
	 * 
	 * @param session
	 *            Sessao SNMP
	 * @param agent
	 *            Agente SNMP
	 * @param port
	 *            Porta de entrada
	 * @param community
	 *            Comunidade SNMP
	 * @param pdu
	 *            PDU com a mensagem do TRAP
	 */
	public void snmpReceivedTrap(SnmpTrapSession session, InetAddress agent,
			int port, SnmpOctetString community, SnmpPduTrap pdu) {
		String msg = "Trap recebido com sucesso";
		log.write(this, 4, msg);
	}

	/**
	 * Evento de erro na TrapSession
	 * 
	 * @param trapSession
	 *            SnmpTrapSession
	 * @param error
	 *            Erro
	 * @param ref
	 *            Objeto de referencia
	 */
	public void snmpTrapSessionError(SnmpTrapSession trapSession, int error,
			Object ref) {
		String msg = "Aconteceu um erro na sessão SNMP. Erro: " + error
				+ ", Objeto: " + ref;
		// The error is raised as an unchecked exception on whatever thread the SNMP library uses
		// for the callback, not returned to the sender.
		throw new RuntimeException(msg);
	}

	/**
	 * Destroi a sessao em uso.
	 */
	public void destroy() {
		// Safe to call before init; repeated calls after the session is closed depend on the
		// library's close behaviour.
		if (oSnmpSession != null) {
			oSnmpSession.close();
		}
	}

	/**
	 * Metodo private que realiza um De/Para de um HostName para InetAddress
	 * 
	 * @param hostName
	 *            HostName
	 * 
	 * @return InetAddress
	 * 
	 * @throws SnmpException
	 *             - HostName desconhecido
	 */
	private InetAddress getInetAddressByName(String hostName)
			throws SnmpException {
		try {
			return InetAddress.getByName(hostName);
		} catch (UnknownHostException e) {
			String msg = "O HostName é desconhecido: " + hostName;
			throw new SnmpException(msg);
		}
	}

	/**
	 * Gets the o snmp peer.
	 * 
	 * @return SnmpPeer
	 */
	protected SnmpPeer getSnmpPeer() {
		return oSnmpPeer;
	}

	/**
	 * Gets the local port.
	 * 
	 * @return Porta Local para a sessao
	 */
	public int getLocalPort() {
		return iLocalPort;
	}

	/**
	 * Seta o valor da porta Local da sessao.
	 * 
	 * @param pLocalPort
	 *            the new local port
	 */
	public void setLocalPort(int pLocalPort) {
		iLocalPort = pLocalPort;
	}
}
