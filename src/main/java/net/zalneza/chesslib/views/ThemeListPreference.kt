/*
 * Offers a list preference whose choices come from Themes.themes, showing each theme's resolved
 * label and storing its id. Each bind paints a thumbnail with the selected theme's primary and
 * secondary colors.
 */
package net.zalneza.chesslib.views

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import core.app.ui.theme.ThemeInfo
import core.app.ui.theme.Themes
import net.zalneza.chess_openings.R

class ThemeListPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ListPreference(context, attrs) {

    init {
        layoutResource = R.layout.theme_list_preference_widget
        // Entries and entryValues are mapped from the same list in the same order, so index i of
        // one pairs with index i of the other.
        entries = Themes.themes.map { context.getString(it.labelRes) }.toTypedArray()
        entryValues = Themes.themes.map { it.id }.toTypedArray()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val thumbnailView = holder.itemView.findViewById<ThemeThumbnailView>(R.id.thumbnail_view)

        val themeInfo: ThemeInfo? = Themes.themes.find { this.value == it.id }

        // When the stored value matches no theme id, for example while unset, the thumbnail colors
        // are left as they were.
        if (themeInfo != null) {
            val primaryColor = context.resources.getColor(themeInfo.primaryColorRes)
            val secondaryColor = context.resources.getColor(themeInfo.secondaryColorRes)
            thumbnailView.primaryColor = primaryColor
            thumbnailView.secondaryColor = secondaryColor
        }
    }

    override fun getSummary(): CharSequence? {
        // The summary shows the label paired with the current value.
        return entry
    }
}
