/*
 * Holds the text and image views of one bookmark row and wires its clickable panel to an
 * ActionClickListener of type 0. The adapter's bind step fills the bookmark field, and the click
 * reads that field when it happens. The listener therefore gets the bookmark last bound to this
 * row, not the one bound when the holder was created.
 */
package app.gamelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import net.zalneza.chess_openings.R;
import net.zalneza.dao.bookmarks.Bookmark;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {

    public final TextView blackEloView;
    public final ImageView resultView;
    public final TextView whiteNameView;
    public final TextView blackNameView;
    public final TextView whiteEloView;
    public final Function1 listener;
    /**
     * Null until the adapter first binds this holder.
     */
    public Bookmark bookmark;

    public BookmarkViewHolder(View view, Function1 listener) {
        super(view);

        this.listener = listener;
        View clickablePanel = view.findViewById(R.id.clickable_panel);
        whiteNameView = (TextView) view.findViewById(R.id.txt_white_name);
        blackNameView = (TextView) view.findViewById(R.id.txt_black_name);
        whiteEloView = (TextView) view.findViewById(R.id.txt_white_elo);
        blackEloView = (TextView) view.findViewById(R.id.txt_black_elo);
        resultView = (ImageView) view.findViewById(R.id.img_result);

        clickablePanel.setOnClickListener(new ActionClickListener(0, this));
    }
}
