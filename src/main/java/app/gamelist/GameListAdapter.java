/*
 * Binds a list of games to RecyclerView rows and shows at most gameCount of them. Each row gets
 * both players' names and Elo ratings, a result icon, and a bold name for the winner. Taps go to
 * the listener that is handed to each view holder.
 */
package app.gamelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.api.ApiGame;

/**
 * Rows of one page of games, at most gameCount of them (4 without premium).
 */
public final class GameListAdapter extends RecyclerView.Adapter<GameViewHolder> {

    public final Context context;
    public final Function1 listener;
    public final LayoutInflater inflater;
    public List<ApiGame> games = new ArrayList<>();
    /**
     * The row limit; GameListFragment sets it from the premium state.
     */
    public int gameCount = Integer.MAX_VALUE;

    public GameListAdapter(Context context, Function1 listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setGames(List<ApiGame> games) {
        this.games = games;
        // All rows are redrawn, because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Rows beyond gameCount are never bound. For example, 10 games with gameCount 4 give 4
        // rows, and 2 games give 2 rows.
        return Math.min(this.games.size(), this.gameCount);
    }

    @Override
    public final void onBindViewHolder(GameViewHolder holder, int position) {
        ApiGame game = this.games.get(position);
        int resultIcon;
        // The same icons and styles as the bookmark rows: 1 white won, 2 black won, 3 draw.
        switch (game.getResult()) {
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
                // Any other result value gets no icon, and 0 is the marker for that case in the
                // check below.
                resultIcon = 0;
        }
        holder.game = game;
        holder.whiteNameView.setText(game.getWhiteName());
        holder.blackNameView.setText(game.getBlackName());
        // An Elo rating of 0 or less is shown as a dash.
        holder.whiteEloView.setText(game.getWhiteElo() > 0 ? String.valueOf(game.getWhiteElo()) : "-");
        holder.blackEloView.setText(game.getBlackElo() > 0 ? String.valueOf(game.getBlackElo()) : "-");
        holder.resultView.setImageDrawable(resultIcon > 0 ? ResourcesCompat.getDrawable(this.context.getResources(), resultIcon, null) : null);
        // Both names are restyled on every bind, because a recycled holder keeps the style from
        // its previous game. Only the winner is bold, and a draw (3) leaves both names normal.
        holder.whiteNameView.setTextAppearance(this.context, game.getResult() == 1 ? R.style.Text_Bold : R.style.Text_Normal);
        holder.blackNameView.setTextAppearance(this.context, game.getResult() == 2 ? R.style.Text_Bold : R.style.Text_Normal);
    }

    @Override
    public final GameViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new GameViewHolder(this.inflater.inflate(R.layout.item_game_list, parent, false), this.listener);
    }
}
