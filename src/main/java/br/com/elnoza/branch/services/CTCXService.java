/*
 * Lifecycle hooks for the cash register state. After logon it asks whether the register is open,
 * shows the answer in the status line and broadcasts it as a notification. Before logoff it can
 * refuse the logoff while the register is open. Each query runs a named service method through the
 * service manager with the current session context. statusCaixa keeps the last answer and is
 * written by both query methods.
 */
package br.com.elnoza.branch.services;

import br.com.elnoza.core.aq.context.ISessionContext;
import br.com.elnoza.core.aq.notifications.BradescoCashStatusNotification;
import br.com.elnoza.core.initialdialog.BradescoStatusLine;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.annotations.OpenLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreLogoffLifecycle;
import br.com.elnoza.core.systemservice.util.Cancel;

import org.jdom.Element;

/**
 * Serviço responsável por consultar o status do caixa e controlar o logoff.
 */
public class CTCXService {

  /**
   * Last cash status read; null until a query runs, and set to false whenever the answer is null
   * or the call fails.
   */
  private Boolean statusCaixa;

  /**
   * Pós logon lifecycle.
   */
  @OpenLifecycle
  public void posLogon() {
    // Has to run before the notification is built, since it sets statusCaixa and never leaves it
    // null.
    consultaStatusCaixa();

    // Notificar a todos os serviços que o estado do caixa mudou
    BradescoCashStatusNotification notif = new BradescoCashStatusNotification(statusCaixa);
    ServiceProvider.getInstance().getObserverManager().throwNotification(notif);

  }

  /**
   * Não permite que seja efetuado o logoff caso o caixa esteja aberto.
   * 
   */
  @PreLogoffLifecycle
  public Cancel canClose() {
    // Defaults to applying the check, so a missing or unreadable file or element still enforces
    // the logoff rule; the failure is only logged.
    boolean useService = true;

    try {
      Element root =
          ServiceProvider.getInstance().getConfigurationManager()
              .loadDOMFile("BradescoLegacyConfiguration.xml");

      // parseBoolean gives false for any text other than true in any letter case, which turns the
      // check off.
      useService = Boolean.parseBoolean(root.getChild("preLogoffUseService").getValue());
    } catch (Exception ex) {
      SystemService.getLogService().error(this,
          "Erro ao ler arquivo BradescoLegacyConfiguration.xml", ex);
    }

    if (!useService) {
      return null;
    }

    // A returned Cancel with a message blocks the logoff; null lets it go ahead.
    if (!permitirLogoff()) {
      return new Cancel("Caixa Aberto. Para o Logoff efetue o Fechamento do Caixa.");
    } else {
      return null;
    }
  }

  private void consultaStatusCaixa() {

    ServiceProvider.getInstance().getLogManager()
        .write(CTCXService.class, 3, "Consultando o status do caixa.");

    BradescoStatusLine statusLinePanel =
        ServiceProvider.getInstance().getArchitecturalDesktop().getStatusLinePanel();
    // The status component is added to the cash menu bar before the query, and validate in finally
    // relays out the panel whichever branch ran.
    statusLinePanel.getMenuBarCaixa().add(statusLinePanel.getStatusCaixa());

    try {
      ISessionContext ctx =
          ServiceProvider.getInstance().getContextManager().getSessionContext();
      statusCaixa =
          (Boolean) ServiceProvider.getInstance().getServiceManager()
              .execute("ConsultaStatusCaixa", "consultarStatus", ctx, false);
      // A null answer is treated as closed.
      if (statusCaixa == null) {
        statusCaixa = false;
      }

      statusLinePanel.updateCashStatus(statusCaixa);
      ServiceProvider.getInstance().getLogManager()
          .write(CTCXService.class, 3, "Caixa aberto.");

    } catch (Exception ex) {
      statusCaixa = false;
      statusLinePanel.updateCashStatus(statusCaixa);
      ServiceProvider.getInstance().getLogManager()
          .write(CTCXService.class, 3,
              "Caixa fechado: não foi possível obter o status do caixa.");
    } finally {
      statusLinePanel.validate();

    }

  }

  private boolean permitirLogoff() {
    try {
      ISessionContext ctx =
          ServiceProvider.getInstance().getContextManager().getSessionContext();
      Boolean canClose =
          (Boolean) ServiceProvider.getInstance().getServiceManager()
              .execute("PermitirLogoff", "permitirLogoff", ctx, false);
      // Logoff is allowed when the answer is null or the call throws, so only an explicit false
      // blocks it.
      if (canClose == null) {
        canClose = true;
      }

      return canClose;

    } catch (Exception ex) {

      return true;
    }
  }

  /**
   * Serviço para consultar o status do caixa.<br>
   * Se o caixa estiver aberto retornar TRUE Se o caixa estiver fechado retornar FALSE. <br>
   * Se não houver resposta por defeito de comunicacao retornar FALSE.
   * 
   * @return o status do caixa.
   * 
   */
  public Boolean consultarStatusCaixaAberto() {

    // Both the success and the failure path set statusCaixa to a non-null value, so finally always
    // copies a real answer; the shared field changes as a side effect.
    Boolean status = Boolean.FALSE;

    ServiceProvider.getInstance().getLogManager()
        .write(CTCXService.class, 3, "Consultando o status do caixa.");

    try {
      ISessionContext ctx =
          ServiceProvider.getInstance().getContextManager().getSessionContext();
      statusCaixa =
          (Boolean) ServiceProvider.getInstance().getServiceManager()
              .execute("ConsultaStatusCaixa", "consultarStatusCaixaAberto", ctx, false);
      if (statusCaixa == null) {
        statusCaixa = false;
      }

      ServiceProvider.getInstance().getLogManager()
          .write(CTCXService.class, 3, "Status Caixa - " + statusCaixa.toString());

    } catch (Exception ex) {
      statusCaixa = false;
      ServiceProvider.getInstance().getLogManager()
          .write(CTCXService.class, 3,
              "Caixa fechado: não foi possível obter o status do caixa.");
    } finally {
      status = statusCaixa;

    }

    return status;
  }

}
