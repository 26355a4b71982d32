package app.openings;

import app.measurement.LazyFactory;

import app.util.LazyValue;

import collect.CollectionUtils;

import extensions.Iterables;
import extensions.StringReplaceKt;

import index.IndexFile;

import range.StepRange;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

public final class OpeningIndex {
    public String prefix;
    public IndexFile reader;
    public final File directory;
    public ArrayList positions;
    public final LazyValue depthIndex;
    public final LazyValue gcIndex;
    public FtsSearcher searcher;

    public final ArrayList search(String query) {
        String searchQuery = query;
        if (query != null) {
            // Strip punctuation, turn tabs and newlines into spaces and append a prefix wildcard.
            query = Pattern.compile("[:.,;!*\"\r]").matcher(query).replaceAll("");
            searchQuery = Pattern.compile("[\t\n]").matcher(query).replaceAll(" ");
            if (searchQuery.length() > 0) {
                if (searchQuery.length() == 0) {
                    throw new NoSuchElementException("Char sequence is empty.");
                }
                if (searchQuery.charAt(StringReplaceKt.lastIndex(searchQuery)) != ' ') {
                    searchQuery = searchQuery.concat("*");
                }
            }
        }

        Iterable ids;
        if (searchQuery == null || searchQuery.length() == 0) {
            ids = CollectionUtils.toMutableList(new StepRange(1, 40, 1));
        } else {
            try {
                ids = searcher.searchOpenings(searchQuery);
            } catch (Exception e) {
                e.printStackTrace();
                ids = new ArrayList();
            }
        }

        ArrayList openings = new ArrayList(Iterables.sizeOrDefault(ids));
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            int oid = ((Number) iterator.next()).intValue();
            openings.add(getOpening(oid));
        }

        return openings;
    }

    public final OpeningRecord getOpening(int id) {
        try {
            if (id == 0) {
                return null;
            }
            int position = ((Number) positions.get(id - 1)).intValue();
            reader.seek(position);
            String name = reader.input.readUTF();
            OpeningRecord openingRecord = new OpeningRecord(name);
            byte count = reader.input.readByte();
            for (byte i = 0; i < count; ++i) {
                int number = reader.input.readInt();
                name = reader.input.readUTF();
                openingRecord.entries.add(new NamedCount(name, number));
            }
            return openingRecord;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public OpeningIndex(File file) {
        this.directory = file;
        this.depthIndex = LazyFactory.create(new IndexFactory(this, 0));
        this.gcIndex = LazyFactory.create(new IndexFactory(this, 1));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable obj) throws T {
        throw (T) obj;
    }

    public final String getOpeningName(int move) {
        OpeningRecord opening = getOpening(move);
        if (opening != null) {
            String name = opening.name;
            if (name != null) {
                return name;
            }
        }
        return "";
    }
}
