/*
 * Defines string constants for exit, option, logon and logoff actions and their tooltips, the
 * workstation lock screen, user and password prompts, OK and cancel buttons, and failed exchange
 * or unlock outcomes. The values are short camelCase tokens, not display text.
 */
package br.com.elnoza.branch.resources;

import br.com.elnoza.core.security.ISecurityConstants;

/**
 * Implementing ISecurityConstants makes that interface's constants reachable through this class
 * name as well as its own.
 */
public class TextsConstants implements ISecurityConstants {
	
	public static final String EXIT = "exit";
	
	public static final String OPTION = "option";
	
	public static final String LOGOFF = "logoff";
	
	public static final String LOGON = "logon";
	
	public static final String EXIT_TOOLTIP = "exitTooltip";
	
	public static final String OPTION_TOOLTIP = "optionTooltip";
	
	public static final String LOGON_TOOLTIP = "logonTooltip";
	
	public static final String LOGOFF_TOOLTIP = "logoffTooltip";
	
	public static final String WINDOWS = "windows";
	
	public static final String INFO = "info";
	
	/**
	 * The value does not always echo the constant name word for word; here WORKSTATION_LOCK_TITLE
	 * maps to "lockTitle".
	 */
	public static final String WORKSTATION_LOCK_TITLE = "lockTitle";
	
	public static final String TERMINAL_BLOQUEADO = "terminalBloqueado";
	
	public static final String SOLICITA_SENHA = "solicitaSenha";
	
	public static final String SENHA_INCORRETA = "senhaIncorreta";
		
	public static final String USUARIO = "usuario";
	
	public static final String SENHA = "senha";	
	
	public static final String BOTAO_OK = "btnOk";
	
	public static final String BOTAO_CANCELAR = "btnCancelar";	
	
	public static final String TROCA_NAO_REALIZADA= "trocaNaoRealizada";
	
	public static final String DESBLOQUEIO_NAO_REALIZADO= "desbloqueioNaoRealizado";
	
}
