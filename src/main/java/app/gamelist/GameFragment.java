package app.gamelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

import app.openings.ApiClientHolder;
import app.openings.AsyncLoader;
import app.openings.GameCacheSaver;
import app.openings.GameExistsLoader;
import app.openings.ResultCallback;
import app.startup.BaseApplication;
import chess.ChessGame;
import chess.GameListener;
import core.GameTextKt;
import events.BookmarksChangedEvent;
import kotlin.jvm.functions.Function0;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.api.ApiGame;
import net.zalneza.chess_openings.api.ApiUtils;
import net.zalneza.dao.bookmarks.Bookmark;
import net.zalneza.dao.bookmarks.BookmarksDao;
import net.zalneza.dao.game_cache.GameCacheEntry;

/**
 * Shows one game, given by its id in the "GID" argument, on the board: the players, their Elo and
 * the result, with buttons to step through the moves. The game comes from the game cache, or else
 * from the server, which caches it. The menu adds or removes the game from the bookmarks.
 */
public final class GameFragment extends BoardFragment implements View.OnClickListener, GameListener, ResultCallback {

    public long gameId;
    /**
     * Null until a game is shown; meanwhile the bookmark item stays disabled.
     */
    public ApiGame apiGame;
    public ChessGame game;
    /**
     * False until the bookmark state has been loaded.
     */
    public boolean bookmarked;

    public TextView whiteNameView;
    public TextView blackNameView;
    public TextView whiteEloView;
    public TextView blackEloView;
    public TextView resultView;

    public ImageButton navPreviousButton;
    public ImageButton navNextButton;
    public ImageButton restartButton;

    public Menu optionsMenu;

    public GameFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        // requireArguments throws when there are no arguments; a missing key reads as 0.
        this.gameId = requireArguments().getLong("GID");

        // The bookmark state is loaded quietly; only a toggle shows a toast.
        new AsyncLoader(new BookmarkToggleCallback(this, false), new GameExistsLoader(this.gameId));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment system adds the view itself.
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.whiteNameView = (TextView) view.findViewById(R.id.txt_white_name);
        this.blackNameView = (TextView) view.findViewById(R.id.txt_black_name);
        this.whiteEloView = (TextView) view.findViewById(R.id.txt_white_elo);
        this.blackEloView = (TextView) view.findViewById(R.id.txt_black_elo);
        this.resultView = (TextView) view.findViewById(R.id.txt_result);

        this.navPreviousButton = (ImageButton) view.findViewById(R.id.btn_nav_previous);
        this.navNextButton = (ImageButton) view.findViewById(R.id.btn_nav_next);
        this.restartButton = (ImageButton) view.findViewById(R.id.btn_restart);
        this.navPreviousButton.setOnClickListener(this);
        this.navNextButton.setOnClickListener(this);
        this.restartButton.setOnClickListener(this);

        // An empty game is shown first, because updateNavButtons reads game.currentNode before any
        // load finishes.
        this.game = new ChessGame();
        this.boardView.setDisplayedGame(this.game);
        this.boardView.setAllowInteractions(false);
        updateNavButtons();

        // Runs after the views are bound, since a cached game is shown at once and writes to them.
        loadGame();
    }

    /**
     * A cached game is shown at once; otherwise it is fetched from the server, and GameCacheSaver
     * caches it before it reaches onSuccess.
     */
    public final void loadGame() {
        App app = (App) BaseApplication.instance;
        // The cache is read on the main thread.
        GameCacheEntry entry = app.gameCacheDao.load(this.gameId);
        if (entry != null) {
            // A cached game skips the server; its stored JSON is parsed back into an ApiGame.
            showGame(ApiUtils.INSTANCE.deserialize(entry.getJson(), ApiGame.class));
            return;
        }

        ApiClientHolder apiClientHolder = app.gameServer;
        apiClientHolder.api.getGame(this.gameId).enqueue(new GameCacheSaver(this, apiClientHolder, 0));
    }

    @Override
    public final void onSuccess(Object result) {
        // The response can come after the fragment is detached; then the game is dropped.
        if (isAdded()) {
            showGame((ApiGame) result);
        }
    }

    @Override
    public final void onError(Throwable error) {
        // The error is only shown; nothing retries the load.
        if (isAdded()) {
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Plays all the moves of the game, then goes back to the start position.
     */
    public final void showGame(ApiGame apiGame) {
        this.apiGame = apiGame;

        this.whiteNameView.setText(apiGame.getWhiteName());
        this.blackNameView.setText(apiGame.getBlackName());
        // An Elo of 0 or less shows as "-".
        this.whiteEloView.setText(apiGame.getWhiteElo() > 0 ? String.valueOf(apiGame.getWhiteElo()) : "-");
        this.blackEloView.setText(apiGame.getBlackElo() > 0 ? String.valueOf(apiGame.getBlackElo()) : "-");
        this.resultView.setText(apiGame.getResultString());

        ChessGame chessGame = new ChessGame();
        // All moves go in first so the tree holds the whole line; -99999 then steps back to the
        // first position for any game shorter than that.
        chessGame.applyUciMoves(apiGame.decodeMovesAsUciMoveList());
        chessGame.navigate(-99999);
        // Set only after the rewind, so the rewind reports nothing to this fragment.
        chessGame.listener = this;
        this.game = chessGame;

        // The board switches from the placeholder game to the loaded one.
        this.boardView.setDisplayedGame(chessGame);
        this.boardView.invalidate();
        updateNavButtons();
        // The bookmark item can be enabled now that apiGame is set.
        updateMenuItems();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_nav_next) {
            this.game.navigate(1);
        } else if (id == R.id.btn_nav_previous) {
            this.game.navigate(-1);
        } else if (id == R.id.btn_restart) {
            // The same rewind to the start as in showGame.
            this.game.navigate(-99999);
        }
        // Only the board is redrawn here.
        this.boardView.invalidate();
    }

    @Override
    public final ChessGame getGame() {
        return this.game;
    }

    /**
     * This screen shows no engine output, so no engine runs and there is nothing to restart.
     */
    @Override
    public final void restartEngine() {
    }

    @Override
    public final void updateNavButtons() {
        // Only the root node has no parent, so this holds at the first position.
        boolean atStart = this.game.currentNode.parent == null;
        this.navPreviousButton.setEnabled(!atStart);
        this.restartButton.setEnabled(!atStart);
        // Next is off at the end of the line, where the node has no children.
        this.navNextButton.setEnabled(this.game.currentNode.children.size() > 0);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_game, menu);
        this.optionsMenu = menu;
        // The menu may be made before or after the game loads, so both paths update it.
        updateMenuItems();
    }

    /**
     * The bookmark item is checked while the game is bookmarked; it can be used once the game is
     * loaded, since the bookmark keeps its players and result.
     */
    public final void updateMenuItems() {
        // showGame also calls this, and it can run before the menu exists.
        if (this.optionsMenu == null) {
            return;
        }
        MenuItem item = this.optionsMenu.findItem(R.id.menu_bookmark);
        item.setChecked(this.bookmarked);
        item.setEnabled(this.apiGame != null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bookmark) {
            toggleBookmark();
            // True marks the selection handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the game's bookmark, or writes one with the game's players and result. The new
     * state reaches BookmarkToggleCallback, which updates the menu and shows a toast.
     */
    public final void toggleBookmark() {
        // Both are captured before the work starts, so later changes to the fields do not alter
        // it.
        final boolean remove = this.bookmarked;
        final ApiGame apiGame = this.apiGame;
        new AsyncLoader(new BookmarkToggleCallback(this, true), new Function0() {
            @Override
            public Object invoke() {
                BookmarksDao dao = ((App) BaseApplication.instance).bookmarksDao;
                if (remove) {
                    dao.deleteByKey(apiGame.getId());
                } else {
                    // Overwrites any bookmark of the same game; the date is the time of the
                    // toggle.
                    dao.insertOrReplace(new Bookmark(apiGame.getId(), new Date(), null, 0, apiGame.getWhiteName(), apiGame.getBlackName(), apiGame.getWhiteElo(), apiGame.getBlackElo(), apiGame.getResult()));
                }
                GameTextKt.eventBus().post(new BookmarksChangedEvent());
                // The new state: true after an insert, false after a delete.
                return !remove;
            }
        });
    }
}
