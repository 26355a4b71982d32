/*
 * Creates app sessions, each with a random 16-character ID and a start time. Starting a session
 * first notifies the registered listeners and then posts a SessionStartEvent. The constructor
 * starts the first session itself, before registering the SessionTracker that starts later ones.
 */
package app.promo;

import android.app.Application;

import java.util.ArrayList;

import net.zalneza.commonlib.ui.LRActivity;

import events.SessionStartEvent;
import core.GameTextKt;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

public final class SessionManager {

    public LRActivity topActivity = null;
    public Long backgroundTime = null;
    public String sessionId = "";
    public long sessionStartTime;
    public final ArrayList<Function0<?>> listeners = new ArrayList<>();

    public SessionManager(Application application) {
        newSession();
        application.registerActivityLifecycleCallbacks(new SessionTracker(this));
    }

    public final void newSession() {
        StringBuilder builder = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // nextInt(62) gives an index from 0 to 61, covering every character of the
            // 62-character alphabet string.
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(Random.Default.nextInt(62)));
        }
        sessionId = builder.toString();
        // Advances the shared random generator; the value itself is not used
        Random.Default.nextDouble();
        sessionStartTime = System.currentTimeMillis();
        for (var cb : listeners) {
            cb.invoke();
        }
        GameTextKt.getEventBus().post(new SessionStartEvent());
    }
}
