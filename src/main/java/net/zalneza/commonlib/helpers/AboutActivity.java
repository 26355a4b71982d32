package net.zalneza.commonlib.helpers;

import net.zalneza.commonlib.ui.LRActivity;

/**
 * The About screen started from the action_about menu item with the extras "icon_resid" and
 * "apps_arr". Only what its callers use so far; the screen itself is still to be written (J9).
 */
public final class AboutActivity extends LRActivity {

    public static final int NO_FLAGS = 0;
}
