/*
 * Holds a shared HashMap cache; the constructor ignores its Context.
 */
package app.billing;

import android.content.Context;

import java.util.HashMap;

public abstract class SkuCacheBase {
    public final HashMap cache = new HashMap<>();

    public SkuCacheBase(Context context) {
    }
}
