package app.billing;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;

/**
 * The owned products: the ids stored with a value above 0 in the billing preferences.
 */
public final class PurchaseStore {
    public final SharedPreferences preferences;
    public final HashSet<String> items = new HashSet<>();

    public PurchaseStore(SharedPreferences preferences) {
        this.preferences = preferences;
        // Read once here, so later preference changes do not reach items.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Values that are not Integer, and counts of 0 or less, are left out.
            if (entry.getValue() instanceof Integer && (Integer) entry.getValue() > 0) {
                this.items.add(entry.getKey());
            }
        }
    }

    public final int count() {
        return this.items.size();
    }
}
