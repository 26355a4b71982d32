/*
 * Registers a receiver with the given filter and flags directly on the supplied context.
 */
package app.receiver;

import android.content.Context;
import android.content.IntentFilter;

import components.BroadcastReceiver2;

public abstract class ReceiverRegistrar {
   public static void registerReceiver(Context context, BroadcastReceiver2 receiver, IntentFilter filter, int flags) {
      context.registerReceiver(receiver, filter, flags);
   }
}
