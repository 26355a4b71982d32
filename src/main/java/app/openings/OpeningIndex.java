/*
 * Reads opening records from an index file and finds them by name through full-text search. Ids
 * start at 1 and map through positions to byte offsets in reader. Each record is a UTF name, then
 * a count byte, then that many int and UTF pairs, which become NamedCount entries. prefix, reader,
 * positions and searcher are set from outside, and the depth and gc indexes are built lazily by
 * IndexFactory on first use.
 */
package app.openings;

import app.util.Lazy;

import app.sortedindex.IndexFile;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class OpeningIndex {
    public String prefix;
    public IndexFile reader;
    public final File directory;
    public ArrayList positions;
    public Lazy depthIndex;
    public Lazy gcIndex;
    public FtsSearcher searcher;

    public final ArrayList search(String query) {
        String searchQuery = query;
        if (query != null) {
            // Strip punctuation, turn tabs and newlines into spaces and append a prefix wildcard.
            query = Pattern.compile("[:.,;!*\"\r]").matcher(query).replaceAll("");
            searchQuery = Pattern.compile("[\t\n]").matcher(query).replaceAll(" ");
            if (searchQuery.length() > 0) {
                // A query that ends in a space gets no wildcard, so "sicil" becomes "sicil*" while
                // "sicilian " is searched as typed.
                if (searchQuery.charAt(StringsKt.getLastIndex(searchQuery)) != ' ') {
                    searchQuery = searchQuery.concat("*");
                }
            }
        }

        Iterable ids;
        if (searchQuery == null || searchQuery.length() == 0) {
            // A null or empty query lists ids 1 to 40, the same count as the searcher's limit.
            ids = CollectionsKt.toMutableList(new IntRange(1, 40));
        } else {
            try {
                ids = searcher.searchOpenings(searchQuery);
            } catch (Exception e) {
                e.printStackTrace();
                ids = new ArrayList();
            }
        }

        ArrayList openings = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            int oid = ((Number) iterator.next()).intValue();
            openings.add(getOpening(oid));
        }

        return openings;
    }

    public final OpeningRecord getOpening(int id) {
        try {
            // Id 0 yields null. Other ids are 1-based, so id 1 reads the offset at positions[0].
            if (id == 0) {
                return null;
            }
            int position = ((Number) positions.get(id - 1)).intValue();
            reader.seek(position);
            String name = reader.stream.readUTF();
            OpeningRecord openingRecord = new OpeningRecord(name);
            byte count = reader.stream.readByte();
            for (byte i = 0; i < count; ++i) {
                int number = reader.stream.readInt();
                name = reader.stream.readUTF();
                openingRecord.entries.add(new NamedCount(name, number));
            }
            return openingRecord;
        } catch (Throwable th) {
            // Checked exceptions from reading, such as IOException, propagate unchanged without a
            // throws clause.
            throw sneakyThrow(th);
        }
    }

    public OpeningIndex(File file) {
        this.directory = file;
        this.depthIndex = new Lazy(new IndexFactory(this, 0));
        this.gcIndex = new Lazy(new IndexFactory(this, 1));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable obj) throws T {
        throw (T) obj;
    }

    public final String getOpeningName(int id) {
        OpeningRecord opening = getOpening(id);
        if (opening != null) {
            String name = opening.name;
            if (name != null) {
                return name;
            }
        }
        // Returns an empty string for id 0 or for a record whose name is null.
        return "";
    }
}
