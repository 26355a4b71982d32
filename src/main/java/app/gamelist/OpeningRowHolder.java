/*
 * Keeps the name and move-list TextViews of one row view, which the constructor looks up by id.
 */
package app.gamelist;

import android.view.View;
import android.widget.TextView;

import net.zalneza.chess_openings.R;

public final class OpeningRowHolder {

    public final TextView nameView;
    public final TextView moveListView;

    public OpeningRowHolder(View rowView) {
        View nameView = rowView.findViewById(R.id.txt_name);
        this.nameView = (TextView) nameView;

        View moveListView = rowView.findViewById(R.id.txt_move_list);
        this.moveListView = (TextView) moveListView;
    }
}
