/*
 * Reacts to the user's answer to the rate prompt. OK and NoMorePrompts turn off the showRateDialog
 * preference; OK also opens the app's own store page and logs an analytics click. Later changes
 * nothing, and whatever the answer, the optional callback runs afterwards.
 */
package app.promo;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.GameTextKt;
import util.BundleFunction;
import app.startup.AppLogger;
import app.startup.BaseApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import store.StoreUtils;

public final class RatePromptHandler extends Lambda implements Function1 {
    public final Context context;
    /**
     * Shared flag: once it is true, later OK answers through any handler holding the same ref skip
     * the analytics event, so the click is logged at most once.
     */
    public final Ref.BooleanRef state;
    public final Function0 callback;
    public final String source;

    public RatePromptHandler(Context context, Ref.BooleanRef state, Function0 callback) {
        super(1);
        this.context = context;
        this.state = state;
        this.callback = callback;
        this.source = "mainscreen";
    }

    @Override
    public final Object invoke(Object value) {
        PromptResult result = (PromptResult) value;
        try {
            switch (result) {
                case OK:
                    GameTextKt.getAppPreferences().showRateDialog.set(false);
                    StoreUtils.openStore(context, context.getPackageName(), null);
                    if (!state.element) {
                        BundleFunction params = new BundleFunction(4, source);
                        Bundle bundle = new Bundle();
                        params.invoke(bundle);
                        try {
                            // An analytics failure is logged and swallowed, so the flag is still
                            // set and the callback still runs.
                            FirebaseAnalytics.getInstance(BaseApplication.instance).logEvent("rate_app_click", bundle);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                        state.element = true;
                    }
                    break;
                case NoMorePrompts:
                    GameTextKt.getAppPreferences().showRateDialog.set(false);
                    break;
                case Later:
                    break;
            }
        } finally {
            // Placed in finally so that the callback also runs when opening the store throws.
            if (callback != null) {
                callback.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
