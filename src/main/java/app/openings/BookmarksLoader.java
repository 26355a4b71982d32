/*
 * Loads all bookmarks from the application's bookmarks DAO and returns them newest first. As a
 * Function0 it can serve as an AsyncLoader work function, and ALL_BOOKMARKS is a shared instance.
 */
package app.openings;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.startup.BaseApplication;

import kotlin.collections.CollectionsKt;

import de.greenrobot.dao.AbstractDao;

import kotlin.jvm.internal.Lambda;

import net.zalneza.chess_openings.App;

public final class BookmarksLoader extends Lambda implements Function0 {
    public static final BookmarksLoader ALL_BOOKMARKS = new BookmarksLoader(0);

    public BookmarksLoader(int i) {
        super(i);
    }

    // Loads every stored entry and returns them sorted.
    @Override
    public final Object invoke() {
        AbstractDao dao = ((App) BaseApplication.instance).bookmarksDao;
        Iterable iterable = (Iterable) dao.loadAll();
        // Compares b's date with a's, which reverses natural order, so a bookmark created later
        // sorts before an earlier one.
        java.util.Comparator comparator = (a, b) -> ((net.zalneza.dao.bookmarks.Bookmark) b).getCreationDate().compareTo(((net.zalneza.dao.bookmarks.Bookmark) a).getCreationDate());
        List list;
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            // Zero or one element needs no sorting, so the items are copied as they are.
            if (collection.size() <= 1) {
                list = CollectionsKt.toList(iterable);
            } else {
                Object[] items = collection.toArray(new Object[0]);
                if (items.length > 1) {
                    Arrays.sort(items, comparator);
                }
                // The result is a fixed-size list view over the sorted array.
                list = Arrays.asList(items);
            }
        } else {
            // Iterables that are not collections are copied into a mutable list and sorted in
            // place.
            list = CollectionsKt.toMutableList(iterable);
            if (((ArrayList) list).size() > 1) {
                Collections.sort(list, comparator);
            }
        }
        return list;
    }
}
