/*
 * Keeps a single process-wide ReceiverHelper that is built on first request and reused afterwards.
 */
package app.receiver;

import android.content.Context;

import helper.ReceiverHelper;

public final class HelperHolder {
   public static final HelperHolder INSTANCE = new HelperHolder();
   public ReceiverHelper helper;

   // Creates the shared helper once, preferring the application context.
   public static ReceiverHelper getHelper(Context context) {
      // Locking on INSTANCE makes concurrent first callers create only one helper. Contexts passed
      // on later calls are ignored.
      synchronized(INSTANCE) {
         if (INSTANCE.helper == null) {
            // The application context is used when present, so the long-lived helper does not hold
            // on to an activity.
            if (context.getApplicationContext() != null) {
               context = context.getApplicationContext();
            }

            INSTANCE.helper = new ReceiverHelper(context);
         }

         return INSTANCE.helper;
      }
   }
}
