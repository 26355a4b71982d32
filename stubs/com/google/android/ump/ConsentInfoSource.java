// Stand-in for UMP's internal component provider (User Messaging Platform, not served), under the name the inlined consent code gives it.
package com.google.android.ump;

public final class ConsentInfoSource {
    private final Object value;

    ConsentInfoSource(Object value) {
        this.value = value;
    }

    public Object get() {
        return this.value;
    }
}
