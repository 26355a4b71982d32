/*
 * A preference list of piece themes built from Themes.pieceThemes: each entry shows a theme's
 * label and stores its key. The summary shows the chosen entry's label. Each bind loads the chosen
 * theme's icon into the row's preview image.
 */
package net.zalneza.chesslib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.ListPreference;

import androidx.preference.PreferenceViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;


public final class PieceThemeListPreference extends ListPreference {

    public PieceThemeListPreference(Context context) {
        this(context, null /* attrs */, 2, null);
    }

    public PieceThemeListPreference(Context context, AttributeSet attrs, int defaults, DefaultConstructorMarker marker) {
        // With bit 2 of defaults set, attrs is dropped and null used; the one-argument constructor
        // passes 2, so it never supplies attributes.
        this(context, (defaults & 2) != 0 ? null : attrs);
    }

    public PieceThemeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The widget layout must hold an ImageView with id img_view, which onBindViewHolder looks
        // up on every bind.
        setWidgetLayoutResource(net.zalneza.chess_openings.R.layout.piece_theme_list_preference_widget);

        PieceTheme[] themes = Themes.pieceThemes;
        CharSequence[] entries = new String[2];
        CharSequence[] values = new String[2];

        /* Loop through theme list and add each entry, value to its respective
         * sequences.
         */
        for (int i = 0; i < 2; i++) {
            // Only the first two themes are listed, so Themes.pieceThemes must hold at least two;
            // entry i is the theme's label string and value i its key.
            PieceTheme currentTheme = themes[i];
            entries[i] = context.getString(currentTheme.labelRes);
            values[i] = (String) currentTheme.key;
        }

        setEntries(entries);
        setEntryValues(values);
    }

    /**
     * The summary is the label of the chosen entry, or empty when the stored value matches no
     * entry.
     */
    @Override
    public final CharSequence getSummary() {
        CharSequence value = getEntry();
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * Finds the chosen theme by key and shows its icon; if the value matches neither key, the
     * image keeps whatever it showed before.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView previewImg = (ImageView) holder.itemView.findViewById(net.zalneza.chess_openings.R.id.img_view);

        // Find the theme whose key matches the current value.
        PieceTheme pieceTheme = null;
        PieceTheme[] pieceThemes = Themes.pieceThemes;
        for (int i = 0; i < 2; i++) {
            if (Intrinsics.areEqual(getValue(), (String) pieceThemes[i].key)) {
                pieceTheme = pieceThemes[i];
                break;
            }
        }

        if (pieceTheme != null) {
            previewImg.setImageResource(pieceTheme.iconRes);
        }
    }
}
