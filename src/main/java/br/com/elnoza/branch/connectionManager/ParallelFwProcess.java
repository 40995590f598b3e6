package br.com.elnoza.branch.connectionManager;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.exceptions.ParallelFwDriverException;
import br.com.elnoza.core.aq.service.IParallelFwProcess;
import br.com.elnoza.core.drivers.IParallelFwDriverCallback;
import br.com.elnoza.core.util.LogUtils;
import br.com.elnoza.core.util.ThreadUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implementacao de um gerenciador de fluxos paralelos para uso no Bradesco Branch.
 *
 */
public class ParallelFwProcess implements IParallelFwProcess {

   /**
    * Tasks run on a cached pool, so each call without an idle worker adds a new thread; there is
    * no cap on concurrent flows.
    */
   private ExecutorService executor;
   /**
    * Entries are added per call and never removed, so ids stay queryable after completion and the
    * map grows for the life of this object.
    */
   private Map<Long, ParallelInfo> inExecution = Collections.synchronizedMap(new HashMap<Long, ParallelInfo>());

   /**
    * Contrutor, onde é inicializado o gerenciador de threads que será utilizado, atualmente
    * utilizando-se um newCachedThreadPool.
    */
   public ParallelFwProcess() {
      this.executor = Executors.newCachedThreadPool();
   }

   /**
    * Holds this object's lock only while the task is queued, not while the flow runs; the array
    * overload itself takes no lock.
    */
   public synchronized long executeProcess(String idFlow, IContext node,
         final IParallelFwDriverCallback callback) {
      return executeProcess(new String[] { idFlow }, node, callback);

   }

   /**
    * Returns at once with the id; completion is observed through isDone, waitDone or
    * getReturnCode. Only the first entry of flows is reported to the callback.
    */
   public long executeProcess(String[] flows, IContext node,
         final IParallelFwDriverCallback callback) {
      LogUtils.info(this, "Vai executar executeProcess.");

      ParallelInfo pi = new ParallelInfo();

      pi.setId(getParallelId());
      pi.setFlows(flows);
      pi.setNode(node);
      pi.setCallback(callback);

      // Registered before the task is queued so a status query by the returned id can already find
      // it.
      this.inExecution.put(pi.getId(), pi);
      
      // This calls getParallelId again and logs a later timestamp, not the id just stored.
      LogUtils.info(this, "ParallelId: " + getParallelId());
      for (String string : flows) {
         LogUtils.info(this, "flowId: " + string);
      }      
      
      this.executor.execute(new ParallelThread(pi));

      LogUtils.info(this, "Executou executeProcess.");
      
      return pi.getId();
   }

   /**
    * Same as executeProcess, but a non-null commandDescription switches the flow to pagination
    * mode.
    */
   public synchronized long executePaginationProcess(String idFlow, String commandDescription,
         IContext node, IParallelFwDriverCallback callback) {
      return executePaginationProcess(new String[] { idFlow }, commandDescription, node, callback);
   }

   public long executePaginationProcess(String[] flows, String commandDescription, IContext node,
         IParallelFwDriverCallback callback) {

      LogUtils.info(this, "Vai executar executePaginationProcess.");

      ParallelInfo pi = new ParallelInfo();

      pi.setId(getParallelId());
      pi.setFlows(flows);
      pi.setNode(node);
      pi.setCallback(callback);
      pi.setPagination(commandDescription);

      this.inExecution.put(pi.getId(), pi);

      LogUtils.info(this, "ParallelId: " + getParallelId());
      for (String string : flows) {
         LogUtils.info(this, "flowId: " + string);
      }      
      
      this.executor.execute(new ParallelThread(pi));      

      LogUtils.info(this, "Executou executePaginationProcess.");
      
      return pi.getId();
   }

   /**
    * Throws PFWD_NOT_FOUND for ids not issued by this instance.
    */
   public synchronized boolean isDone(long id) {
      ParallelInfo pi = this.inExecution.get(id);

      if (pi == null) {
         throw new ParallelFwDriverException("PFWD_NOT_FOUND");
      }

      return pi.isDone();
   }

   /**
    * Polls every 100 ms without holding this object's lock, so other calls here are not blocked
    * while the flow runs. Never returns if the task never sets done.
    */
   public void waitDone(long id) {
      ParallelInfo pi = this.inExecution.get(id);

      if (pi == null) {
         throw new ParallelFwDriverException("PFWD_NOT_FOUND");
      }

      while (!pi.isDone()) {
         ThreadUtils.sleep(100);
      }
   }

   /**
    * waitDone has already rejected unknown ids, so pi is not null here. A null return code means
    * the run ended by exception, reported as PFWD_END_EXCEPTION.
    */
   public int getReturnCode(long id) {
      waitDone(id);

      ParallelInfo pi = this.inExecution.get(id);

      if (pi.getReturnCode() == null) {
         throw new ParallelFwDriverException("PFWD_END_EXCEPTION");
      }

      return pi.getReturnCode();
   }

   /**
    * Retorna um Identificador unico de 13 digitos. Timestamp em millis. IMPORTANTE: Sincrinizar o metodo para evitar que mais de um seja retornado ao mesmo tempo.
    *
    * @return the parallelId
    */
   private synchronized long getParallelId() {
      // Sleeping at least one millisecond under the lock keeps two consecutive calls from reading
      // the same millisecond, so ids stay distinct within this instance.
      ThreadUtils.sleep(01L);// NAO REMOVER
      return System.currentTimeMillis();
   }

}
