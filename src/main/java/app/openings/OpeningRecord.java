/*
 * Holds a named opening whose entries list is filled with NamedCount values after construction.
 */
package app.openings;

import java.util.ArrayList;

public final class OpeningRecord {
    public final ArrayList entries;
    public final String name;

    public OpeningRecord(String name) {
        this.name = name;
        this.entries = new ArrayList();
    }
}
