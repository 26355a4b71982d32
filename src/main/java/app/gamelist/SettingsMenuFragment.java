/*
 * Handles the settings menu item by posting a SettingsRequestEvent on the shared event bus and
 * returning true; any other item goes to BaseFragment's handler and its result is returned.
 */
package app.gamelist;

import android.view.MenuItem;

import net.zalneza.chess_openings.R;

import base.BaseFragment;
import events.SettingsRequestEvent;
import core.GameTextKt;
import app.startup.BaseApplication;

public class SettingsMenuFragment extends BaseFragment {
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        if (menuItem.getItemId() == R.id.action_settings) {
            BaseApplication app = BaseApplication.instance;
            GameTextKt.eventBus().post(new SettingsRequestEvent());
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }
}
