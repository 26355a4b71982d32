/*
 * Keeps a reference to a list row's answer checkbox so that it is looked up only once, when the
 * holder is built.
 */
package app.gamelist;

import android.view.View;
import android.widget.CheckBox;

import net.zalneza.chess_openings.R;

public final class AnswerViewHolder {
    public final CheckBox checkBox;

    public AnswerViewHolder(View view) {
        this.checkBox = (CheckBox) view.findViewById(R.id.chk_answer);
    }
}
