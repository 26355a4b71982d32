package net.zalneza.chesslib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.ListPreference;

import piecethemes.AnswerCounts;

import c5.f_2;

import app.measurement.n_2;

import r0.c0_2;

/**
 * Theme picker listing the first two piece themes, with an icon preview of the chosen one.
 */
public final class PieceThemeListPreference extends ListPreference {

    public PieceThemeListPreference(Context context) {
        this(context, null /* attrs */, 2, null);
    }

    public PieceThemeListPreference(Context context, AttributeSet attrs, int defaults, f_2 marker) {
        // Bit 2 of defaults drops attrs. The one-argument constructor sets that bit, so it passes
        // no attributes.
        this(context, (defaults & 2) != 0 ? null : attrs);
    }

    public PieceThemeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        R = net.zalneza.chess_openings.R.layout.piece_theme_list_preference_widget;

        // Themes.pieceThemes must hold at least two entries. entries and values share indices.
        AnswerCounts[] themes = Themes.pieceThemes;
        CharSequence[] entries = new String[2];
        CharSequence[] values = new String[2];

        /* Loop through theme list and add each entry, value to its respective
         * sequences.
         */
        for (int i = 0; i < 2; i++) {
            AnswerCounts currentTheme = themes[i];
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
        ImageView previewImg = (ImageView) holder.a.findViewById(net.zalneza.chess_openings.R.id.img_view);

        // Find the theme whose key matches the current value.
        AnswerCounts pieceTheme = null;
        AnswerCounts[] pieceThemes = Themes.pieceThemes;
        for (int i = 0; i < 2; i++) {
            if (n_2.d(h0, (String) pieceThemes[i].key)) {
                pieceTheme = pieceThemes[i];
                break;
            }
        }

        // With no matching key, the preview image is left unchanged.
        if (pieceTheme != null) {
            previewImg.setImageResource(pieceTheme.iconRes);
        }
    }
}
