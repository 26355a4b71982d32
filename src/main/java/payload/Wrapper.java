/*
 * Holds one AppOpenAd reference in a final field; the static initializer constructs a TypedWrapper
 * once at class load and keeps no reference to it.
 */
package payload;

import app.internal.TypedWrapper;

public final class Wrapper {
    public static final int NONE = 0;

    static {
        new TypedWrapper(18);
    }

    public final AppOpenAd value;

    public Wrapper(AppOpenAd value) {
        this.value = value;
    }
}
