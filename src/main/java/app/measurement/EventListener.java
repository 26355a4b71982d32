/*
 * Callback that receives an event name, its Bundle of values and one more string.
 */
package app.measurement;

import android.os.Bundle;

public interface EventListener {

    public void onEvent(String name, Bundle bundle, String about);
}
