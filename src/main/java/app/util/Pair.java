/*
 * Holds two values as a pair with value equality: equals compares both components, hashCode
 * combines them as 31 * hash(first) + hash(second) with null counting as 0, and toString prints
 * "(first, second)".
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<A, B extends Object> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Pair)) return false;

        Pair other = (Pair) obj;

        // Each component is compared with Intrinsics.areEqual rather than equals, so null components are handed
        // to that method.
        if (!(Intrinsics.areEqual(first, other.first))) return false;
        if (!(Intrinsics.areEqual(second, other.second))) return false;

        return true;
    }

    public int hashCode() {
        // For example, if first hashes to 1 and second to 2, the result is 31 * 1 + 2 = 33.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
