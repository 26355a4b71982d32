/*
 * Abstract AtomicHelper subclass that only fixes toString to "CharMatcher.none()".
 */
package ads.binder;

import w1.AtomicHelper;

public abstract class NoneCharMatcher extends AtomicHelper {
    @Override
    public final String toString() {
        return "CharMatcher.none()";
    }

}
