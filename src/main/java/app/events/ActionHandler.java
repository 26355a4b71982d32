/*
 * Turns a one-argument Kotlin callback into one of several UI actions, picked by the kind passed
 * to the constructor. Kinds 2 and 3 start GameActivity with the selected game's id, from the
 * bookmarks or the game list screen. Kind 4 starts GameListActivity from the openings screen with
 * a node id and a game count. Every other kind handles the result of a notification permission
 * request. It completes the waiting task, updates the ask and skip counters in the preferences,
 * and logs analytics events. invoke unboxes the Boolean argument and passes it to onResult.
 */
package app.events;

import android.content.Intent;

import app.startup.AppLogger;
import app.startup.BaseApplication;

import tasks.ActivityCallbackTask;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.app.ActivityCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import events.GameSelectedEvent;
import events.ShowGamesEvent;

import net.zalneza.chess_openings.ui.BookmarksActivity;
import net.zalneza.chess_openings.ui.GameActivity;
import net.zalneza.chess_openings.ui.GameListActivity;
import net.zalneza.chess_openings.ui.OpeningsActivity;
import net.zalneza.commonlib.ui.LRActivity;

import app.preference.PrefProperty;

import core.GameTextKt;

public final class ActionHandler extends Lambda implements Function1 {

    // selects which of the callbacks below this instance performs
    public final int kind;
    public ActionHandler(Object target, int kind, Object payload){
        // Arity 1 matches the single argument that Function1.invoke receives.
        super(1);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Cast differently per kind: an activity for kinds 2 to 4, an ActivityCallbackTask for every
     * other kind; payload is the event, or the LRActivity used for the rationale check.
     */
    public final Object target;
    public final Object payload;

    /**
     * Only the default branch reads granted; kinds 2, 3 and 4 ignore it.
     */
    public final void onResult(boolean granted) {
        switch(kind){
            case 2: {
                BookmarksActivity activity = (BookmarksActivity)target;
                GameSelectedEvent game = (GameSelectedEvent)payload;

                Intent intent = new Intent(activity, GameActivity.class);
                intent.putExtra("GID",game.gameId);
                activity.startActivity(intent);
            } return;
            case 3: {
                GameListActivity activity = (GameListActivity)target;
                GameSelectedEvent game = (GameSelectedEvent)payload;

                Intent intent = new Intent(activity, GameActivity.class);
                intent.putExtra("GID",game.gameId);
                activity.startActivity(intent);
            } return;
            case 4: {
                OpeningsActivity activity = (OpeningsActivity)target;
                Intent intent = new Intent(activity, GameListActivity.class);
                ShowGamesEvent node = (ShowGamesEvent)payload;
                intent.putExtra("NID",node.nodeId);
                intent.putExtra("GC",node.gameCount);
                activity.startActivity(intent);
            } return;
            // Reached for every kind other than 2, 3 and 4, so a mistyped kind ends up here and
            // casts target to ActivityCallbackTask.
            default: {
                ((ActivityCallbackTask)target).complete();
                // The ask counter rises on every result, granted or not, e.g. a stored 2 becomes
                // 3.
                PrefProperty requests = GameTextKt.getPrefs().notificationPermissionAskCount;
                int count = ((Number)requests.get()).intValue() + 1;
                requests.set(count);

                if(granted){
                    // A grant is logged under a separate event name when the user had skipped
                    // before, i.e. the skip count is above zero.
                    if(((Number)GameTextKt.getPrefs().notificationPermissionSkipCount.get()).intValue() > 0){
                        // Analytics failures are only logged, so the counters and the callback
                        // still finish.
                        try{
                            FirebaseAnalytics.getInstance( BaseApplication.instance).logEvent("notif_perm_ok_step1_afterSkip", null);
                        }catch(Exception exceptionAux){
                            AppLogger.logException(exceptionAux);
                        }
                    }else{
                        try{
                            FirebaseAnalytics.getInstance( BaseApplication.instance).logEvent("notif_perm_ok_step1", null);
                        }catch(Exception exceptionAux){
                            AppLogger.logException(exceptionAux);
                        }
                    }
                }else if(!ActivityCompat.shouldShowRequestPermissionRationale((LRActivity)payload, "android.permission.POST_NOTIFICATIONS")){
                    try{
                        FirebaseAnalytics.getInstance( BaseApplication.instance).logEvent("notif_perm_skip", null);
                    }catch(Exception exceptionAux){
                        AppLogger.logException(exceptionAux);
                    }

                    PrefProperty skips = GameTextKt.getPrefs().notificationPermissionSkipCount;
                    int skipCount = ((Number)skips.get()).intValue() + 1;
                    skips.set(skipCount);
                }
            }
            return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        onResult((Boolean)obj);
        // Kotlin callers expect Unit from a Function1 used as a Unit-returning lambda.
        return Unit.INSTANCE;
    }
}
