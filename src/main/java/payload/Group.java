/*
 * Holds a name and an item list in final fields set once by the constructor. The static
 * initializer builds an unmodifiable list view when the class loads and keeps no reference to it.
 */
package payload;

import com.google.android.gms.internal.measurement.s4_2;

import java.util.Collections;
import java.util.List;

public final class Group {
    public static final int NONE = 0;

    static {
        Collections.unmodifiableList((List) new s4_2(21, (Object) null).o);
    }

    public final String name;
    /**
     * The list is stored as given, not copied, so the caller and this object share it.
     */
    public final List items;

    public Group(String name, List items) {
        this.name = name;
        this.items = items;
    }
}
