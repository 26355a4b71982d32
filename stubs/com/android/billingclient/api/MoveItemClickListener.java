// Stand-in for Play Billing's internal billing logger type (com.android.billingclient:billing, not served), under the name the inlined billing code gives it.
package com.android.billingclient.api;

public interface MoveItemClickListener {
}
