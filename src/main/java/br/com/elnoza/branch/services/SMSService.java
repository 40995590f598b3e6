/*
 * Publishes an SmsManagerMessage over Java RMI under the name SmsManager, in a registry it creates
 * on port 5006 at initialization, and unbinds that name at finalization. Failures are logged, not
 * thrown, so startup and shutdown carry on without the remote object.
 */
package br.com.elnoza.branch.services;

import br.com.elnoza.branch.smsmanager.SmsManagerMessage;
import br.com.elnoza.core.smsmanager.ISmsManagerMessage;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.annotations.FinalizationLifecycle;
import br.com.elnoza.core.systemservice.annotations.InitializationLifecycle;
import br.com.elnoza.core.systemservice.services.LogService;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class SMSService {

  /** The Constant RMI_SERVER. */
  private static final String RMI_SERVER = "SmsManager";

  /** The Constant SMS_RMI_PORT. */
  private static final int SMS_RMI_PORT = 5006;

  /**
   * Inicialização do serviço.
   */
  @InitializationLifecycle
  public void init() {
    LogService logger = SystemService.getLogService();
    logger.info(this, "Inicializando RMI, registrando o objeto SmsManager na memoria");
    ISmsManagerMessage smsManagerMessage = null;
    Registry reg = null;

    try {
      smsManagerMessage = new SmsManagerMessage();

      // createRegistry throws an ExportException, a RemoteException, if this JVM already exports a
      // registry on the port; binding is then skipped and the last catch runs.
      LocateRegistry.createRegistry(SMS_RMI_PORT);
      reg = LocateRegistry.getRegistry(SMS_RMI_PORT);
      reg.bind(RMI_SERVER, smsManagerMessage);

      logger.info(this, "Registro do Objeto SmsManager na memoria realizado com sucesso");
    } catch (AlreadyBoundException ex) {
      // When the name is already bound, rebind swaps in the new object; a rebind failure is only
      // logged at debug level.
      logger.debug(this, "Objeto SmsManager ja esta registrado na memoria.");
      try {
        reg.rebind(RMI_SERVER, smsManagerMessage);
      } catch (Exception e) {
        logger.debug(this, "Erro no reBind Registo do SMS na memória");
      }
      logger.warning(this,
          "Nao sera possivel efetuar atualizacao do Terminal Financeiro comandada pelo SMS.");
    } catch (RemoteException ex) {
      logger.error(this, "Nao foi possivel registrar Objeto SmsManager  na memoria.", ex);
      logger.warning(this,
          "Nao sera possivel efetuar atualizacao do Terminal Financeiro comandada pelo SMS.");
    }
  }

  /**
   * Stop.
   */
  @FinalizationLifecycle
  public void stop() {
    LogService logger = SystemService.getLogService();

    logger.info(this, "Finalizando RMI, desregistrando o objeto SmsManager da memoria");

    try {
      new SmsManagerMessage();
      Registry reg = LocateRegistry.getRegistry(SMS_RMI_PORT);
      // Unbinding removes only the name; the registry itself stays exported.
      reg.unbind(RMI_SERVER);
      logger.info(this, "Remoção do Registro do Objeto SmsManager da memoria realizado com sucesso");
    } catch (RemoteException ex) {
      logger.error(this, "Nao foi possivel remover Objeto SmsManager da memoria.", ex);
    } catch (NotBoundException e) {
      logger.error(this, "Nao existia Objeto SmsManager a ser removido da memoria.", e);
    }

  }

}
