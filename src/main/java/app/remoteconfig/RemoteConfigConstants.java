package app.remoteconfig;

import app.reflect.CallableRef;
import app.reflect.ReflectionHolder;

public abstract class RemoteConfigConstants {
    public static final int DEFAULT_CODE;

    static {
        // Always 0. The reads below only force those classes to initialize.
        DEFAULT_CODE = 0;
        ReflectionHolder.factory.getClass();
        Object marker = CallableRef.marker;
    }
}
