/*
 * Builds user prompts and checks authorizer levels against the security settings of the current
 * contingency mechanism, using either the general level or the device level. Every method looks up
 * the SecurityInfo again on each call, so a changed mechanism takes effect at once. The two retain
 * methods loop until an authorization succeeds or is abandoned: each pass shows a prompt, runs the
 * security manager's authorization into a fresh data-service node and reads "Nivel" and "CodFunc"
 * back from its output container. The level checks, prompts and error texts all branch on the same
 * "greater"/"equal" mode.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.utils;

import br.com.elnoza.branch.serviceImpl.contingencia.MechanismProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.AuthorizationInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.SecurityInfo;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.serviceImpl.ServiceProvider;


public class AuthorizationUtils {

	/**
	 * Parses both values with Integer.parseInt, so a non-numeric level throws
	 * NumberFormatException to the caller. With mode "greater" and level "3", "5" and "3" pass and
	 * "2" fails; with "equal", only "3" passes; any other mode always fails.
	 */
	public static boolean isNivelValido(String nivel) {
		SecurityInfo secInfo = MechanismProvider.getInstance()
				.getMechanismManager().getCurrentMechanismInfo()
				.getSecurityInfo();
		int varNivel = Integer.parseInt(nivel);
		int secNivel;
		if (secInfo.getAuthorizationMode().equals("greater")) {
			secNivel = Integer.parseInt(secInfo.getAuthorizationLevel());
			if (varNivel >= secNivel) {
				return true;
			} else {
				return false;
			}
		} else if (secInfo.getAuthorizationMode().equals("equal")) {
			secNivel = Integer.parseInt(secInfo.getAuthorizationLevel());
			if (varNivel == secNivel) {
				return true;
			} else {
				return false;
			}
		} else
			return false;
	}

	/**
	 * Prompt naming the required level; for a mode other than "greater" or "equal" the comparison
	 * part is left out and the sentence goes straight to the purpose.
	 */
	private static String buildMsg() {
		SecurityInfo secInfo = MechanismProvider.getInstance()
				.getMechanismManager().getCurrentMechanismInfo()
				.getSecurityInfo();
		String msg = "Necessário autorização de um usuário nível ";
		if (secInfo.getAuthorizationMode().equals("greater")) {
			msg += "maior ou igual a " + secInfo.getAuthorizationLevel();
		} else if (secInfo.getAuthorizationMode().equals("equal")) {
			msg += "igual a " + secInfo.getAuthorizationLevel();
		}
		msg += " para exportação de mensagens do movimento Off-Line.";
		return msg;
	}

	/**
	 * Short level label: "greater" with level 3 gives ">= 3"; every other mode, not only "equal",
	 * gives "= 3".
	 */
	public static String buildMsgNivel() {
		SecurityInfo secInfo = MechanismProvider.getInstance()
				.getMechanismManager().getCurrentMechanismInfo()
				.getSecurityInfo();
		if (secInfo.getAuthorizationMode().equals("greater")) {
			return ">= " + secInfo.getAuthorizationLevel();
		} else {
			return "= " + secInfo.getAuthorizationLevel();
		}
	}

	/**
	 * Returns an empty string when the mode is neither "greater" nor "equal".
	 */
	private static String buildErrorMessage() {
		SecurityInfo secInfo = MechanismProvider.getInstance()
				.getMechanismManager().getCurrentMechanismInfo()
				.getSecurityInfo();
		if (secInfo.getAuthorizationMode().equals("greater")) {
			return "Nível inválido. O nível deve ser maior ou igual a "
					+ secInfo.getAuthorizationLevel();
		} else if (secInfo.getAuthorizationMode().equals("equal")) {
			return "Nível inválido. O nível deve ser igual a "
					+ secInfo.getAuthorizationLevel();
		}
		return "";
	}

	/**
	 * Blocks the caller until a result: returns authorized with the authorizer's CodFunc when the
	 * level passes isNivelValido, or unauthorized with hasGivenUp set when the authorization
	 * output has no "Nivel". A failing level shows an error, waits and prompts again.
	 */
	public static AuthorizationInfo retainUntilValidate() {


		AuthorizationInfo authInfo = new AuthorizationInfo();

		while (true) { // infinite loop

			// Short pause before each prompt; an interrupt during it is swallowed.
			try{ Thread.sleep(200); }catch(Exception e){ }

			IDataServiceNode node = ServiceProvider.getInstance()
					.getDataService().createDataServiceNode(
							"AuthorizationNode");
			IContainerObject outputNode = node
					.addContainerObject("OutputAuthorizationNode");
			String msg = buildMsg();
			ServiceProvider
					.getInstance()
					.getArquitecturalActions()
					.getMessageManager()
					.sendMessage(msg, 2);

			ServiceProvider.getInstance().getSecurityManager()
					.doAuthorization(node, 2, 0, true, outputNode, false);
			
			// The message bar is cleared right after authorization, before the outcome is checked,
			// so it is already clean on every exit.
			ServiceProvider
				.getInstance()
				.getArquitecturalActions()
				.getMessageManager()
				.cleanMessageBar(2);
			// A missing "Nivel" is the only way out besides success, read as the user abandoning
			// the authorization.
			if (outputNode.getSimpleObject("Nivel") == null) {
				authInfo.setAuthorized(false);
				authInfo.setHasGivenUp(true);
				return authInfo;
			}

			if (isNivelValido(outputNode.getSimpleObject("Nivel").getValue())) {
				String autorizante = outputNode.getSimpleObject("CodFunc")
						.getValue();
				authInfo.setAutorizante(autorizante);
				authInfo.setAuthorized(true);
				return authInfo;
			} else {
				try {
					ServiceProvider
							.getInstance()
							.getArquitecturalActions()
							.getMessageManager()
							.sendErrorMessage(buildErrorMessage());
					// Keeps the error visible for 2.5 seconds before the next prompt replaces it.
					Thread.sleep(2500);
				} catch (Exception e) {
					ServiceProvider.getInstance().getLogManager()
							.write(AuthorizationUtils.class,
									1, "Error de Thread.",
									e);
				}
			}

			// Reached only on the invalid-level path; both return paths exit before it.
			node.unchain();
		}

	}

	/**
	 * Same prompt as buildMsg, but with the device authorization level and the mobile-device
	 * export purpose.
	 */
	private static String buildDevMsg() {
		SecurityInfo secInfo = MechanismProvider.getInstance()
				.getMechanismManager().getCurrentMechanismInfo()
				.getSecurityInfo();
		String msg = "Necessário autorização de um usuário nível ";
		if (secInfo.getAuthorizationMode().equals("greater")) {
			msg += "maior ou igual a " + secInfo.getDeviceAuthorizationLevel();
		} else if (secInfo.getAuthorizationMode().equals("equal")) {
			msg += "igual a " + secInfo.getDeviceAuthorizationLevel();
		}
		msg += " para exportação de mensagens para dispositivo móvel.";
		return msg;
	}

	/**
	 * Device counterpart of buildMsgNivel; any mode other than "greater" also yields the "= "
	 * form.
	 */
	public static String buildDeviceMsgNivel() {
		SecurityInfo secInfo = MechanismProvider.getInstance()
				.getMechanismManager().getCurrentMechanismInfo()
				.getSecurityInfo();
		if (secInfo.getAuthorizationMode().equals("greater")) {
			return ">= " + secInfo.getDeviceAuthorizationLevel();
		} else {
			return "= " + secInfo.getDeviceAuthorizationLevel();
		}
	}

	/**
	 * Device counterpart of buildErrorMessage; empty for an unknown mode.
	 */
	private static String buildDevErrorMessage() {
		SecurityInfo secInfo = MechanismProvider.getInstance()
				.getMechanismManager().getCurrentMechanismInfo()
				.getSecurityInfo();
		if (secInfo.getAuthorizationMode().equals("greater")) {
			return "Nível inválido. O nível deve ser maior ou igual a "
					+ secInfo.getDeviceAuthorizationLevel();
		} else if (secInfo.getAuthorizationMode().equals("equal")) {
			return "Nível inválido. O nível deve ser igual a "
					+ secInfo.getDeviceAuthorizationLevel();
		}
		return "";
	}

	/**
	 * Same loop as retainUntilValidate, checked with isDevNivelValido. It differs in three ways:
	 * the prompt is sent without the extra argument, the message bar is cleared inside each return
	 * branch instead of after authorization, and the error is sent with the extra argument.
	 */
	public static AuthorizationInfo retainUntilValidateDev() {


		AuthorizationInfo authInfo = new AuthorizationInfo();

		while (true) { // infinite loop

			try{ Thread.sleep(200); }catch(Exception e){ }

			IDataServiceNode node = ServiceProvider.getInstance()
					.getDataService().createDataServiceNode(
							"AuthorizationNode");
			IContainerObject outputNode = node
					.addContainerObject("OutputAuthorizationNode");
			String msg = buildDevMsg();
			ServiceProvider.getInstance().getArquitecturalActions()
					.getMessageManager().sendMessage(msg);

			ServiceProvider.getInstance().getSecurityManager()
					.doAuthorization(node, 2, 0, true, outputNode, false);

			if (outputNode.getSimpleObject("Nivel") == null) {
				authInfo.setAuthorized(false);
				authInfo.setHasGivenUp(true);
				ServiceProvider.getInstance().getArquitecturalActions()
						.getMessageManager().cleanMessageBar(2);
				return authInfo;
			}

			if (isDevNivelValido(outputNode.getSimpleObject("Nivel").getValue())) {
				String autorizante = outputNode.getSimpleObject("CodFunc")
						.getValue();
				authInfo.setAutorizante(autorizante);
				ServiceProvider.getInstance().getArquitecturalActions()
						.getMessageManager().cleanMessageBar(2);
				authInfo.setAuthorized(true);
				return authInfo;
			} else {
				try {
					ServiceProvider
							.getInstance()
							.getArquitecturalActions()
							.getMessageManager()
							.sendErrorMessage(buildDevErrorMessage(), 2);
					Thread.sleep(2500);
				} catch (Exception e) {
					ServiceProvider.getInstance().getLogManager()
							.write(AuthorizationUtils.class,
									1, "Error de Thread.",
									e);
				}
			}

			node.unchain();
		}

	}

	
	/**
	 * Same rules as isNivelValido, but against the device authorization level; e.g. mode "equal"
	 * with device level "4" accepts only "4".
	 */
	public static boolean isDevNivelValido(String nivel) {
		SecurityInfo secInfo = MechanismProvider.getInstance()
				.getMechanismManager().getCurrentMechanismInfo()
				.getSecurityInfo();
		int varNivel = Integer.parseInt(nivel);
		int secNivel;
		if (secInfo.getAuthorizationMode().equals("greater")) {
			secNivel = Integer.parseInt(secInfo.getDeviceAuthorizationLevel());
			if (varNivel >= secNivel) {
				return true;
			} else {
				return false;
			}
		} else if (secInfo.getAuthorizationMode().equals("equal")) {
			secNivel = Integer.parseInt(secInfo.getDeviceAuthorizationLevel());
			if (varNivel == secNivel) {
				return true;
			} else {
				return false;
			}
		} else
			return false;
	}
}
