/*
 * Reserves space under each row equal to the divider's intrinsic height and draws the theme's
 * listDivider drawable into that space. getItemOffsets and onDraw both decide through hasDivider,
 * so the space that is reserved and the divider that is drawn always agree.
 */
package app.gamelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider below each row; with hideLastItem the last row gets none.
 */
public final class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public boolean hideLastItem;

    public ListSpacingDecoration(Context context) {
        // The TypedArray is recycled as soon as the drawable has been read from it.
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = attrs.getDrawable(0);
        attrs.recycle();
    }

    public final boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // There is no divider when the theme has none, when the view has no adapter position, or
        // on the last item when hideLastItem is set. For example, with 5 items, position 4 gets no
        // divider.
        return this.divider != null && position != RecyclerView.NO_POSITION
                && !(this.hideLastItem && position == parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? this.divider.getIntrinsicHeight() : 0);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int top = child.getBottom();
                this.divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + this.divider.getIntrinsicHeight());
                this.divider.draw(canvas);
            }
        }
    }
}
