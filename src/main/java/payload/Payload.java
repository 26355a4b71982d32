/*
 * Bundles a header, a list of entries, a Wrapper of metadata and a label into one object whose
 * fields are set once. The static block builds an empty unmodifiable list and discards it.
 */
package payload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Payload {
    public static final int NONE = 0;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public final Header header;
    public final Wrapper meta;
    public final List entries;
    public final String label;

    /**
     * The argument order differs from the field order: entries comes second and meta third, so
     * check call sites when changing it.
     */
    public Payload(Header header, List entries, Wrapper meta, String label) {
        this.header = header;
        this.entries = entries;
        this.meta = meta;
        this.label = label;
    }
}
