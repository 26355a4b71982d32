/*
 * Adapts a list of Bookmark records to rows of the item_game_list layout. Each row shows both
 * player names, their ratings and a result icon, with the winner's name in bold. Holders are
 * created with the adapter's click function, and binding stores the bookmark in the holder, so a
 * later click hands that same record to the function.
 */
package app.gamelist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import net.zalneza.chess_openings.R;
import net.zalneza.dao.bookmarks.Bookmark;

import kotlin.jvm.functions.Function1;

public final class BookmarkAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final Function1 listener;
    public final LayoutInflater inflater;
    /**
     * Starts empty, so no rows show until the list is replaced; getItemCount reads its size
     * directly.
     */
    public List bookmarks;

    public BookmarkAdapter(Context context, ItemClickFunction listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        List<Bookmark> bookmarks = new ArrayList<>();
        this.bookmarks = bookmarks;
    }

    @Override
    public final int getItemCount() {
        return this.bookmarks.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int whiteElo;
        BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;
        Bookmark bookmark = (Bookmark) this.bookmarks.get(position);
        int resultIcon;
        // Result codes map to icons: 1 is the white pawn, 2 the black pawn and 3 the draw icon;
        // any other code gets 0, meaning no icon.
        switch (bookmark.getResult()) {
            case 1:
                resultIcon = R.drawable.w_pawn;
                break;
            case 2:
                resultIcon = R.drawable.b_pawn;
                break;
            case 3:
                resultIcon = R.drawable.draw;
                break;
            default:
                resultIcon = 0;
        }

        viewHolder.bookmark = bookmark;
        viewHolder.whiteNameView.setText(bookmark.getWhiteName());
        viewHolder.blackNameView.setText(bookmark.getBlackName());

        whiteElo = bookmark.getWhiteElo();
        // A rating of 0 or below shows as a dash, so a rating of 0 reads "-" rather than "0".
        String whiteEloText = whiteElo > 0 ? String.valueOf(whiteElo) : "-";
        viewHolder.whiteEloView.setText(whiteEloText);

        int blackElo = bookmark.getBlackElo();
        String blackEloText = blackElo > 0 ? String.valueOf(blackElo) : "-";
        viewHolder.blackEloView.setText(blackEloText);

        // For codes without an icon the drawable stays null, which clears any icon a recycled row
        // still shows.
        Drawable drawable = null;
        if (resultIcon > 0) {
            Resources res = this.context.getResources();
            drawable = ResourcesCompat.getDrawable(res, resultIcon, null);
        }

        ImageView imageView = viewHolder.resultView;
        imageView.setImageDrawable(drawable);

        // Both names get a style on every bind, bold only for the winner, so a recycled row never
        // keeps an old bold; a draw (3) leaves both normal.
        int textStyle = bookmark.getResult() == 1 ? R.style.Text_Bold : R.style.Text_Normal;
        viewHolder.whiteNameView.setTextAppearance(context, textStyle);

        textStyle = bookmark.getResult() == 2 ? R.style.Text_Bold : R.style.Text_Normal;
        viewHolder.blackNameView.setTextAppearance(context, textStyle);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The view type is ignored because every row uses this one layout; attachToRoot is false
        // because RecyclerView attaches the view itself.
        int resId = R.layout.item_game_list;
        LayoutInflater inflater = this.inflater;
        View view = inflater.inflate(resId, parent, false);
        return new BookmarkViewHolder(view, this.listener);
    }

}
