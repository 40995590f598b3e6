/*
 * Holds the fixed Portuguese user-interface texts of the contingency (offline) mode as string
 * constants, grouped by the screen that shows them: the default windows, the reconnection window,
 * and the pre-export, post-export and export-error screens. The class is final and declares only
 * static final fields.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.utils;

public final class ContingencyConstants {
	
	//Tela Padrão Janelas
	public static final String FRAMEWORK_OFFLINE = "TERMINAL SEM COMUNICAÇÃO!";
	/**
	 * Text for the window shown when contingency mode starts; the embedded "\n" splits it over two
	 * lines.
	 */
	public static final String FRAMEWORK_OFFLINE_CLOSE_WINDOW = "Será iniciado o modo \"Contingência\" e ficarão habilitadas somente as \n" +
			"opções/transações passíveis para essa situação."; 
	/**
	 * Ends with ": " so the alias can be appended; ALREADY_OPEN_CONNECTION and
	 * FAILED_SYNCHRONIZE_ID follow the same pattern for a host and a message id.
	 */
	public static final String ALIAS_NOT_FOUND = "Não existe sonda cadastrada para o alias: ";
	public static final String MANDATORY_EXPORT = "Exportação obrigatória de mensagens";
	/**
	 * Two-line prompt asking for the authorizer's card, split by the embedded newline.
	 */
	public static final String MESSAGES_TO_BE_EXPORTED = "Existem mensagens a serem exportadas.\nPasse o cartão do autorizante";
	public static final String MESSAGES_WITH_PENDING_EXPORT = "Existem mensagens pendentes de exportação.";
	public static final String NEED_TO_EXPORT = "Para continuar é necessário exportá-las.";
	public static final String NEED_TO_EXPORT_TO_LOGOFF = "Para continuar com Logoff é necessário exportá-las.";
	public static final String NO_DEPENDENCE = "Não existe dependência";
	public static final String NO_DEPENDENCE_TO_BE_EXCLUDED = "Não existe dependência para ser excluída ";
	public static final String NO_DEPENDENCE_FOR_MANAGEMENT = "Não existe arquivo dependência para gerenciamento";
	public static final String ALREADY_OPEN_CONNECTION = "Conexão já aberta para o host: ";
	public static final String ERROR_FRAMEWORK_SESSION = "Erro sessão Framework";
	public static final String ERROR_FRAMEWORK_CLOSE_APPLICATIONS = "Não foi possível abrir sessão no Framework.\nLogoff será efetuado.\nFeche todos os aplicativos abertos";
	public static final String PROCESS_CANCELED = "Processo cancelado, autorizante aberto.";
	public static final String FAILED_SYNCHRONIZE = "Falha ao sincronizar";
	public static final String MESSAGE_QUEUE_EMPTY = "Fila de mensagens sincronizadas vazia";
	public static final String FAILED_SYNCHRONIZE_ID = "Erro ao sincronizar mensagem id: ";
	public static final String ALL_READ_MESSAGES_EXPORTED = "Todas as mensagens lidas foram exportadas";
	public static final String OK = "OK";
	public static final String PARTIAL_OK = "OK Parcial";
	public static final String MESSAGE_NOT_EXPORTED = "Pelo menos uma mensagem não foi exportada";
	public static final String ERROR = "Erro";
	public static final String EXPORT_ERROR = "Erro durante o processo de exportação";
	public static final String NO_MESSAGES_EXPORT = "Não existem mensagens para exportação";
	/**
	 * Same wording as the "greater" error text built in AuthorizationUtils, which expects a level
	 * to be appended after the trailing space.
	 */
	public static final String LEVEL_INVALID = "Nível inválido. O nível deve ser maior ou igual a ";
	
	//Tela Janela Conexao
	public static final String FRAMEWORK_ONLINE = "Sr. Usuário, a comunicação do terminal financeiro foi \n" +
	"restabelecida."; 
	/**
	 * Title paired with the two-line FRAMEWORK_ONLINE body text.
	 */
	public static final String COMMUNICATION_AVAILABLE = "COMUNICAÇÃO RESTABELECIDA!";
	public static final String SYNCHRONIZING_MESSAGES = "Terminal Financeiro restabelecendo comunicação, aguarde término do processamento...";

	//Tela Pre Export
	public static final String EXPORT_TITLE = "ATENÇÃO!";
	/**
	 * Ends with "nível " followed by a space, so the text reads as complete only once a level is
	 * appended.
	 */
	public static final String EXPORT_MESSAGE = "As transações executadas durante o período em que o terminal \n" +
			"encontrava-se \"Sem Comunicação\" continuam armazenadas. Para iniciar \n" +
			"os procedimentos de gravação (Exportação de Dados) entre com o \n" +
			"autorizante de nível ";
	/**
	 * Device-export counterpart of EXPORT_MESSAGE, also ending in "nível " awaiting a level.
	 */
	public static final String DEV_EXPORT_MESSAGE = "Para iniciar os procedimentos de gravação (Exportação de Dados) para \n" +
	" dispositivo móvel entre com o autorizante de nível ";
	
	
	//Tela Pos Export
	public static final String EXPORT_END_TITLE = "MOVIMENTO CONTINGÊNCIA";
	public static final String EXPORT_END_MESSAGE = "Movimento gravado com sucesso!";
	
	
	//Tela Erro Export
	public static final String EXPORT_ERRO_TITLE = "Erro na Exportação.";
	public static final String EXPORT_ERRO_MESSAGE = "Movimento gravado com sucesso!";
	public static final String MESSAGES_EXPORTED = "Processo de exportação concluído.";
	public static final String EXPORTED_TITLE = "Exportação";
}
