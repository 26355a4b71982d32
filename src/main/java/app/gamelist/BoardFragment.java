/*
 * Base for board screens. It keeps the BoardView found after the view is created and applies board
 * and piece themes, last-move highlight, coordinates and the keep-screen-on flag from shared
 * preferences on every start and on each SettingsChangedEvent. While the fragment is resumed, the
 * hardware volume keys drive the music stream. The stream in use before resume is saved in a field
 * and restored on pause, so those two lifecycle calls must stay paired.
 */
package app.gamelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import net.zalneza.chess_openings.R;
import net.zalneza.chesslib.views.BoardView;

import core.GameTextKt;
import events.SettingsChangedEvent;
import events.SettingsRequestEvent;
import app.openings.PreferencesHolder;
import app.startup.AppLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for fragments that show a board view and apply the board settings to it.
 */
public abstract class BoardFragment extends SettingsMenuFragment {

    /**
     * Set in onViewCreated; applyBoardSettings dereferences it, so settings must not be applied
     * before the view exists.
     */
    public BoardView boardView;
    public int _savedVolumeStream;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.boardView = (BoardView) view.findViewById(R.id.board_view);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Saves the activity's current stream before switching, so onPause can put it back instead
        // of leaving other screens on the music stream.
        _savedVolumeStream = requireActivity().getVolumeControlStream();
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onPause() {
        super.onPause();

        requireActivity().setVolumeControlStream(_savedVolumeStream);
    }

    @Override
    public final void onStart() {
        super.onStart();

        applyBoardSettings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(SettingsChangedEvent event) {
        applyBoardSettings();
    }

    public void applyBoardSettings() {
        PreferencesHolder preferencesHolder = GameTextKt.getPreferencesHolder();
        Context prefsContext = preferencesHolder.context;
        SharedPreferences preferences = preferencesHolder.preferences;
        // Theme errors are only logged, and the highlight, coordinate and screen flags below are
        // still applied.
        try {
            String boardTheme = preferences.getString(prefsContext.getString(R.string.pref_key_board_theme), null);
            String pieceTheme = preferences.getString(prefsContext.getString(R.string.pref_key_piece_theme), null);

            // A missing preference reaches this line as null, and the resolve helpers get fallback
            // names: brown for the board and standard for the pieces.
            boardTheme = GameTextKt.resolveBoardTheme(requireContext(), boardTheme, "brown");
            pieceTheme = GameTextKt.resolvePieceTheme(requireContext(), pieceTheme, "standard");
            boardView.setThemes(boardTheme, pieceTheme);
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        boardView.setHighlightLastMove(
                preferences.getBoolean(prefsContext.getString(R.string.pref_key_highlight_last_move), true));
        boardView.setCanFlipBoard(true);
        boardView.setShowCoords(
                preferences.getBoolean(prefsContext.getString(R.string.pref_key_board_coordinates), true));

        boolean keepScreenOn = preferences.getBoolean(prefsContext.getString(R.string.pref_key_keep_screen_on), true);
        // The mask limits the change to FLAG_KEEP_SCREEN_ON. Passing the flag sets it, passing 0
        // clears it, and other window flags stay as they are.
        requireActivity().getWindow().setFlags(keepScreenOn ? WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON : 0,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        int itemId = item.getItemId();
        if (itemId == R.id.action_settings) {
            GameTextKt.getEventBus().post(new SettingsRequestEvent());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
