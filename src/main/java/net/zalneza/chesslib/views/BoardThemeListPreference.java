/*
 * A preference list of board themes built from Themes.boardThemes: each entry shows a theme's
 * label and stores its key. The summary shows the label of the chosen entry. Each bind paints a
 * thumbnail in the chosen theme's light and dark colours.
 */
package net.zalneza.chesslib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import androidx.preference.PreferenceViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;


public final class BoardThemeListPreference extends ListPreference {

    public BoardThemeListPreference(Context context) {
        this(context, null /* attrs */, 2, null);
    }

    public BoardThemeListPreference(Context context, AttributeSet attrs, int defaults, DefaultConstructorMarker marker) {
        // With bit 2 of defaults set, attrs is dropped and null used; the one-argument constructor
        // passes 2, so it never supplies attributes.
        this(context, (defaults & 2) != 0 ? null : attrs);
    }

    public BoardThemeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The widget layout must hold a ThemeThumbnailView with id thumbnail_view, which
        // onBindViewHolder looks up on every bind.
        setWidgetLayoutResource(net.zalneza.chess_openings.R.layout.theme_list_preference_widget);

        BoardTheme[] themes = Themes.boardThemes;
        CharSequence[] entries = new String[6];
        CharSequence[] values = new String[6];

        /* Loop through theme list and add each entry, value to its respective
         * sequences.
         */
        for (int i = 0; i < 6; i++) {
            // Only the first six themes are listed, so Themes.boardThemes must hold at least six;
            // entry i is the theme's label string and value i its key.
            BoardTheme currentTheme = themes[i];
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
     * Finds the chosen theme by key and copies its two colours into the row's thumbnail; if the
     * value matches none of the six keys, the thumbnail keeps the colours it had.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ThemeThumbnailView thumbnailView = (ThemeThumbnailView) holder.itemView.findViewById(net.zalneza.chess_openings.R.id.thumbnail_view);

        Context context = getContext();

        // Find the theme whose key matches the current value.
        BoardTheme boardTheme = null;
        BoardTheme[] boardThemes = Themes.boardThemes;
        for (int i = 0; i < 6; i++) {
            // getValue can be null, and areEqual then matches only a null key.
            if (Intrinsics.areEqual(getValue(), (String) boardThemes[i].key)) {
                boardTheme = boardThemes[i];
                break;
            }
        }

        if (boardTheme != null) {
            int lightPreview = context.getResources().getColor(boardTheme.brightColorRes);
            int darkPreview = context.getResources().getColor(boardTheme.darkColorRes);
            // The colours are written straight into fields, so the invalidate below is what makes
            // the thumbnail redraw with them.
            thumbnailView.brightColor = lightPreview;
            thumbnailView.darkColor = darkPreview;
            thumbnailView.invalidate();
        }
    }

}
