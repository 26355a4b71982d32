/*
 * Option implementation with no fields, shared through INSTANCE. After the identity and type
 * checks, equals only passes null pairs to n0_2.h, so its result never depends on either object's
 * state. hashCode hashes a fixed array, so every instance gets the same value.
 */
package signin;

import com.google.android.gms.internal.play_billing.n0_2;

import java.util.Arrays;

import api.Option;

public final class NullOptions implements Option {
    public static final NullOptions INSTANCE = new NullOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NullOptions)) {
            return false;
        }
        NullOptions nullOptions = (NullOptions) obj;
        nullOptions.getClass();
        return n0_2.h(null, null) && n0_2.h(null, null) && n0_2.h(null, null) && n0_2.h(null, null) && n0_2.h(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
