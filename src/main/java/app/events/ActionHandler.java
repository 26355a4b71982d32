package app.events;

import android.content.Intent;

import app.startup.AppLogger;
import app.startup.BaseApplication;

import callbacks.ActivityCallbackTask;

import com.google.firebase.analytics.FirebaseAnalytics;

import compat.ActivityHelper;

import concurrent.AppOpenAdLoadCallback;
import concurrent.FutureCompleter;

import coroutines.FailedState;
import coroutines.IncompleteState;
import coroutines.JobBase;
import coroutines.StateBox;

import dispatch.MainDispatcher;

import functions.Function;

import java.util.concurrent.CancellationException;

import lambda.BaseLambda;

import model.GameItem;
import model.OpeningNode;

import net.zalneza.chess_openings.ui.BookmarksActivity;
import net.zalneza.chess_openings.ui.GameActivity;
import net.zalneza.chess_openings.ui.GameListActivity;
import net.zalneza.chess_openings.ui.OpeningsActivity;
import net.zalneza.commonlib.ui.LRActivity;

import preference.IntPreference;

import prefs.AppPrefs;

import unit.UnitResult;

import util.GameTextKt;

/**
 * One Function with several roles chosen by kind; target and payload are cast according to that
 * kind.
 */
public final class ActionHandler extends BaseLambda implements Function {

    // selects which of the callbacks below this instance performs
    public final int kind;
    public ActionHandler(Object target, int kind, Object payload){
        super(1);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public final Object target;
    public final Object payload;

    /**
     * Kinds 2 and 3 open a game by id, kind 4 opens a game list for an opening node, others handle
     * a notification-permission result.
     */
    public final void onPermissionResult(boolean z) {
        switch(kind){
            case 2: {
                BookmarksActivity activity = (BookmarksActivity)target;
                GameItem game = (GameItem)payload;

                Intent intent = new Intent(activity, GameActivity.class);
                intent.putExtra("GID",game.id);
                activity.startActivity(intent);
            } return;
            case 3: {
                GameListActivity activity = (GameListActivity)target;
                GameItem game = (GameItem)payload;

                Intent intent = new Intent(activity, GameActivity.class);
                intent.putExtra("GID",game.id);
                activity.startActivity(intent);
            } return;
            case 4: {
                OpeningsActivity activity = (OpeningsActivity)target;
                Intent intent = new Intent(activity, GameListActivity.class);
                OpeningNode node = (OpeningNode)payload;
                intent.putExtra("NID",node.id);
                intent.putExtra("GC",node.gameCount);
                activity.startActivity(intent);
            } return;
            default: {
                ((ActivityCallbackTask)target).complete();
                AppPrefs prefs = GameTextKt.getPrefs();
                IntPreference requests = prefs.notifPermRequests;
                // Every permission result increments the request counter, granted or not.
                int count = ((Number)requests.get()).intValue() + 1;
                requests.set(count);

                if(z){
                    AppPrefs prefsAux = GameTextKt.getPrefs();
                    // Any earlier skip changes which grant event is logged, so grants after a
                    // refusal are counted apart.
                    if(((Number)prefsAux.notifPermSkips.get()).intValue() > 0){
                        AppLogger appLogger = AppLogger.INSTANCE;
                        try{
                            FirebaseAnalytics.getInstance( BaseApplication.instance).a.h(null, "notif_perm_ok_step1_afterSkip", null, false);
                        }catch(Exception exceptionAux){
                            AppLogger.logException(exceptionAux);
                        }
                    }else{
                        AppLogger appLogger = AppLogger.INSTANCE;
                        try{
                            FirebaseAnalytics.getInstance( BaseApplication.instance).a.h(null, "notif_perm_ok_step1", null, false);
                        }catch(Exception exceptionAux){
                            AppLogger.logException(exceptionAux);
                        }
                    }
                }else if(!ActivityHelper.shouldShowRationale((LRActivity)payload, "android.permission.POST_NOTIFICATIONS")){
                    AppLogger appLogger = AppLogger.INSTANCE;
                    try{
                        FirebaseAnalytics.getInstance( BaseApplication.instance).a.h(null, "notif_perm_skip", null, false);
                    }catch(Exception exceptionAux){
                        AppLogger.logException(exceptionAux);
                    }

                    AppPrefs prefsAux = GameTextKt.getPrefs();
                    IntPreference skips = prefsAux.notifPermSkips;
                    int dups = ((Number)skips.get()).intValue() + 1;
                    skips.set(dups);
                }
            }
            return;
        }
    }

    /**
     * Kind 0 forwards a job's outcome to a future; other kinds remove a pending runnable from the
     * main handler.
     */
    public final void invoke(Throwable th) {
        try {
            switch(kind){
            case 0:
                if (th != null) {
                    // Cancellation of the job cancels the future instead of failing it.
                    if (th instanceof CancellationException) {
                        FutureCompleter completer = (FutureCompleter)target;
                        completer.attemptedSetting = true;
                        AppOpenAdLoadCallback future = completer.future;
                        // References are cleared only when this call actually settled the future,
                        // so a future already settled keeps its completer state.
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null;
                            completer.future = null;
                            completer.cancelFuture = null;
                        }
                    } else {
                        FutureCompleter completer = (FutureCompleter)target;
                        completer.attemptedSetting = true;
                        AppOpenAdLoadCallback future = completer.future;
                        if (future != null && future.delegate.setException(th)) {
                            completer.tag = null;
                            completer.future = null;
                            completer.cancelFuture = null;
                        }
                    }
                } else {
                    FutureCompleter completer = (FutureCompleter)target;
                    Object state = ((JobBase)payload).getState();
                    // Called with a null throwable only after completion, so an incomplete state
                    // is an error.
                    if (state instanceof IncompleteState) {
                        throw new IllegalStateException("This job has not completed yet".toString());
                    }
                    if (state instanceof FailedState) {
                        throw ((FailedState)state).cause;
                    }
                    // A boxed state is unwrapped to its inner value when one is present.
                    StateBox box = state instanceof StateBox ? (StateBox)state : null;
                    if (box != null) {
                        IncompleteState inner = box.state;
                        if (inner != null) {
                            state = inner;
                        }
                    }

                    completer.attemptedSetting = true;
                    AppOpenAdLoadCallback future = completer.future;
                    if (future != null && future.delegate.set(state)) {
                        completer.tag = null;
                        completer.future = null;
                        completer.cancelFuture = null;
                    }
                }
                return;
            default:
                MainDispatcher dispatcher = (MainDispatcher)this.target;
                Runnable runnable = (Runnable)this.payload;
                dispatcher.handler.removeCallbacks(runnable);
                return;
            }
        } catch (Throwable thrown) {
            // Rethrows checked throwables unchanged without wrapping, since the method declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        UnitResult unit = UnitResult.INSTANCE;
        switch(kind){
            case 0:
            // Kinds 0 and 1 take a Throwable argument; all other kinds take a Boolean permission
            // result.
            case 1: invoke((Throwable)obj);
                return unit;
            default: onPermissionResult((Boolean)obj);
                return unit;
        }
    }

    // rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
