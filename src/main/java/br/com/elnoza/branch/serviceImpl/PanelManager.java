/*
 * Turns incoming events into small Swing overlay panels and announces which panel to show by
 * throwing a change-panel notification through the service provider's observer manager; a null
 * payload is sent whenever no panel should be shown. The public IPanelManager methods only
 * delegate to private handlers, grouped by event family: the 3290 transaction (debit or credit
 * panel chosen by menu id), OP02 (cash panel), a dynamic panel of up to five label/value rows, and
 * a recursos panel. The flag transaction3290Active links the families: while it is set, recursos
 * events go into a static queue instead of being shown. The end handlers clear the flag and
 * schedule ProcessRecursosQueue on the Swing event thread, which replays the queued events in
 * order. End events reset the shown values to 0,00.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.notifications.BradescoChangePanelNotification;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IPanelManager;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PanelManager implements IPanelManager {

    /**
     * Every private handler returns this on every path, including after a caught exception, so the
     * return value never signals failure; failures are only visible in the log at level 0.
     */
    public static final String RET_OK = "0";
    /**
     * Kept so that each notification can fetch the observer manager at the moment it is thrown.
     */
    private IServiceProvider srvProvider;
    private ILogManager serverLog;

    /**
     * Each panel is built once per PanelManager and reused, so a later value event updates the
     * same component that an earlier notification handed to the observers.
     */
    private PanelRecurso panelRecurso = new PanelRecurso();
    private PanelDinamico panelDinamico = new PanelDinamico();
    private PanelDebito panelDebito = new PanelDebito();
    private PanelCredito panelCredito = new PanelCredito();
    private PanelOP02 panelOP02 = new PanelOP02();

    /**
     * Upper bound on the characters left after isValidLength strips dots and commas; a value over
     * it is logged and not written to its panel.
     */
    private Integer MAX_LENGTH = 15;

    /**
     * Last recursos value received, written even when it is too long to display, and reset to 0,00
     * when recursos ends.
     */
    private String valorRecurso = "0,00";
    /**
     * Set by both begin and valores of the dynamic panel and cleared by its end; it decides
     * whether changeDinamicPanel publishes the panel or null, and whether getInfoPanelDynamic
     * reads anything.
     */
    private boolean panelDinamicoActive = false;
    /**
     * Read only by changeOP02Panel, where it must be true for menu 1 to show the OP02 panel.
     */
    private boolean transactionOP02Active = false;

    /**
     * These three hold the last debit, cash and credit values, mirroring what the 3290 and OP02
     * panels display.
     */
    private String valorDebito = "0,00";
    private String valorEspecie = "0,00";
    private String valorCredito = "0,00";

    /**
     * Reset values that the dynamic panel's end writes back into its five fields.
     */
    private String valorCampo1 = "0,00";
    private String valorCampo2 = "0,00";
    private String valorCampo3 = "0,00";
    private String valorCampo4 = "0,00";
    private String valorCampo5 = "0,00";

    /**
     * Set by begin3290 and cleared by end3290 and endOp02. While true, the three recursos handlers
     * queue their event instead of touching the panel, and ProcessRecursosQueue stops draining.
     */
    private boolean transaction3290Active = false;
    /**
     * Static, so every PanelManager instance loaded by the same class loader shares one FIFO of
     * deferred recursos events.
     */
    private static final PanelQueueManager RECURSOS_QUEUE_MANAGER = new PanelQueueManager();

    /**
     * Colour of the one-pixel outline that PanelInterno.paintComponent draws at full opacity.
     */
    private static Color BORDER = new Color(0xCCCCCC);
    /**
     * These three names are stored in queued events and matched by ProcessRecursosQueue to choose
     * the handler that replays each event.
     */
    public static final String BEGIN_RECURSOS = "BEGIN_RECURSOS";
    public static final String END_RECURSOS = "END_RECURSOS";
    public static final String VALOR_RECURSOS = "VALOR_RECURSOS";

    /**
     * The log manager is fetched once here, so srvProvider must already be able to supply it when
     * the constructor runs.
     */
    public PanelManager(IServiceProvider srvProvider) {
        this.srvProvider = srvProvider;

        serverLog = this.srvProvider.getLogManager();
    }

    @Override
    public void beginPanelDinamico(String bpd) {
        // bpd is a semicolon-separated list of row labels, for example "A;B;C" for three rows.
        this.circularPainelDinamiconotifyBegin(bpd);
    }

    @Override
    public void endPanelDinamico() {
        // An empty string rather than null is passed so that the end handler still splits it (one
        // empty element) and calls changeDinamicPanel, which sends the null notification because
        // the flag is already cleared.
        String epd = "";
        this.circularPainelDinamiconotifyEnd(epd);
    }

    @Override
    public void valoresPanel(String valores) {
        // valores is a semicolon-separated list of row values in the same order as the labels
        // given at begin.
        this.circularPainelDinamiconotifyValores(valores);
    }

    @Override
    public void begin3290(String b) {
        // b must parse as an int menu id; 8 selects the debit panel, 9 the credit panel, and
        // anything else hides the panel.
        this.circular3290AB2notifyBegin3290(b);
    }

    @Override
    public void end3290() {
        // Cleared before anything else, so change3290Panel takes its inactive branch and sends
        // null, and so the drain scheduled below finds the flag false.
        transaction3290Active = false;
        try {
            serverLog.write(this.getClass(), 3, "NotifyEvent END_3290");
            // Any menu value works here because the flag is already false; 0 just makes the intent
            // explicit.
            change3290Panel(0);
            valorCredito = "0,00";
            panelCredito.setValorCredito(valorCredito);
            valorEspecie = "0,00";
            panelCredito.setValorEspecie(valorEspecie);

            valorDebito = "0,00";
            panelDebito.setValorDebito(valorDebito);
        } catch (Exception ex) {
            // The exception itself is not logged, only the event name at level 0; the drain below
            // still runs because it sits outside the try.
            serverLog.write(this.getClass(), 0, "NotifyEvent END_3290");
        }
        // invokeLater runs the drain on the event dispatch thread after events already pending
        // there, and the deferred recursos events are replayed in arrival order.
        SwingUtilities.invokeLater(new ProcessRecursosQueue());
    }

    @Override
    public void valorCredito(String vc) {
        this.circular3290AB2notifyValorCredito(vc);
    }

    @Override
    public void valorDebito(String vd) {
        this.circular3290AB2notifyValorDebito(vd);
    }

    @Override
    public void valorEspecie(String ve) {
        this.circular3290AB2notifyValorEspecie(ve);
    }

    @Override
    public void beginOp02(String bop) {
        this.circular3290AB2notifyBeginOP02(bop);
    }

    @Override
    public void endOp02() {
        // Clears the 3290 flag rather than the OP02 one, which is what releases recursos events
        // queued during this period; transactionOP02Active keeps its value.
        transaction3290Active = false;
        try {
            serverLog.write(this.getClass(), 3, "NotifyEvent END_3290");
            // Only menu 1 shows the OP02 panel, so passing 0 always sends the null notification.
            changeOP02Panel(0);
            valorEspecie = "0,00";
            panelOP02.setValorEspecie(valorEspecie);
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent END_3290");
        }
        // Same drain as end3290, so recursos events held back during this period are shown once it
        // ends.
        SwingUtilities.invokeLater(new ProcessRecursosQueue());
    }

    @Override
    public void beginRecursos() {
        // Whether this shows the recursos panel or only queues a BEGIN_RECURSOS event depends on
        // transaction3290Active at call time.
        this.recursoAB2notifyBegin();
    }

    @Override
    public void endRecursos() {
        this.recursoAB2notifyEnd();
    }

    @Override
    public void valorRecursos(String vr) {
        this.recursoAB2notifyValor(vr);
    }

    private String circular3290AB2notifyBegin3290(String b) {
        try {
            // The flag is set before parsing, so a non-numeric b still leaves the transaction
            // active and later recursos events are queued; only the panel change is skipped, and
            // the failure is logged at level 0.
            transaction3290Active = true;
            int idMenu = Integer.parseInt(b);
            serverLog.write(this.getClass(), 3, "NotifyEvent BEGIN_3290");
            change3290Panel(idMenu);
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent BEGIN_3290");
        }
        return RET_OK;
    }

    private String circular3290AB2notifyBeginOP02(String bop) {
        try {
            // As with 3290, the flag is set before the parse, so it stays true even when bop is
            // not a number.
            transactionOP02Active = true;
            int idMenu = Integer.parseInt(bop);
            serverLog.write(this.getClass(), 3, "NotifyEvent BEGIN_OP02");
            changeOP02Panel(idMenu);
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent BEGIN_OP02");
        }
        return RET_OK;
    }

    private String circular3290AB2notifyValorDebito(String vd) {
        try {
            serverLog.write(this.getClass(), 3, "NotifyEvent VALOR_DEBITO: " + vd);

            // The field takes the new value even when the length check rejects it, while the panel
            // keeps its previous text. A null vd makes isValidLength throw, and that is logged
            // here as an invalid value.
            valorDebito = vd;
            if (isValidLength(valorDebito)) {
                panelDebito.setValorDebito(valorDebito);
            }
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent VALOR_DEBITO: " + vd + " não válido");
        }
        return RET_OK;
    }

    private String circular3290AB2notifyValorCredito(String vc) {
        try {
            serverLog.write(this.getClass(), 3, "NotifyEvent VALOR_CREDITO: " + vc);

            // Same pattern as the debit value: the field is always updated, and the panel only
            // when the value is no longer than MAX_LENGTH.
            valorCredito = vc;
            if (isValidLength(valorCredito)) {
                panelCredito.setValorCredito(valorCredito);
            }
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent VALOR_CREDITO: " + vc + " não válido");
        }
        return RET_OK;
    }

    private String circular3290AB2notifyValorEspecie(String ve) {
        try {
            serverLog.write(this.getClass(), 3, "NotifyEvent VALOR_ESPECIE: " + ve);

            // The cash value is pushed to both the credit panel and the OP02 panel, so whichever
            // one is on screen shows the current amount.
            valorEspecie = ve;
            if (isValidLength(valorEspecie)) {
                panelCredito.setValorEspecie(valorEspecie);
                panelOP02.setValorEspecie(valorEspecie);
            }
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent VALOR_ESPECIE: " + ve + " não válido");
        }
        return RET_OK;
    }

    /**
     * Drains the shared queue until poll returns null. Each event is dispatched to the same
     * handler that would have shown it live. It stops while transaction3290Active is set again,
     * so the handlers act on the panel and do not queue again; that transaction's end replays
     * the rest.
     */
    private class ProcessRecursosQueue implements Runnable {

        @Override
        public void run() {
            // If a 3290 transaction has started again by the time this runs on the event thread,
            // nothing is taken from the queue and the events wait for the next drain.
            BradescoEventTO next = transaction3290Active ? null : PanelManager.RECURSOS_QUEUE_MANAGER.getNext();
            while (next != null) {
                // For BEGIN and END events toString returns an empty string because their value is
                // null, so these lines show no event name.
                serverLog.write(this.getClass(), 4, "Proximo evento na fila de eventos recursos: " + next);

                // An event whose name matches none of the three constants is dropped without a log
                // line, and the loop continues with the next one.
                if (BEGIN_RECURSOS.equals(next.getEventName())) {
                    recursoAB2notifyBegin();
                } else if (END_RECURSOS.equals(next.getEventName())) {
                    recursoAB2notifyEnd();
                } else if (VALOR_RECURSOS.equals(next.getEventName())) {
                    recursoAB2notifyValor(next.getEventValue());
                }

                // The flag is checked again before every poll, so a 3290 begin that arrives
                // mid-drain leaves the rest queued.
                next = transaction3290Active ? null : PanelManager.RECURSOS_QUEUE_MANAGER.getNext();
            }
        }
    }

    /**
     * Publishes panelOP02 only when the OP02 flag is set and menu equals 1; every other
     * combination sends a null payload.
     */
    private void changeOP02Panel(int menu) {
        if (transactionOP02Active) {
            if (menu == 1) {
                BradescoChangePanelNotification notif = new BradescoChangePanelNotification(panelOP02);
                srvProvider.getObserverManager().throwNotification(notif);
            } else {
                BradescoChangePanelNotification notif = new BradescoChangePanelNotification(null);
                srvProvider.getObserverManager().throwNotification(notif);
            }
        } else {
            BradescoChangePanelNotification notif = new BradescoChangePanelNotification(null);
            srvProvider.getObserverManager().throwNotification(notif);
        }
    }

    /**
     * Flag first, so the changeDinamicPanel call below publishes panelDinamico rather than null. A
     * null bpd throws on split and is logged at level 0, but the flag stays set.
     */
    private String circularPainelDinamiconotifyBegin(String bpd) {
        try {
            panelDinamicoActive = true;
            // String.split drops trailing empty strings, so "A;B;" yields two labels, while ""
            // yields a single empty label.
            String[] split = bpd.split(";");
            int qtdeCampos = split.length;
            // The panel is announced before its rows are filled; the rows are set afterwards on
            // the same component object.
            changeDinamicPanel(split);

            // Input with more than five labels is capped at five rows. For example, "A;B;C;D;E;F"
            // fills rows 1 to 5 and ignores "F".
            if (split.length <= 5) {
                panelDinamico.setQtde(split.length);
            } else {
                panelDinamico.setQtde(5);
                qtdeCampos = 5;
            }

            // Rows that this call does not name keep their earlier label and visibility. For
            // example, begin "A;B;C" followed by begin "X" still shows rows 2 and 3, so end must
            // run between begins to clear them.
            switch (qtdeCampos) {
                case 1:
                    panelDinamico.setValorLCampo1(split[0]);
                    // Both the label and the text field are shown, so each row shows as a pair.
                    panelDinamico.setLabelVisible1(true);
                    panelDinamico.setFieldVisible1(true);
                    break;
                case 2:
                    panelDinamico.setValorLCampo1(split[0]);
                    panelDinamico.setLabelVisible1(true);
                    panelDinamico.setFieldVisible1(true);

                    panelDinamico.setValorLCampo2(split[1]);
                    panelDinamico.setLabelVisible2(true);
                    panelDinamico.setFieldVisible2(true);
                    break;
                case 3:
                    panelDinamico.setValorLCampo1(split[0]);
                    panelDinamico.setLabelVisible1(true);
                    panelDinamico.setFieldVisible1(true);

                    panelDinamico.setValorLCampo2(split[1]);
                    panelDinamico.setLabelVisible2(true);
                    panelDinamico.setFieldVisible2(true);

                    panelDinamico.setValorLCampo3(split[2]);
                    panelDinamico.setLabelVisible3(true);
                    panelDinamico.setFieldVisible3(true);
                    break;
                case 4:
                    panelDinamico.setValorLCampo1(split[0]);
                    panelDinamico.setLabelVisible1(true);
                    panelDinamico.setFieldVisible1(true);

                    panelDinamico.setValorLCampo2(split[1]);
                    panelDinamico.setLabelVisible2(true);
                    panelDinamico.setFieldVisible2(true);

                    panelDinamico.setValorLCampo3(split[2]);
                    panelDinamico.setLabelVisible3(true);
                    panelDinamico.setFieldVisible3(true);

                    panelDinamico.setValorLCampo4(split[3]);
                    panelDinamico.setLabelVisible4(true);
                    panelDinamico.setFieldVisible4(true);
                    break;
                case 5:
                    panelDinamico.setValorLCampo1(split[0]);
                    panelDinamico.setLabelVisible1(true);
                    panelDinamico.setFieldVisible1(true);

                    panelDinamico.setValorLCampo2(split[1]);
                    panelDinamico.setLabelVisible2(true);
                    panelDinamico.setFieldVisible2(true);

                    panelDinamico.setValorLCampo3(split[2]);
                    panelDinamico.setLabelVisible3(true);
                    panelDinamico.setFieldVisible3(true);

                    panelDinamico.setValorLCampo4(split[3]);
                    panelDinamico.setLabelVisible4(true);
                    panelDinamico.setFieldVisible4(true);

                    panelDinamico.setValorLCampo5(split[4]);
                    panelDinamico.setLabelVisible5(true);
                    panelDinamico.setFieldVisible5(true);
                default:
                    break;
            }

            // Logged only when no exception occurred; the catch below logs the same text at level
            // 0 instead.
            serverLog.write(this.getClass(), 3, "NotifyEvent BEGIN_PAINEL_DINAMICO");
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent BEGIN_PAINEL_DINAMICO");
        }
        return RET_OK;
    }

    private String circularPainelDinamiconotifyEnd(String epd) {
        // Cleared before the notification, so changeDinamicPanel sends null. If epd were null no
        // notification would be sent at all, although the rows would still be reset.
        panelDinamicoActive = false;
        try {
            serverLog.write(this.getClass(), 3, "NotifyEvent END_PAINEL_DINAMICO");
            if (epd != null) {
                String[] split = epd.split(";");
                changeDinamicPanel(split);
            }

            // Each of the five rows gets the same reset: value 0,00 (three characters after
            // stripping, so it passes isValidLength), empty label, label and field hidden.
            valorCampo1 = "0,00";
            panelDinamico.setValorCampo1(valorCampo1);
            panelDinamico.setValorLCampo1("");
            panelDinamico.setLabelVisible1(false);
            panelDinamico.setFieldVisible1(false);

            valorCampo2 = "0,00";
            panelDinamico.setValorCampo2(valorCampo2);
            panelDinamico.setValorLCampo2("");
            panelDinamico.setLabelVisible2(false);
            panelDinamico.setFieldVisible2(false);

            valorCampo3 = "0,00";
            panelDinamico.setValorCampo3(valorCampo3);
            panelDinamico.setValorLCampo3("");
            panelDinamico.setLabelVisible3(false);
            panelDinamico.setFieldVisible3(false);

            valorCampo4 = "0,00";
            panelDinamico.setValorCampo4(valorCampo4);
            panelDinamico.setValorLCampo4("");
            panelDinamico.setLabelVisible4(false);
            panelDinamico.setFieldVisible4(false);

            valorCampo5 = "0,00";
            panelDinamico.setValorCampo5(valorCampo5);
            panelDinamico.setValorLCampo5("");
            panelDinamico.setLabelVisible5(false);
            panelDinamico.setFieldVisible5(false);
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent END_PAINEL_DINAMICO");
        }
        // The drain is scheduled here as well, but it only replays events when no 3290 transaction
        // is active when it runs.
        SwingUtilities.invokeLater(new ProcessRecursosQueue());
        return RET_OK;
    }

    private String circularPainelDinamiconotifyValores(String valores) {
        try {
            // The flag is set here too, so values that arrive without a begin still publish the
            // panel, but their rows stay hidden because visibility is changed only by begin and
            // end.
            panelDinamicoActive = true;
            String[] split = valores.split(";");
            changeDinamicPanel(split);

            // Values fill rows by position. For example, "10,00;5,50" puts 10,00 in row 1 and 5,50
            // in row 2. With more than five values no case matches, so no field changes, unlike
            // begin, which caps at five.
            switch (split.length) {
                case 1:
                    panelDinamico.setValorCampo1(split[0]);
                    break;
                case 2:
                    panelDinamico.setValorCampo1(split[0]);
                    panelDinamico.setValorCampo2(split[1]);
                    break;
                case 3:
                    panelDinamico.setValorCampo1(split[0]);
                    panelDinamico.setValorCampo2(split[1]);
                    panelDinamico.setValorCampo3(split[2]);
                    break;
                case 4:
                    panelDinamico.setValorCampo1(split[0]);
                    panelDinamico.setValorCampo2(split[1]);
                    panelDinamico.setValorCampo3(split[2]);
                    panelDinamico.setValorCampo4(split[3]);
                    break;
                case 5:
                    panelDinamico.setValorCampo1(split[0]);
                    panelDinamico.setValorCampo2(split[1]);
                    panelDinamico.setValorCampo3(split[2]);
                    panelDinamico.setValorCampo4(split[3]);
                    panelDinamico.setValorCampo5(split[4]);
                default:
                    break;
            }
            serverLog.write(this.getClass(), 3, "NotifyEvent VALORES_CAMPOS");
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent VALORES_CAMPOS");
        }
        return RET_OK;
    }

    /**
     * Publishes panelDinamico when the dynamic flag is set and null otherwise; the argument has no
     * effect on the result.
     */
    private void changeDinamicPanel(String[] split) {
        if (panelDinamicoActive) {
            BradescoChangePanelNotification notif = new BradescoChangePanelNotification(panelDinamico);
            srvProvider.getObserverManager().throwNotification(notif);
        } else {
            BradescoChangePanelNotification notif = new BradescoChangePanelNotification(null);
            srvProvider.getObserverManager().throwNotification(notif);
        }
    }

    private String recursoAB2notifyBegin() {
        // During a 3290 transaction the event is stored with a null value and the method returns
        // at once, so neither the log line nor the notification happens until the queue is
        // replayed.
        if (transaction3290Active) {
            BradescoEventTO evtTO = new BradescoEventTO();
            evtTO.setEventName(BEGIN_RECURSOS);
            evtTO.setEventValue(null);
            PanelManager.RECURSOS_QUEUE_MANAGER.put(evtTO);
            return RET_OK;
        }
        try {
            serverLog.write(this.getClass(), 3, "NotifyEvent BEGIN_RECURSOS");
            // Announces the recursos panel; its text field shows whatever value was last accepted,
            // or stays empty until a value event arrives.
            BradescoChangePanelNotification notif = new BradescoChangePanelNotification(panelRecurso);
            srvProvider.getObserverManager().throwNotification(notif);
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent BEGIN_RECURSOS");
        }
        return RET_OK;
    }

    private String recursoAB2notifyEnd() {
        // Queued like BEGIN_RECURSOS, so begin, values and end are replayed in their original
        // order.
        if (transaction3290Active) {
            BradescoEventTO evtTO = new BradescoEventTO();
            evtTO.setEventName(END_RECURSOS);
            evtTO.setEventValue(null);
            PanelManager.RECURSOS_QUEUE_MANAGER.put(evtTO);
            return RET_OK;
        }
        try {
            serverLog.write(this.getClass(), 3, "NotifyEvent END_RECURSOS");
            // The same null payload used by every other end path, sent before the value is reset
            // to 0,00.
            BradescoChangePanelNotification notif = new BradescoChangePanelNotification(null);
            srvProvider.getObserverManager().throwNotification(notif);

            valorRecurso = "0,00";
            panelRecurso.setValorRecurso(valorRecurso);
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent END_RECURSOS");
        }
        return RET_OK;
    }

    private String recursoAB2notifyValor(String eventValue) {
        // The value is kept in the queued event so that the replay passes it back into this same
        // method.
        if (transaction3290Active) {
            BradescoEventTO evtTO = new BradescoEventTO();
            evtTO.setEventName(VALOR_RECURSOS);
            evtTO.setEventValue(eventValue);
            PanelManager.RECURSOS_QUEUE_MANAGER.put(evtTO);
            return RET_OK;
        }
        try {
            serverLog.write(this.getClass(), 3, "NotifyEvent VALOR_RECURSOS: " + eventValue);

            // Updated even if the length check fails, in which case the panel keeps its previous
            // text.
            valorRecurso = eventValue;
            if (isValidLength(valorRecurso)) {
                panelRecurso.setValorRecurso(valorRecurso);
            }
        } catch (Exception e) {
            serverLog.write(this.getClass(), 0, "NotifyEvent VALOR_RECURSOS: " + eventValue + " não válido");
        }
        return RET_OK;
    }

    /**
     * Strips every dot and comma with String.replaceAll and compares the length of what remains
     * with MAX_LENGTH; any other character, digit or not, counts. For example,
     * "123.456.789.012.345,67" leaves 17 characters, which is over 15, so it logs at level 2 and
     * returns false. A null value throws NullPointerException, which every caller catches and
     * logs.
     */
    private boolean isValidLength(String value) {
        String str = value.replaceAll("\\.", "").replaceAll("\\,", "");
        if (str.length() <= this.MAX_LENGTH) {
            return true;
        } else {
            serverLog.write(this.getClass(), 2, "NotifyEvent VALOR_PANEL: O valor " + value + " excede o valor máximo de dígitos(" + this.MAX_LENGTH + " dígitos). " + "Esse possui : " + str.length() + " dígitos.");
        }
        return false;
    }

    @Override
    public String getInfoPanelDynamic() {

        // Returns an empty string when the dynamic panel is inactive, "ERROR" when reading the
        // components throws, and otherwise the visible rows as label|value pairs joined by
        // semicolons.
        String result = "";

        serverLog.write(this.getClass(), 3, "Recuperando informações do painel dinamico.");

        try {

            if (!this.panelDinamicoActive) {
                serverLog.write(this.getClass(), 3, "Painel Dinamico não está ativo.");

                return "";
            }
            /**
             * o container do painel dinamico só possui um componente que
             * retorna na posição 0 do vetor
             */
            Component component = this.panelDinamico.getComponents()[0];

            /**
             * no primeiro component (JPanel) vamos recuperar os seus proximos
             * componentes (1..n) e então vamos recuperar o valor deles.
             */
            Component[] components = ((JPanel) component).getComponents();

            // The counter advances twice per row, once at i++ inside the body and once in the loop
            // header, because each row is a label followed by a text field. For example, with rows
            // A=1,00 and B=2,00 visible, the result is "A|1,00;B|2,00", and the loop stops at
            // index 4.
            for (int i = 0; i < components.length; i++) {
                /**
                 * vamos sempre recuperar o text dos dois componentes do nosso
                 * "registro" do painel dinamico
                 */
                Component field = components[i];
                // The loop stops at the first hidden label, so rows after a hidden row are never
                // read, even if they are visible.
                if (!field.isVisible()) {
                    break;
                }
                // The casts depend on the label-then-field order in which the PanelDinamico
                // constructor adds components; any other order throws ClassCastException, and the
                // method then returns "ERROR".
                String label = ((JLabel) components[i++]).getText();
                String value = ((JTextField) components[i]).getText();

                result += label + "|" + value;

                // Keeps the look-ahead inside the array after the last field, for example at i
                // equal to 9 of 10 components, so no separator trails the final row.
                if ((i + 1 < components.length)) {

                    /**
                     * só separa com ";" se o próximo registro estiver visível
                     */
                    if(components[i+1].isVisible()){
                    	result += ";";
                    }
                }
            }

        } catch (Exception e) {
            // Unlike the handlers, this logs the exception object, at level 1.
            serverLog.write(this.getClass(), 1, "Não foi possível recuperar informações do painel dinamico. ", e);

            return "ERROR";
        }

        serverLog.write(this.getClass(), 3, String.format("Retornando os valores do painel dinamico. Retorno: '%s'", result));

        return result;
    }

    /**
     * One row: a bold label at x 0 and a read-only right-aligned field at x 225 and width 120,
     * which exactly fills the inner panel's width of 345.
     */
    private class PanelDebito extends PanelInterno {

        private static final long serialVersionUID = -6194813469134262491L;

        private JTextField textDebito;
        private JLabel lValorDebito;

        public PanelDebito() {
            super();

            textDebito = new JTextField();
            lValorDebito = new JLabel("Valor Total de Débitos Realizados");

            lValorDebito.setBounds(0, 0, 195, 20);
            lValorDebito.setFont(new Font("Arial", Font.BOLD, 12));
            lValorDebito.setOpaque(false);
            panel.add(lValorDebito);

            textDebito.setBounds(225, 0, 120, 20);
            textDebito.setEditable(false);
            textDebito.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(textDebito);
        }

        public void setValorDebito(String valueDebito) {
            this.textDebito.setText(valueDebito);
        }
    }

    /**
     * Two rows: the cash label and field at y 0 and the credit row at y 30, each 20 pixels high.
     * Both fields start at 0,00 and are read-only.
     */
    private class PanelCredito extends PanelInterno {

        private static final long serialVersionUID = 8565448624233165336L;

        private JTextField textCredito;
        private JTextField textEspecie;
        private JLabel lValorCredito;
        private JLabel lValorEspecie;

        public PanelCredito() {
            super();

            textCredito = new JTextField("0,00");
            textEspecie = new JTextField("0,00");
            lValorCredito = new JLabel("Valor Total Disponível para Créditos");
            lValorEspecie = new JLabel("Espécie");

            lValorCredito.setBounds(0, 30, 205, 20);
            lValorCredito.setOpaque(false);
            lValorCredito.setFont(new Font("Arial", Font.BOLD, 12));
            panel.add(lValorCredito);

            textCredito.setBounds(225, 30, 120, 20);
            textCredito.setEditable(false);
            textCredito.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(textCredito);

            lValorEspecie.setBounds(0, 0, 205, 20);
            lValorEspecie.setOpaque(false);
            lValorEspecie.setFont(new Font("Arial", Font.BOLD, 12));
            panel.add(lValorEspecie);

            textEspecie.setBounds(225, 0, 120, 20);
            textEspecie.setEditable(false);
            textEspecie.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(textEspecie);
        }

        public void setValorCredito(String valueCredito) {
            this.textCredito.setText(valueCredito);
        }

        public void setValorEspecie(String valueEspecie) {
            this.textEspecie.setText(valueEspecie);
        }
    }

    /**
     * Five hidden label/field rows spaced 30 pixels apart. Begin shows rows and sets their labels,
     * valores sets their values, and end hides and resets all five.
     */
    private class PanelDinamico extends PanelInterno {

        private static final long serialVersionUID = 8565448624233165336L;

        private JLabel textCampo1;
        private JLabel textCampo2;
        private JLabel textCampo3;
        private JLabel textCampo4;
        private JLabel textCampo5;
        private JTextField valueCampo1;
        private JTextField valueCampo2;
        private JTextField valueCampo3;
        private JTextField valueCampo4;
        private JTextField valueCampo5;

        public PanelDinamico() {
            super();

            textCampo1 = new JLabel();
            textCampo2 = new JLabel();
            textCampo3 = new JLabel();
            textCampo4 = new JLabel();
            textCampo5 = new JLabel();
            valueCampo1 = new JTextField("0,00");
            valueCampo2 = new JTextField("0,00");
            valueCampo3 = new JTextField("0,00");
            valueCampo4 = new JTextField("0,00");
            valueCampo5 = new JTextField("0,00");

            textCampo1.setBounds(0, 0, 195, 20);
            textCampo1.setOpaque(false);
            textCampo1.setVisible(false);
            textCampo1.setFont(new Font("Arial", Font.BOLD, 12));
            panel.add(textCampo1);

            valueCampo1.setBounds(225, 0, 120, 20);
            // Only the first row's field is editable, so text typed there is what
            // getInfoPanelDynamic later reads back; the other four rows are read-only.
            valueCampo1.setEditable(true);
            valueCampo1.setVisible(false);
            valueCampo1.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(valueCampo1);

            textCampo2.setBounds(0, 30, 195, 20);
            textCampo2.setOpaque(false);
            textCampo2.setVisible(false);
            textCampo2.setFont(new Font("Arial", Font.BOLD, 12));
            panel.add(textCampo2);

            valueCampo2.setBounds(225, 30, 120, 20);
            valueCampo2.setEditable(false);
            valueCampo2.setVisible(false);
            valueCampo2.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(valueCampo2);

            textCampo3.setBounds(0, 60, 195, 20);
            textCampo3.setFont(new Font("Arial", Font.BOLD, 12));
            textCampo3.setOpaque(false);
            textCampo3.setVisible(false);
            panel.add(textCampo3);

            valueCampo3.setBounds(225, 60, 120, 20);
            valueCampo3.setEditable(false);
            valueCampo3.setVisible(false);
            valueCampo3.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(valueCampo3);

            textCampo4.setBounds(0, 90, 195, 20);
            textCampo4.setFont(new Font("Arial", Font.BOLD, 12));
            textCampo4.setOpaque(false);
            textCampo4.setVisible(false);
            panel.add(textCampo4);

            valueCampo4.setBounds(225, 90, 120, 20);
            valueCampo4.setEditable(false);
            valueCampo4.setVisible(false);
            valueCampo4.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(valueCampo4);

            textCampo5.setBounds(0, 120, 195, 20);
            textCampo5.setFont(new Font("Arial", Font.BOLD, 12));
            textCampo5.setOpaque(false);
            textCampo5.setVisible(false);
            panel.add(textCampo5);

            valueCampo5.setBounds(225, 120, 120, 20);
            valueCampo5.setEditable(false);
            valueCampo5.setVisible(false);
            valueCampo5.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(valueCampo5);

        }

        /**
         * Goes through the outer isValidLength, so a value longer than 15 characters after
         * stripping leaves the field's previous text. The same holds for the other four rows.
         */
        public void setValorCampo1(String valorCampo1) {
            if (isValidLength(valorCampo1)) {
                this.valueCampo1.setText(valorCampo1);
            }
        }

        public void setFieldVisible1(boolean visible) {
            this.valueCampo1.setVisible(visible);
        }

        public void setQtde(int qtde) {

        }

        public void setValorCampo2(String valorCampo2) {
            if (isValidLength(valorCampo2)) {
                this.valueCampo2.setText(valorCampo2);
            }
        }

        public void setFieldVisible2(boolean visible) {
            this.valueCampo2.setVisible(visible);
        }

        public void setValorCampo3(String valorCampo3) {
            if (isValidLength(valorCampo3)) {
                this.valueCampo3.setText(valorCampo3);
            }
        }

        public void setFieldVisible3(boolean visible) {
            this.valueCampo3.setVisible(visible);
        }

        public void setValorCampo4(String valorCampo4) {
            if (isValidLength(valorCampo4)) {
                this.valueCampo4.setText(valorCampo4);
            }
        }

        public void setFieldVisible4(boolean visible) {
            this.valueCampo4.setVisible(visible);
        }

        public void setValorCampo5(String valorCampo5) {
            if (isValidLength(valorCampo5)) {
                this.valueCampo5.setText(valorCampo5);
            }
        }

        public void setFieldVisible5(boolean visible) {
            this.valueCampo5.setVisible(visible);
        }

        public void setValorLCampo1(String valorLCampo1) {
            this.textCampo1.setText(valorLCampo1);
        }

        public void setLabelVisible1(boolean visible) {
            this.textCampo1.setVisible(visible);
        }

        public void setValorLCampo2(String valorLCampo2) {
            this.textCampo2.setText(valorLCampo2);
        }

        public void setLabelVisible2(boolean visible) {
            this.textCampo2.setVisible(visible);
        }

        public void setValorLCampo3(String valorLCampo3) {
            this.textCampo3.setText(valorLCampo3);
        }

        public void setLabelVisible3(boolean visible) {
            this.textCampo3.setVisible(visible);
        }

        public void setValorLCampo4(String valorLCampo4) {
            this.textCampo4.setText(valorLCampo4);
        }

        public void setLabelVisible4(boolean visible) {
            this.textCampo4.setVisible(visible);
        }

        public void setValorLCampo5(String valorLCampo5) {
            this.textCampo5.setText(valorLCampo5);
        }

        public void setLabelVisible5(boolean visible) {
            this.textCampo5.setVisible(visible);
        }
    }

    /**
     * Base for all overlay panels. With absolute layout the outer panel sits at (415, 10) with
     * size 365 by 70, and an inner transparent panel inset by 10 pixels holds each subclass's
     * rows, so every child needs explicit bounds.
     */
    private class PanelInterno extends JPanel {

        private static final long serialVersionUID = 1L;

        protected JPanel panel;

        public PanelInterno() {
            super();
            setLayout(null);
            setOpaque(true);

            panel = new JPanel();
            panel.setLayout(null);
            panel.setOpaque(false);

            setBackground(new Color(51, 51, 51));
            setBounds(415, 10, 365, 70);

            panel.setBounds(10, 10, 345, 70);
            add(panel);
        }

        /**
         * Paints its own background instead of the default opaque fill: the dark grey background
         * at 10% alpha, so what lies beneath shows through, followed by the border at full alpha.
         */
        @Override
        protected void paintComponent(Graphics g) {
            float opacity = 0.1f;
            ((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());

            opacity = 1.0f;
            ((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
            g.setColor(PanelManager.BORDER);
            g.drawRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * A single read-only recursos row. Its field starts empty, unlike the credit and OP02 fields,
     * which start at 0,00.
     */
    private class PanelRecurso extends PanelInterno {

        private static final long serialVersionUID = 2604486990949774305L;

        private JTextField textRecurso;
        private JLabel lValorRecurso;

        public PanelRecurso() {
            super();

            textRecurso = new JTextField();
            lValorRecurso = new JLabel("Valor Total de Recursos");

            lValorRecurso.setBounds(0, 0, 195, 20);
            lValorRecurso.setFont(new Font("Arial", Font.BOLD, 12));
            lValorRecurso.setOpaque(false);
            panel.add(lValorRecurso);

            textRecurso.setBounds(225, 0, 120, 20);
            textRecurso.setEditable(false);
            textRecurso.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(textRecurso);
        }

        public void setValorRecurso(String valueRecurso) {
            this.textRecurso.setText(valueRecurso);
        }
    }

    /**
     * A single cash row, shown only through changeOP02Panel with menu 1; the cash value handler
     * keeps it in step with the credit panel.
     */
    private class PanelOP02 extends PanelInterno {

        private static final long serialVersionUID = 8565448624233165336L;

        private JTextField textEspecie;
        private JLabel lValorEspecie;

        public PanelOP02() {
            super();

            textEspecie = new JTextField("0,00");
            lValorEspecie = new JLabel("Espécie");

            lValorEspecie.setBounds(0, 0, 195, 20);
            lValorEspecie.setOpaque(false);
            lValorEspecie.setFont(new Font("Arial", Font.BOLD, 12));
            panel.add(lValorEspecie);

            textEspecie.setBounds(225, 0, 120, 20);
            textEspecie.setEditable(false);
            textEspecie.setHorizontalAlignment(JTextField.RIGHT);
            panel.add(textEspecie);
        }

        public void setValorEspecie(String valueEspecie) {
            this.textEspecie.setText(valueEspecie);
        }
    }

    /**
     * When the 3290 flag is set, menu 8 publishes the debit panel, 9 the credit panel, and any
     * other number null; when the flag is clear, null is always sent.
     */
    private void change3290Panel(int menu) {
        if (transaction3290Active) {
            if (menu == 8) {
                BradescoChangePanelNotification notif = new BradescoChangePanelNotification(panelDebito);
                srvProvider.getObserverManager().throwNotification(notif);
            } else if (menu == 9) {
                BradescoChangePanelNotification notif = new BradescoChangePanelNotification(panelCredito);
                srvProvider.getObserverManager().throwNotification(notif);
            } else {
                BradescoChangePanelNotification notif = new BradescoChangePanelNotification(null);
                srvProvider.getObserverManager().throwNotification(notif);
            }
        } else {
            BradescoChangePanelNotification notif = new BradescoChangePanelNotification(null);
            srvProvider.getObserverManager().throwNotification(notif);
        }
    }

    /**
     * Name and optional value of one deferred recursos event; BEGIN and END carry a null value,
     * and VALOR carries the amount.
     */
    private class BradescoEventTO implements Serializable {

        private static final long serialVersionUID = 2792355021025588981L;
        private String eventName = null;
        private String eventValue = null;

        public BradescoEventTO() {

        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String newEventName) {
            this.eventName = newEventName;
        }

        public String getEventValue() {
            return eventValue;
        }

        public void setEventValue(String newEventValue) {
            this.eventValue = newEventValue;
        }

        @Override
        public boolean equals(Object obj) {
            boolean isEquals = Boolean.FALSE;
            if (obj != null && obj instanceof BradescoEventTO) {
                BradescoEventTO that = (BradescoEventTO) obj;
                // Equality requires all four fields to be non-null, so events with a null value,
                // such as BEGIN and END, compare unequal even to themselves.
                if (this.eventName != null && this.eventValue != null && that.eventName != null && that.eventValue != null) {
                    /*
                     * verificar se os atributos sao iguais
                     */
                    isEquals = this.eventName.equals(that.eventName) && this.eventValue.equals(that.eventValue);
                }
            }
            return isEquals;
        }

        @Override
        public String toString() {
            // Returns an empty string unless both name and value are set, which is why queued
            // BEGIN and END events log with no text.
            if (this.eventName != null && this.eventValue != null) {
                return this.eventName + "-" + this.eventValue;
            } else {
                return "";
            }

        }
    }

    /**
     * Wraps an unbounded LinkedBlockingQueue, which lets producer threads offer while the event
     * thread polls. offer does not fail for lack of room here, and poll returns null when the
     * queue is empty, which ends the drain loop.
     */
    private static class PanelQueueManager {

        private BlockingQueue<BradescoEventTO> eventsQueue;

        public PanelQueueManager() {
            eventsQueue = new LinkedBlockingQueue<BradescoEventTO>();
        }

        public void put(BradescoEventTO notifEvt) {
            eventsQueue.offer(notifEvt);
        }

        public BradescoEventTO getNext() {
            return eventsQueue.poll();
        }
    }
}
