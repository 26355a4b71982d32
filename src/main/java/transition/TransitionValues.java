/*
 * Per-view record of captured values keyed by string, plus the transitions that captured them.
 * Equality needs the same View instance and equal value maps. targetedViews is ignored by equals
 * and hashCode. toString prints the view and then each key and value on its own line.
 */
package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final ArrayList targetedViews = new ArrayList();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object that) {
        if (!(that instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) that;
        if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the map's hash with the view's hash times 31, so equal records as defined by
        // equals give the same result.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String str = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String s = androidx.activity.g_2.l(str + "    view = " + this.view + "\n", "    values:");
        HashMap hashMap = this.values;
        // Each key is cast to String as the loop reads it, so a map holding any other key type
        // makes toString throw a ClassCastException.
        for (String str2 : (Set<String>) hashMap.keySet()) {
            s = s + "    " + str2 + ": " + hashMap.get(str2) + "\n";
        }
        return s;
    }
}
