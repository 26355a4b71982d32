/*
 * Holds a single integer constant, zero, set in a static block.
 */
package app.remoteconfig;

import kotlin.jvm.internal.CallableReference;

public abstract class RemoteConfigConstants {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
        Object marker = CallableReference.NO_RECEIVER;
    }
}
