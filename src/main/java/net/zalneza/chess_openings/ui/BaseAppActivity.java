/*
 * Shared base for the app's screens. It provides a custom toolbar title, top-aligned banner ads
 * that appear only on large enough screens, an interstitial preloaded on each start, and the about
 * and settings menu items. Settings go through the event bus: the menu posts a
 * SettingsRequestEvent, the subscribed onMessage starts the settings screen with request code 501,
 * and its return posts a SettingsChangedEvent for other subscribers.
 */
package net.zalneza.chess_openings.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Parcelable;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import app.promo.AppInfo;
import app.promo.AppListBuilder;

import java.util.ArrayList;

import core.GameTextKt;

import events.SettingsChangedEvent;
import events.SettingsRequestEvent;

import net.zalneza.chess_openings.R;
import net.zalneza.commonlib.helpers.AboutActivity;
import net.zalneza.commonlib.ui.LRActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.appcompat.app.ActionBar;

public abstract class BaseAppActivity extends LRActivity {
    public final boolean bannerTopAligned = true;
    public TextView toolbarTitle;

    @Override
    public final boolean isBannerTopAligned() {
        return this.bannerTopAligned;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result from the settings screen, a cancel included, counts as a change; other
        // request codes go to the parent class.
        if (requestCode == 501) {
            GameTextKt.getEventBus().post(new SettingsChangedEvent());
        }
        else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(SettingsRequestEvent settingsRequestEvent) {
        // Runs on the main thread; the request code must match the 501 checked in
        // onActivityResult.
        startActivityForResult(new Intent(this, SettingsActivity.class), 501);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        if (menuItem.getItemId() == R.id.action_about) {
            AppListBuilder appList = new AppListBuilder(this);
            appList.addApp("net.zalneza.android.chess_problems");
            appList.addApp("net.zalneza.cube_connect");
            ArrayList list = appList.apps;

            Intent intent = new Intent(this, AboutActivity.class);
            intent.putExtra("icon_resid", R.drawable.appicon_chess_openings);
            // The about screen gets the app list only when the list is non-empty and other apps
            // are not hidden.
            if (list.size() > 0 && !GameTextKt.hideOtherApps()) {
                intent.putExtra("apps_arr", (Parcelable[]) list.toArray(new AppInfo[0]));
            }

            startActivity(intent);
        }
        else if (menuItem.getItemId() == R.id.action_settings) {
            // The request is posted rather than handled here, so it follows the same path as any
            // other SettingsRequestEvent.
            GameTextKt.getEventBus().post(new SettingsRequestEvent());
        }
        else {
            handled = super.onOptionsItemSelected(menuItem);
        }

        return handled;
    }

    @Override
    public void onStart() {
        super.onStart();
        GameTextKt.getAdController().preloadAd("interstitial");
    }

    /**
     * The title view and the action bar title are set after each layout inflation, so setTitle
     * needs setContentView to have run first.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.toolbarTitle = this.findViewById(R.id.toolbar_title);
        final ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null)
            actionBar.setTitle("");
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        // Activity.setTitle(int) resolves the string and calls this override, so both forms need
        // toolbarTitle to have been set by setContentView first.
        this.toolbarTitle.setText(charSequence);
    }

    @Override
    public String getBannerAdUnitName() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Takes the longer screen side in dp (pixels divided by densityDpi/160) and returns no
        // banner unit below 500 dp. For example, 960 px at 320 dpi is 960 / 2 = 480 dp, so null,
        // while 1920 px at 480 dpi is 640 dp, so "banner".
        return Math.max(point.x, point.y) / (getResources().getDisplayMetrics().densityDpi / 160.0f) < 500.0f ? null : "banner";
    }
}
