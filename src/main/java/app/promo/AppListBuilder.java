/*
 * Collects the sibling apps to promote and inflates a tappable row for each into a panel. Callers
 * add package names with addApp, which maps each known package to its resource ids and drops
 * unknown packages, the running app and duplicates. inflateAppItems then renders the list in
 * insertion order, wiring each row to an ActionClickListener with id 1 that opens that app's store
 * page. That listener reads this builder's package and campaign to build its tracking parameters.
 */
package app.promo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import net.zalneza.chess_openings.R;

import kotlin.jvm.internal.Intrinsics;
import core.GameTextKt;

public final class AppListBuilder {

    public final Context context;
    /**
     * Package of the running app; it excludes that app from the list and, after prefix rewriting,
     * becomes the UTM source.
     */
    public final String packageName;
    public final LayoutInflater inflater;
    public final ArrayList<AppInfo> apps;
    /**
     * Tracks packages already listed, so repeated addApp calls with one package add it once while
     * apps keeps the order of first insertion.
     */
    public final HashSet<String> addedPackages;
    /**
     * Optional; when left null the tap listener falls back to the campaign LRAppList.
     */
    public String campaign;

    /**
     * Ordered so a longer prefix precedes the shorter one it contains, because ActionClickListener
     * strips only the first prefix that matches.
     */
    public static final String[] KNOWN_PREFIXES = new String[]
        { "net.zalneza.android.", "net.zalneza.", "zalneza.games." };

    public AppListBuilder(Context context) {

        this.context = context;
        this.packageName = context.getPackageName();
        this.inflater = LayoutInflater.from(context);
        this.apps = new ArrayList<>();
        this.addedPackages = new HashSet<>();
    }

    public final void addApp(String appPackage) {

        AppInfo info;

        // Two different word-search packages share the same name and description strings but use
        // different icons.
        switch (appPackage) {
            case "net.zalneza.word.search.puzzles":
                info = new AppInfo(R.string.lrapp_wordsearch_name, R.string.lrapp_wordsearch_description,
                        R.drawable.appicon_wordsearch2, appPackage);
                break;
            case "net.zalneza.codewords":
                info = new AppInfo(R.string.lrapp_codewords_name, R.string.lrapp_codewords_description,
                        R.drawable.appicon_codewords, appPackage);
                break;
            case "net.zalneza.cube_connect":
                info = new AppInfo(R.string.lrapp_cube_connect_name, R.string.lrapp_cube_connect_description,
                        R.drawable.appicon_cube_connect, "net.zalneza.cube_connect");
                break;
            case "net.zalneza.wordfit":
                info = new AppInfo(R.string.lrapp_wordfit_name, R.string.lrapp_wordfit_description,
                        R.drawable.appicon_wordfit, appPackage);
                break;
            case "zalneza.games.ego":
                info = new AppInfo(R.string.lrapp_elygo_name, R.string.lrapp_elygo_description,
                        R.drawable.appicon_elygo, appPackage);
                break;
            case "net.zalneza.chess_openings":
                info = new AppInfo(R.string.lrapp_chess_openings_name, R.string.lrapp_chess_openings_description,
                        R.drawable.appicon_chess_openings, appPackage);
                break;
            case "net.zalneza.word_search":
                info = new AppInfo(R.string.lrapp_wordsearch_name, R.string.lrapp_wordsearch_description,
                        R.drawable.appicon_wordsearch, appPackage);
                break;
            case "net.zalneza.android.chess_problems":
                info = new AppInfo(R.string.lrapp_chess_tactics_pro_name, R.string.lrapp_chess_tactics_pro_description,
                        R.drawable.appicon_chess_tactics_pro, appPackage);
                break;
            // Unknown packages get no entry and are silently ignored.
            default:
                info = null;
                break;
        }

        // The running app itself is never listed
        if (info != null && !Intrinsics.areEqual(this.packageName, info.packageName)) {

            // HashSet.add returns false for a package already seen, so a duplicate call leaves the
            // list unchanged.
            if (this.addedPackages.add(info.packageName)) {
                this.apps.add(info);
            }
        }
    }

    public final void inflateAppItems(final ViewGroup panel) {

        // When the app list is hidden nothing is inflated and the panel is left as it was.
        if (GameTextKt.isAppListHidden()) {
            return;
        }

        for (AppInfo a : this.apps) {

            // Inflated with attachToRoot false so the row is added explicitly below, after its
            // views are filled in.
            View view = this.inflater.inflate(R.layout.screen_about_app_item, panel, false);
            View clickablePanel = view.findViewById(R.id.clickable_panel);
            ImageView icon = (ImageView) view.findViewById(R.id.img_app_item_icon);
            TextView name = (TextView) view.findViewById(R.id.txt_app_item_name);
            TextView description = (TextView) view.findViewById(R.id.txt_app_item_description);

            icon.setImageResource(a.iconResId);
            name.setText(a.nameResId);
            description.setText(a.descriptionResId);
            // The builder goes in as payload and the AppInfo as context, matching the casts in the
            // listener's case 1.
            clickablePanel.setOnClickListener(new ActionClickListener(this, 1, a));
            panel.addView(view);
        }
    }
}
