/*
 * Wraps a scheduled task as a charge-process handle. Stopping cancels the task without
 * interrupting a run already in progress, and a null future is ignored.
 */
package com.solravel.lccl.extensions;

import java.util.concurrent.ScheduledFuture;

public class ScheduledFutureChargeprocessHandle implements IExtension.IExtensionChargeProcessHandle
{

   private final ScheduledFuture<?> future;

   public ScheduledFutureChargeprocessHandle(ScheduledFuture<?> future)
   {
      this.future = future;
   }

   @Override
   public void stop()
   {
      if (future != null)
      {
         future.cancel(false);
      }
   }

}
