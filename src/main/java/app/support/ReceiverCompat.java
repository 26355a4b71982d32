/*
 * Static wrappers over Context, for registering broadcast receivers with export flags applied and
 * for starting a foreground service.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import permissions.PermissionChecker;

/** Helpers for registering receivers and starting foreground services. When
 *  RECEIVER_NOT_EXPORTED is requested without a permission, the receiver is
 *  guarded by the app's DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION instead. */
public abstract class ReceiverCompat {

    public static Intent registerReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            String permission,
            Handler scheduler,
            int flags
    ) {
        // The substitute permission must be held by the app itself; any checkPermission result
        // other than 0, the granted value, throws, and the flags are then dropped from the call.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 &&
                permission == null) {
            permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (PermissionChecker.checkPermission(context, permission) != 0) {
                throw new RuntimeException("Permission " + permission + " is required by your " +
                        "application to receive broadcasts, please add it to your manifest");
            }
            return context.registerReceiver(receiver, filter, permission, scheduler);
        }

        // Only the RECEIVER_VISIBLE_TO_INSTANT_APPS bit passes through. For example,
        // RECEIVER_NOT_EXPORTED combined with that bit and a non-null permission registers with
        // just the visible bit.
        return context.registerReceiver(
                receiver, filter, permission, scheduler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

    public static ComponentName startForegroundService(Context context, Intent intent)
    {
        // Calls Context.startForegroundService directly, which exists from API level 26.
        return context.startForegroundService(intent);
    }
}
