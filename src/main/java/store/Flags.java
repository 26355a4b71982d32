package store;

import app.util.Lazy;

public abstract class Flags {
    public static final Lazy prefs = new Lazy(PrefsSupplier.INSTANCE);

    // True when the i-th character (1-based) of str is '1'
    public static boolean isBitSet(int i, String str) {
        // 49 is '1'. An i past the end gives false; an i below 1 throws.
        if (str.length() >= i && str.charAt(i - 1) == 49) {
            return true;
        }
        return false;
    }
}
