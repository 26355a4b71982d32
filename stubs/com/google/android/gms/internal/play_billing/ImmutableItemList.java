// Stand-in for Play Billing's internal immutable list (com.android.billingclient:billing, not served).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;

public final class ImmutableItemList<E> extends AbstractList<E> {
    public static final ImmutableItemList EMPTY = new ImmutableItemList<>(Collections.emptyList());

    private final Object[] items;

    public ImmutableItemList(Collection<? extends E> items) {
        this.items = items.toArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) this.items[index];
    }

    @Override
    public int size() {
        return this.items.length;
    }
}
