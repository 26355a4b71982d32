package net.zalneza.chesslib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import app.db.LongKeyTable;

import c5.f_2;

import app.measurement.n_2;

import r0.c0_2;

/**
 * Theme picker listing the first six board themes, with labels as entries and keys as values, and
 * a color thumbnail of the chosen theme.
 */
public final class BoardThemeListPreference extends ListPreference {

    public BoardThemeListPreference(Context context) {
        this(context, null /* attrs */, 2, null);
    }

    public BoardThemeListPreference(Context context, AttributeSet attrs, int defaults, f_2 marker) {
        // Bit 2 of defaults drops attrs. The one-argument constructor sets that bit, so it passes
        // no attributes.
        this(context, (defaults & 2) != 0 ? null : attrs);
    }

    public BoardThemeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        R = net.zalneza.chess_openings.R.layout.theme_list_preference_widget;

        // Themes.boardThemes must hold at least six entries. entries and values share indices, so
        // a label and its key stay paired.
        LongKeyTable[] themes = Themes.boardThemes;
        CharSequence[] entries = new String[6];
        CharSequence[] values = new String[6];

        /* Loop through theme list and add each entry, value to its respective
         * sequences.
         */
        for (int i = 0; i < 6; i++) {
            LongKeyTable currentTheme = themes[i];
            entries[i] = context.getString(currentTheme.labelRes);
            values[i] = (String) currentTheme.key;
        }

        f0 = entries;
        g0 = values;
    }

    /**
     * Never returns null: an absent value gives an empty string.
     */
    @Override
    public final CharSequence f() {
        CharSequence value = z();
        if (value == null) {
            value = "";
        }
        return value;
    }

    @Override
    public final void l(c0_2 holder) {
        super.l(holder);
        ThemeThumbnailView boardView = (ThemeThumbnailView) holder.a.findViewById(net.zalneza.chess_openings.R.id.thumbnail_view);

        Context context = this.m;

        // Find the theme whose key matches the current value.
        LongKeyTable boardTheme = null;
        LongKeyTable[] boardThemes = Themes.boardThemes;
        for (int i = 0; i < 6; i++) {
            if (n_2.d(h0, (String) boardThemes[i].key)) {
                boardTheme = boardThemes[i];
                break;
            }
        }

        // With no matching key, the thumbnail keeps whatever colors it had before.
        if (boardTheme != null) {
            int lightPreview = context.getResources().getColor(boardTheme.brightColorRes);
            int darkPreview = context.getResources().getColor(boardTheme.dackColorRes);
            boardView.brightColor = lightPreview;
            boardView.darkColor = darkPreview;
            boardView.invalidate();
        }
    }

}
