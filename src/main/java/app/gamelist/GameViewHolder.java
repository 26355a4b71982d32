/*
 * Holds the views of one game-list row and forwards taps on its clickable panel to the listener
 * supplied by the adapter. The game field is replaced on every bind, so it always matches the row
 * currently shown.
 */
package app.gamelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.api.ApiGame;

/**
 * One row of the game list; a tap on its panel passes the game shown to the listener.
 */
public final class GameViewHolder extends RecyclerView.ViewHolder {

    public final TextView whiteNameView;
    public final TextView blackNameView;
    public final TextView whiteEloView;
    public final TextView blackEloView;
    public final ImageView resultView;
    public final Function1 listener;
    /**
     * Set by the adapter on each bind.
     */
    public ApiGame game;

    public GameViewHolder(View view, Function1 listener) {
        super(view);
        this.listener = listener;
        View clickablePanel = view.findViewById(R.id.clickable_panel);
        this.whiteNameView = (TextView) view.findViewById(R.id.txt_white_name);
        this.blackNameView = (TextView) view.findViewById(R.id.txt_black_name);
        this.whiteEloView = (TextView) view.findViewById(R.id.txt_white_elo);
        this.blackEloView = (TextView) view.findViewById(R.id.txt_black_elo);
        this.resultView = (ImageView) view.findViewById(R.id.img_result);
        // The click listener is attached once per holder, before any game is bound. Recycling the
        // holder later changes only the bound game and the texts.
        clickablePanel.setOnClickListener(new ActionClickListener(1, this));
    }
}
