package app.gamelist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.i1_2;
import androidx.recyclerview.widget.j0_2;

import java.util.ArrayList;
import java.util.List;

import net.zalneza.chess_openings.R;
import net.zalneza.dao.bookmarks.Bookmark;

import v.j_2;

public final class BookmarkAdapter extends j0_2 {

    public final Context context;
    public final b5.l_2 listener;
    public final LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no rows until it is replaced.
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
    public final int a() {
        return this.bookmarks.size();
    }

    @Override
    public final void d(i1_2 holder, int position) {
        int whiteElo;
        BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;
        Bookmark bookmark = (Bookmark) this.bookmarks.get(position);
        int resultIcon;
        // Result 1 shows the white pawn, 2 the black pawn, 3 the draw icon; any other value shows
        // no icon.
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
        // Ratings of 0 or less are shown as "-", so an unknown rating never reads as 0.
        String whiteEloText = whiteElo > 0 ? String.valueOf(whiteElo) : "-";
        viewHolder.whiteEloView.setText(whiteEloText);

        whiteElo = bookmark.getBlackElo();
        String blackEloText = whiteElo > 0 ? String.valueOf(whiteElo) : "-";
        viewHolder.blackEloView.setText(blackEloText);

        // Resetting to null matters on recycled holders, which would otherwise keep the previous
        // row's icon.
        Drawable drawable = (Drawable) null;
        if (resultIcon > 0) {
            Resources res = this.context.getResources();
            drawable = j_2.a(res, resultIcon, null);
        }

        ImageView imageView = viewHolder.resultView;
        imageView.setImageDrawable(drawable);

        // The winner's name is bold and the other normal; both are set every bind so recycled rows
        // lose stale styling.
        int textStyle = bookmark.getResult() == 1 ? R.style.Text_Bold : R.style.Text_Normal;
        viewHolder.whiteNameView.setTextAppearance(context, textStyle);

        textStyle = bookmark.getResult() == 2 ? R.style.Text_Bold : R.style.Text_Normal;
        viewHolder.blackNameView.setTextAppearance(context, textStyle);
    }

    @Override
    public final i1_2 e(RecyclerView parent, int type) {
        int resId = R.layout.item_game_list;
        LayoutInflater inflater = this.inflater;
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(resId, parent, false);
        return (i1_2) (new BookmarkViewHolder(view, this.listener));
    }

}
