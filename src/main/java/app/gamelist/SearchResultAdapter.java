/*
 * Lists OpeningRecord search results, each row showing the opening's name and the move string of
 * its first entry, reformatted with move numbers. A null items list yields zero rows, and row
 * views are reused by storing an OpeningRowHolder in the view's tag.
 */
package app.gamelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.openings.NamedCount;
import app.openings.OpeningRecord;
import kotlin.text.StringsKt;
import java.util.Collections;
import kotlin.collections.CollectionsKt;

import net.zalneza.chess_openings.R;

public final class SearchResultAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * May stay null until assigned; getCount reports 0 rather than dereferencing it.
     */
    public List items;

    public SearchResultAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        List list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public final Object getItem(int listPosition) {
        return (OpeningRecord) items.get(listPosition);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int item, View row, ViewGroup parent) {
        OpeningRowHolder holder = null;
        if (row == null) {
            row = this.inflater.inflate(R.layout.item_search_result, (ViewGroup) null);
        }

        // A recycled row is used only if its tag is an OpeningRowHolder; otherwise a new holder is
        // built and attached.
        Object tag = row.getTag();
        if (tag instanceof OpeningRowHolder) {
            holder = (OpeningRowHolder) tag;
        }

        if (holder == null) {
            holder = new OpeningRowHolder(row);
            row.setTag(holder);
        }

        OpeningRecord openingRecord = (OpeningRecord) this.items.get(item);
        String name = openingRecord.name;
        holder.nameView.setText(name);

        ArrayList entries = openingRecord.entries;
        // Only the first entry's text is shown, so entries must not be empty.
        String moves = ((NamedCount) entries.get(0)).name;
        String moveText;
        if (moves != null && moves.length() != 0) {
            StringBuilder strBuilder = new StringBuilder();
            // Splitting on spaces leaves empty tokens from a trailing space; the backward scan
            // keeps everything up to the last non-empty token, e.g. "e4 e5 " gives [e4, e5, ""]
            // and keeps [e4, e5].
            List parts = StringsKt.split(moves, new char[]{' '}, false, 0);
            List moveList;
            // drop trailing empty tokens
            trim: {
                if (!parts.isEmpty()) {
                    ListIterator it = parts.listIterator(parts.size());
                    while (it.hasPrevious()) {
                        if (((String) it.previous()).length() != 0) {
                            moveList = CollectionsKt.take((Iterable) parts, it.nextIndex() + 1);
                            break trim;
                        }
                    }
                }
                moveList = Collections.emptyList();
            }

            int i = 0;

            // Each even index starts a numbered move: "e4 e5 Nf3" becomes "1. e4 e5  2. Nf3 ",
            // with a double space before each number after the first and a trailing space.
            for (int count = moveList.size(); i < count; ++i) {
                if (i % 2 == 0) {
                    if (strBuilder.length() > 0) {
                        strBuilder.append(" ");
                    }

                    strBuilder.append(i / 2 + 1);
                    strBuilder.append(". ");
                }

                strBuilder.append((String) moveList.get(i));
                strBuilder.append(' ');
            }

            moveText = strBuilder.toString();
        } else {
            // A null or empty move string shows "-".
            moveText = "-";
        }

        holder.moveListView.setText(moveText);
        return row;
    }
}
