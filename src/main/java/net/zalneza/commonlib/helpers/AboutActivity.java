package net.zalneza.commonlib.helpers;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.zalneza.chess_openings.R;
import net.zalneza.commonlib.ui.LRActivity;

import app.promo.AboutClickListener;
import app.promo.ActionClickListener;
import app.promo.AppInfo;
import app.promo.AppListBuilder;

/**
 * The About screen started from the action_about menu item: the app icon from the extra
 * "icon_resid", the rate, privacy, privacy-settings and contact buttons, and one row per app of
 * the extra "apps_arr" (absent when other apps are hidden).
 */
public final class AboutActivity extends LRActivity {

    public static final int NO_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_about);
        setTitle(R.string.menu_openings_about);

        ((ImageView) findViewById(R.id.img_about_icon)).setImageResource(getIntent().getIntExtra("icon_resid", 0));
        // The listeners' actions: 0 store page, 1 privacy page, 2 consent form; 0 mails support.
        findViewById(R.id.btn_about_rate).setOnClickListener(new AboutClickListener(this, 0));
        findViewById(R.id.btn_about_privacy).setOnClickListener(new AboutClickListener(this, 1));
        findViewById(R.id.btn_about_consent).setOnClickListener(new AboutClickListener(this, 2));
        findViewById(R.id.btn_about_contact).setOnClickListener(new ActionClickListener(getString(R.string.app_name), 0, this));

        ViewGroup appsPanel = findViewById(R.id.about_apps_panel);
        Parcelable[] apps = getIntent().getParcelableArrayExtra("apps_arr");
        // A missing array means other apps are hidden: the panel is removed from the layout and no
        // rows are built.
        if (apps == null) {
            appsPanel.setVisibility(View.GONE);
            return;
        }
        // The builder is the payload of each row's click, which opens that app's store page.
        AppListBuilder appList = new AppListBuilder(this);
        for (Parcelable app : apps) {
            // Every element must be an AppInfo; any other Parcelable throws ClassCastException
            // here.
            appList.apps.add((AppInfo) app);
        }
        appList.inflateAppItems(appsPanel);
    }
}
