/*
 * Routes runnables according to a fixed variant number, and each variant expects a different
 * parent type. Variants 0 and 2 post to a Handler. Variant 1 forwards to another Executor after
 * wrapping the runnable, and any other value posts to the worker of an ExecutorProvider.
 */
package app.executor;

import android.os.Handler;

import androidx.activity.f_2;

import compat.ExecutorHolder;

import java.util.concurrent.Executor;

import app.measurement.ExecutorProvider;

public final class DispatchingExecutor implements Executor {
   public final Object parent;
   public final int variant;

   public DispatchingExecutor(int variant, Object parent) {
      this.variant = variant;
      this.parent = parent;
   }

   @Override
   public final void execute(Runnable runnable) {
      // The parent must match the variant's cast; a mismatch throws ClassCastException on the
      // first execute call, not at construction.
      switch(this.variant) {
      case 0:
         ((Handler)((ExecutorHolder)this.parent).handler).post(runnable);
         return;
      case 1:
         ((Executor)this.parent).execute(new f_2(17, runnable));
         return;
      case 2:
         ((Handler)this.parent).post(runnable);
         return;
      // Reached for every variant other than 0, 1 and 2.
      default:
         ((ExecutorProvider)this.parent).getWorker().post(runnable);
      }
   }
}
