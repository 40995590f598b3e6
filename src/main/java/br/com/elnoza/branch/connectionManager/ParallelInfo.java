package br.com.elnoza.branch.connectionManager;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.drivers.IParallelFwDriverCallback;

/**
 * Shared state between the caller thread and the worker running the flow; the worker writes
 * returnCode and done, other threads read them.
 */
public class ParallelInfo {
   private long id;
   private String[] flows;
   private String pagination = null;
   private IContext node;
   private IParallelFwDriverCallback callback;
   private boolean done = false;
   /**
    * Stays null when the run throws; getReturnCode relies on this to tell failure from a numeric
    * result.
    */
   private Integer returnCode = null;

   /**
    * @return the returnCode
    */
   public synchronized Integer getReturnCode() {
      return this.returnCode;
   }

   /**
    * @param returnCode the returnCode to set
    */
   public synchronized void setReturnCode(Integer returnCode) {
      this.returnCode = returnCode;
   }

   /**
    * @return the id
    */
   public long getId() {
      return this.id;
   }

   /**
    * @param id the id to set
    */
   public void setId(long id) {
      this.id = id;
   }

   /**
    * @return the flows
    */
   public String[] getFlows() {
      return this.flows;
   }

   /**
    * @param flows the flows to set
    */
   public void setFlows(String[] flows) {
      this.flows = flows;
   }

   /**
    * @return the node
    */
   public IContext getNode() {
      return this.node;
   }

   /**
    * @param node the node to set
    */
   public void setNode(IContext node) {
      this.node = node;
   }

   /**
    * @return the callback
    */
   public IParallelFwDriverCallback getCallback() {
      return this.callback;
   }

   /**
    * @param callback the callback to set
    */
   public void setCallback(IParallelFwDriverCallback callback) {
      this.callback = callback;
   }

   /**
    * @return the done
    */
   public synchronized boolean isDone() {
      return this.done;
   }

   /**
    * @param done the done to set
    */
   public synchronized void setDone(boolean done) {
      this.done = done;
   }

   /**
    * @return the pagination
    */
   public String getPagination() {
      return this.pagination;
   }

   /**
    * @param pagination the pagination to set
    */
   public void setPagination(String pagination) {
      this.pagination = pagination;
   }
}
