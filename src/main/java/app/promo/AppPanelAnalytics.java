/*
 * A one-argument Kotlin function that writes the promoted app, source and campaign into a Bundle
 * for an analytics event.
 */
package app.promo;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppPanelAnalytics extends Lambda implements Function1 {

    public final String appName;
    public final String source;
    public final String campaign;

    public AppPanelAnalytics(String appName, String source, String campaign) {
        // Declares arity 1 to the Kotlin Lambda base.
        super(1);
        this.appName = appName;
        this.source = source;
        this.campaign = campaign;
    }

    /**
     * Expects a Bundle, and any other argument fails the cast; it returns Unit, so callers use the
     * filled bundle.
     */
    @Override
    public final Object invoke(Object o) {

        Bundle bundle = (Bundle) o;
        bundle.putString("app", this.appName);
        bundle.putString("source", this.source);
        bundle.putString("campaign", this.campaign);
        return Unit.INSTANCE;
    }

}
