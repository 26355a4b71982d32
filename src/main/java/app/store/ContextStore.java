/*
 * Holds a resource registry and an initially empty HashMap of entries. The context passed to the
 * constructor is not kept.
 */
package app.store;

import android.content.Context;

import resource.ResourceSource;

import java.util.HashMap;

public final class ContextStore {
    public final ResourceSource registry;
    public final HashMap entries = new HashMap();

    public ContextStore(Context context, ResourceSource registry) {
        this.registry = registry;
    }
}
