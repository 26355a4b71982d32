package app.compat;

import app.shared.Helper;

/**
 * Shared static instances, initialized once at class load.
 */
public abstract class SharedInstances {

    public static final Helper helper;
    public static final Helper[] helpers;

    static {
        helper = new Helper();
        // The array holds the same instance as helper.
        helpers = new Helper[]{helper};
    }
}
