/*
 * Typed configuration flags: each construction adds the flag to a shared list, and getValue picks
 * the stored default or test value according to a global switch. The static factories build
 * FlagValue instances from boxed values and a type code.
 */
package ads.binder;

import com.google.android.gms.ads.internal.client.zzba;

public abstract class Flag {
    public final int flagIndex;
    public final String flagName;
    public final Object defaultValue;
    public final Object testValue;

    public Flag(int type, String name, Object defaultValue, Object testValue) {
        this.flagIndex = type;
        this.flagName = name;
        this.defaultValue = defaultValue;
        this.testValue = testValue;
        // Registration happens in the constructor, so every instance created is added to allFlags,
        // even one whose reference is then dropped.
        zzba.zza().allFlags.add(this);
    }

    public static FlagValue createIntFlag(int defaultValue, int testValue, String name) {
        return new FlagValue(name, Integer.valueOf(defaultValue), Integer.valueOf(testValue), 1);
    }

    public static void createLongFlag(String name, long defaultValue, long testValue) {
        new FlagValue(name, Long.valueOf(defaultValue), Long.valueOf(testValue), 2);
    }

    public static FlagValue createBooleanFlag(int type, Boolean defaultValue, Boolean testValue, String name) {
        return new FlagValue(type, defaultValue, testValue, name);
    }

    public static FlagValue createStringFlag(String name, String defaultValue, String testValue) {
        return new FlagValue(name, defaultValue, testValue, 4);
    }

    public static void registerExperimentIds() {
        FlagValue createStringFlag = createStringFlag("gads:sdk_core_constants:experiment_id", null, null);
        // The experiment-id flag, with null default and test values, is kept in the separate
        // experimentIdFlags list.
        zzba.zza().experimentIdFlags.add(createStringFlag);
    }

    public final Object getValue() {
        // When test values are switched on, this returns testValue even if it is null.
        if (zzba.zzc().useTestValues) {
            return this.testValue;
        }
        return this.defaultValue;
    }
}
