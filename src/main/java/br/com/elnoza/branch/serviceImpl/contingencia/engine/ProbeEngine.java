/*
 * Runs periodic probe tasks for the current mechanism and fires configured callbacks when a
 * line-status notification arrives. The constructor registers the engine as an observer and loads
 * one ProbeInfo, keyed by the current mechanism's alias, whose builder and probe classes are
 * resolved by name through reflection. start(alias) creates the probe once, creates the one-thread
 * scheduled pool on demand and schedules the probe at a fixed rate, keeping the future in the
 * ProbeInfo. pause cancels that future; stop also shuts the pool down and discards it. The
 * lifecycle methods synchronize on the engine because they share probesMp and probePool.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.engine;

import br.com.elnoza.branch.contingencia.IProbe;
import br.com.elnoza.branch.contingencia.IProbeBuilder;
import br.com.elnoza.branch.contingencia.IProbeEngine;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.MechanismProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.ProbeCallback;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.ProbeCallbackInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.IllegalProbeStateException;
import br.com.elnoza.core.aq.notifications.BradescoContingencyCallbackNotification;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.LogUtils;
import br.com.elnoza.core.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProbeEngine implements IProbeEngine, IObserver {

  /**
   * Created on demand by start and set back to null by stop, so it exists only between a start and
   * a stop; with POOL_SIZE 1 all scheduled probes run one after another on a single thread.
   */
  private ScheduledThreadPoolExecutor probePool;

  /**
   * Keyed by alias; its ProbeInfo values are changed in place (probe, task), so lookups always see
   * the latest state.
   */
  private Map<String, ProbeInfo> probesMp = new HashMap<String, ProbeInfo>();

  public ProbeEngine() {
    // Registering for contingency callback notifications is what routes line-status changes into
    // processNotification.
    ServiceProvider.getInstance().getObserverManager()
        .addAsObserver(this, BradescoContingencyCallbackNotification.class, null);
    init();
  }

  // TRECHO PARA MANTEIXA MAPA PRONTO
  private void init() {
    IMechanismInfo info = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo();
    try {
      // Any failure here, such as a class name that cannot be loaded, goes to the catch below,
      // leaving probesMp empty so that start, pause, stop and restart loop over nothing.
      Class<IProbeBuilder> builderClass = (Class<IProbeBuilder>) Class.forName(info.getProbeInfo().getBuilderClass());
      Class<IProbe> probeClass = (Class<IProbe>) Class.forName(info.getProbeInfo().getProbeClass());
      ProbeInfo probeInfo = new ProbeInfo();
      probeInfo.alias = info.getAlias();
      probeInfo.builderClass = builderClass;
      probeInfo.probeClass = probeClass;
      probeInfo.pingInitDelay = info.getProbeInfo().getPingInitDelay();
      probeInfo.pingPeriod = info.getProbeInfo().getPingPeriod();
      probeInfo.pingTimeUnit = info.getProbeInfo().getPingPeriodUnit();
      probeInfo.onProbeCallbackLst = callbackInfoToCallback(info.getProbeInfo().getLineIsOnCallbacks());
      probeInfo.offProbeCallbackLst = callbackInfoToCallback(info.getProbeInfo().getLinesIsOffCallbacks());
      // At this point probe and task are still null; they are filled in later by initProbe and
      // start.
      probesMp.put(probeInfo.alias, probeInfo);
    } catch (Exception e) {
      // The failure is only logged; construction still completes.
      ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
    }
  }

  private static final int POOL_SIZE = 1;

  /**
   * Wraps each configuration entry in a ProbeCallback and keeps their order; an empty list yields
   * an empty list.
   */
  private List<ProbeCallback> callbackInfoToCallback(List<ProbeCallbackInfo> info) {
    List<ProbeCallback> callbacks = new ArrayList<ProbeCallback>(info.size());
    for (ProbeCallbackInfo callbackInfo : info) {
      callbacks.add(new ProbeCallback(callbackInfo));
    }
    return callbacks;
  }

  @Override
  public synchronized void pause() {
    for (Map.Entry<String, ProbeInfo> entry : probesMp.entrySet()) {
      String alias = entry.getKey();
      pause(alias);
    }
  }

  @Override
  public synchronized void start() {
    for (Map.Entry<String, ProbeInfo> entry : probesMp.entrySet()) {
      String alias = entry.getKey();
      start(alias);
    }
  }

  /**
   * The probe is stored in its ProbeInfo before probe.init runs, so any later call finds it set
   * and throws IllegalProbeStateException, which start and ping read as "already initialized".
   * After a logged reflection failure it returns null.
   */
  private IProbe initProbe(String alias) {
    ProbeInfo info = probesMp.get(alias);
    if (info.probe != null) {
      throw new IllegalProbeStateException("A classe " + info.probeClass.getCanonicalName() + "j\u00e1 foi inicializada");
    }
    Class<IProbeBuilder> builderClass = info.builderClass;
    try {
      IProbe probe = info.probeClass.newInstance();
      IProbeBuilder builder = builderClass.newInstance();
      info.probe = probe;
      probesMp.put(alias, info);
      probe.init(builder);
      return probe;
    } catch (InstantiationException e) {
      ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
    } catch (IllegalAccessException e) {
      ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
    }
    return null;
  }

  @Override
  public synchronized void start(String alias) {
    IProbe probe = null;
    try {
      probe = initProbe(alias);
    } catch (IllegalProbeStateException e) {
      // sonda já inicializada: reutiliza a instância existente
      probe = probesMp.get(alias).probe;
    }
    // Creates a new pool after stop has discarded the previous one.
    if (probePool == null) {
      probePool = new ScheduledThreadPoolExecutor(POOL_SIZE, ContingencyThreadFactory.getInstance("ProbeEngine"));
    }
    // Returns when the alias already has a live schedule, so a second start does not schedule it
    // twice. A cancelled future counts as done, so after pause the next start schedules it again.
    if (probesMp.get(alias).task != null && !probesMp.get(alias).task.isDone()) {
      return;
    }
    // Example: a delay of 5, a period of 30 and SECONDS run the probe at 5 s, 35 s, 65 s and so
    // on. Per the executor contract, an exception thrown by a run stops all later runs.
    ScheduledFuture task =
        probePool.scheduleAtFixedRate(probe, probesMp.get(alias).pingInitDelay, probesMp.get(alias).pingPeriod,
            probesMp.get(alias).pingTimeUnit);
    probesMp.get(alias).task = task;
  }

  @Override
  public synchronized void stop() {
    for (Map.Entry<String, ProbeInfo> entry : probesMp.entrySet()) {
      String alias = entry.getKey();
      stop(alias);
    }
  }

  @Override
  public synchronized void pause(String alias) {
    if (probesMp.get(alias) != null) {
      if (probesMp.get(alias).probe != null) {
        if (probePool != null) {
          probePool.remove(probesMp.get(alias).probe);
        }
        if (probesMp.get(alias).task != null) {
          // cancel(true) interrupts a run in progress and leaves the future done, which lets start
          // reschedule the alias.
          probesMp.get(alias).task.cancel(true);
        }
      }
    }
  }

  @Override
  public synchronized void stop(String alias) {
    try {
      LogUtils.info(this, "Vai realizar pause: " + alias);
      pause(alias);
      LogUtils.info(this, "Realizou pause: " + alias);
      if (probePool != null) {
        LogUtils.info(this, "Vai realizar shutdownNow.");
        // shutdownNow halts every task in the shared pool, not only this alias's. Nulling the
        // field makes the next start create a new pool.
        probePool.shutdownNow();
        probePool = null;
        LogUtils.info(this, "Realizou shutdownNow.");
      }
    } catch (IllegalProbeStateException e) {
      ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
    }
  }

  /**
   * Per-alias configuration and runtime state; probe stays null until initProbe and task until the
   * first start.
   */
  private class ProbeInfo {
    private String alias;
    private IProbe probe;
    private Class<IProbeBuilder> builderClass;
    private Class<IProbe> probeClass;
    private int pingPeriod;
    private int pingInitDelay;
    private TimeUnit pingTimeUnit;
    private List<ProbeCallback> onProbeCallbackLst;
    private List<ProbeCallback> offProbeCallbackLst;
    private ScheduledFuture<Void> task;
  }

  @Override
  public synchronized void restart() {
    for (Map.Entry<String, ProbeInfo> entry : probesMp.entrySet()) {
      String alias = entry.getKey();
      restart(alias);
    }
  }

  @Override
  public synchronized void restart(String alias) {
    // start reschedules a paused probe, keeping its task so that pause can cancel it again.
    start(alias);
  }

  @Override
  public boolean ping() {
    String alias = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getAlias();
    synchronized (this) {
      try {
        initProbe(alias);
      } catch (IllegalProbeStateException e) {}
    }
    ProbeInfo info = probesMp.get(alias);
    if (info != null) {
      return info.probe.ping();
    } else {
      throw new IllegalArgumentException("N\u00e3o existe sonda cadastrada para o alias: " + alias);
    }
  }

  @Override
  public void processNotification(BradescoNotification aNotification) {
    // Se a notificação for sobre o status da conexão entre o Branch e o
    // Multiplier
    if (aNotification instanceof BradescoContingencyCallbackNotification) {
      BradescoContingencyCallbackNotification notif = (BradescoContingencyCallbackNotification) aNotification;
      String alias = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getAlias();
      // A true line status selects the on callbacks and false the off callbacks, both taken from
      // the current mechanism's alias.
      if (notif.getLineStatus()) {
        executeCallbacks(probesMp.get(alias).onProbeCallbackLst);
      } else {
        executeCallbacks(probesMp.get(alias).offProbeCallbackLst);
      }
    }
  }

  /**
   * Sync callbacks run in list order on the notifying thread, and an exception is logged without
   * stopping the rest. Each async callback gets its own new thread, so async ones may finish in
   * any order.
   */
  private void executeCallbacks(List<ProbeCallback> callbackLst) {
    for (ProbeCallback callback : callbackLst) {
      if (callback.isSync()) {
        try {
          if (callback.getCallable() != null) {
            callback.getCallable().call();
          }
        } catch (Exception e) {
          ServiceProvider.getInstance().getLogManager()
              .write(this, 1, StringUtils.getStackTraceAsString(e));
        }
      } else {
        Thread t = new Thread(callback.getCallable());
        t.start();
      }
    }
  }

}
