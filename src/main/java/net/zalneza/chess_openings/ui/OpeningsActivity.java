/*
 * Hosts the main openings screen. On first creation it puts an openings fragment into the
 * container under the tag "openings", and the event-bus handlers later find it by that tag to
 * change its selected node. The options menu can push a search screen onto the back stack, show a
 * tutorial, open bookmarks behind an interstitial ad, or build a quiz setup dialog filled in from
 * saved preferences. Each start counts one more launch in preferences, and may show a rate-the-app
 * prompt when both the global placement and the main-screen placement allow it.
 */
package net.zalneza.chess_openings.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Ref;


import app.promo.Placement;
import app.promo.PlacementRegistry;
import app.promo.PromptClickListener;
import app.promo.RatePromptHandler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import core.GameTextKt;

import events.ShowGamesEvent;
import events.OpeningSelectedEvent;
import events.SelectNodeEvent;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;

import app.openings.NamedCount;
import app.openings.PreferencesHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.gamelist.OpeningSearchFragment;
import app.gamelist.OpeningsFragment;
import app.gamelist.QuizDefaults;
import app.gamelist.QuizStartListener;

import app.events.ActionHandler;

import app.remoteconfig.AppPreferences;

import util.BundleFunction;

import app.startup.AppLogger;
import app.startup.BaseApplication;

import app.util.Pair;

import ads.AdManager;

@SuppressWarnings("unchecked")
public final class OpeningsActivity extends BaseAppActivity {
    public static final int defaultState = 0;
    public final boolean consentPromptNeeded = true;

    @Override
    public final boolean isHomeButtonVisible() { return false; }

    /**
     * The launcher asks for consent through the constant flag, and shows no home button.
     */
    @Override
    public final boolean needsConsentPrompt() { return consentPromptNeeded; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_no_ad);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another here would put a second copy in the container.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Both event handlers look the fragment up by the "openings" tag, so renaming it here
            // breaks their lookups.
            transaction.replace(R.id.fragment_container, new OpeningsFragment(), "openings");
            transaction.commit();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_openings, menu);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(ShowGamesEvent event) {
        // The ActionHandler, built from action code 4 and the event, is passed to the ad manager
        // as the callback for the interstitial.
        AdManager.showInterstitial(GameTextKt.getAdManager(), this, new ActionHandler(this, 4, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(OpeningSelectedEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pop the back stack before showing the result in the openings screen
        fragmentManager.popBackStack();
        // The search screen was pushed with addToBackStack, so the pop above is what brings the
        // openings screen back after a search result is chosen.
        Fragment fragment = fragmentManager.findFragmentByTag("openings");
        OpeningsFragment openingsFragment = fragment instanceof OpeningsFragment ? (OpeningsFragment) fragment : null;
        if (openingsFragment != null) {
            // The node to select is the count field of the first result entry, so a first entry
            // with count 12 selects node 12.
            openingsFragment.selectNode(((NamedCount) event.result.entries.get(0)).count);
        } else {
            // The selection is dropped and only a log line is written; nothing is thrown.
            AppLogger.logMessage("OpeningsFragment cannot be found");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(SelectNodeEvent event) {
        // This event's contents are not read: when the fragment exists, node 0 is always selected;
        // otherwise nothing happens and, unlike the handler above, nothing is logged.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("openings");
        OpeningsFragment openingsFragment = fragment instanceof OpeningsFragment ? (OpeningsFragment) fragment : null;
        if (openingsFragment != null) {
            openingsFragment.selectNode(0);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_search:
                FragmentManager fm = getSupportFragmentManager();
                final Fragment fragment = fm.findFragmentById(R.id.fragment_container);
                // If search is already showing, returning here avoids stacking a second search
                // screen on the back stack.
                if (fragment instanceof OpeningSearchFragment) {
                    return true;
                } else {
                    FragmentTransaction transaction = fm.beginTransaction();
                    // Enter, exit, pop-enter and pop-exit animations
                    transaction.setCustomAnimations(R.anim.screen_bottom_enter, R.anim.screen_fade_out, R.anim.screen_fade_in, R.anim.screen_bottom_exit);
                    transaction.replace(R.id.fragment_container, new OpeningSearchFragment(), null);
                    // The back stack entry lets the Back button, or popBackStack in the
                    // OpeningSelectedEvent handler, restore the openings screen.
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
            case R.id.menu_tutorial:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setView(R.layout.fragment_tutorial);
                // A null listener means OK just closes the dialog.
                builder2.setPositiveButton(R.string.ok, null);
                builder2.create().show();
                return true;
            case R.id.menu_bookmarks:
                // BundleFunction, built from code 2 and this activity, is the callback passed with
                // the interstitial.
                AdManager.showInterstitial(GameTextKt.getAdManager(), this, new BundleFunction(2, this));
                return true;
            case R.id.menu_quiz:
                // Each pair maps a difficulty radio button id to its level (easy 0, medium 1, hard
                // 2). The map is also handed to QuizStartListener, and mapCapacity(3) sizes it for
                // these three entries.
                Pair[] pairs = new Pair[]{new Pair(R.id.rdb_easy, 0), new Pair(R.id.rdb_medium, 1), new Pair(R.id.rdb_hard, 2)};
                // Radio button id -> difficulty level
                final HashMap map = new HashMap(MapsKt.mapCapacity(3));
                for (int pairIndex = 0; pairIndex < 3; pairIndex++) {
                    Pair pair = pairs[pairIndex];
                    map.put(pair.first, pair.second);
                }
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_new_quiz, null);
                Spinner spinnerQuestionCount = (Spinner)dialogView.findViewById(R.id.spn_question_count);
                CheckBox chkQuestionBestMove = (CheckBox)dialogView.findViewById(R.id.chk_question_best_move);
                CheckBox chkQuestionPopularMove = (CheckBox)dialogView.findViewById(R.id.chk_question_popular_move);
                CheckBox chkQuestionOpeningNames = (CheckBox)dialogView.findViewById(R.id.chk_question_opening_names);
                CheckBox chkQuestionReplayMoves = (CheckBox)dialogView.findViewById(R.id.chk_question_replay_moves);
                final RadioGroup rdgDifficulty = (RadioGroup)dialogView.findViewById(R.id.rdg_difficulty);
                // Premium holds only when the stored int under this key is above zero; a missing
                // key reads as 0, which means not premium.
                final boolean premium = ((SharedPreferences) BaseApplication.instance.gppmManager.storage.preferences).getInt("net.zalneza.chess_openings.premium", 0) > 0;

                PreferencesHolder prefHolder = GameTextKt.getPreferencesHolder();
                // A count that was never saved falls back to 10.
                final int savedQuestionCount = prefHolder.preferences.getInt("quiz_question_count", 10);
                String[] arr = new String[7];
                int spinnerPosition = -1;

                // Exactly seven entries of QuizDefaults.questionCounts are read, and each label is
                // padded with trailing spaces. If the saved count equals questionCounts[3],
                // spinner position 3 is selected; if it matches no entry, spinnerPosition stays -1
                // and the selection is left as it is.
                for (int i = 0; i < 7; ++i) {
                    int questionCount = QuizDefaults.questionCounts[i];
                    arr[i] = Integer.toString(questionCount) + "          ";
                    if (questionCount == savedQuestionCount) {
                        spinnerPosition = i;
                    }
                }

                // Non-premium users see the premium-only note appended to the replay-moves label
                // after a space, and the box is then disabled and made unclickable.
                if (!premium) {
                    StringBuilder replayMovesText = new StringBuilder();
                    replayMovesText.append(this.getString(R.string.new_quiz_question_type_replay_moves));
                    replayMovesText.append(" ");
                    replayMovesText.append(this.getString(R.string.feature_premium_only));
                    String chkText = replayMovesText.toString();
                    chkQuestionReplayMoves.setText(chkText);
                }

                chkQuestionReplayMoves.setEnabled(premium);
                chkQuestionReplayMoves.setClickable(premium);
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arr);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerQuestionCount.setAdapter(spinnerArrayAdapter);
                if (spinnerPosition >= 0) {
                    spinnerQuestionCount.setSelection(spinnerPosition);
                }

                SharedPreferences prefs = prefHolder.preferences;
                chkQuestionBestMove.setChecked(prefs.getBoolean("quiz_q_best_move", true));
                chkQuestionPopularMove.setChecked(prefs.getBoolean("quiz_q_popular_move", true));
                chkQuestionOpeningNames.setChecked(prefs.getBoolean("quiz_q_opening_names", true));
                // Replay moves is checked only if it was saved as true and the user is premium
                // now, so a true saved while premium shows unchecked later without premium.
                chkQuestionReplayMoves.setChecked(prefs.getBoolean("quiz_q_replay_moves", false) && premium);
                int quizDifficulty = prefs.getInt("quiz_difficulty", 0);
                // This is a reverse lookup from saved level to radio id: a saved 2 checks
                // rdb_hard. A saved value outside 0–2 leaves no button checked by this loop.
                Iterator entries = map.entrySet().iterator();

                while(entries.hasNext()) {
                    Map.Entry difficultyMapping = (Map.Entry)entries.next();
                    int k = ((Number)difficultyMapping.getKey()).intValue();
                    if (((Number)difficultyMapping.getValue()).intValue() == quizDifficulty) {
                        rdgDifficulty.check(k);
                        break;
                    }
                }

                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setTitle(R.string.quiz_dialog_title);
                builder3.setView(dialogView);
                // The listener receives the widgets themselves, not their current values, plus the
                // premium flag, the id-to-level map and the preferences holder, so the choices are
                // read when Start is pressed.
                builder3.setPositiveButton(R.string.quiz_dialog_button_start, new QuizStartListener(chkQuestionBestMove, chkQuestionPopularMove, chkQuestionOpeningNames, chkQuestionReplayMoves, premium, rdgDifficulty, this, map, spinnerQuestionCount, prefHolder));
                builder3.setNegativeButton(R.string.cancel, null);
                builder3.create().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        PreferencesHolder prefHolder = GameTextKt.getPreferencesHolder();
        // onStart runs every time the activity becomes visible, including on returning from
        // another screen, so this counts visits rather than app launches; apply() writes
        // asynchronously.
        int launches = prefHolder.preferences.getInt("main_screen_launches", 0) + 1;
        prefHolder.preferences.edit().putInt("main_screen_launches", launches).apply();

        PlacementRegistry screenConfig = ((App) BaseApplication.instance).screenConfig;
        // If no "mainscreen" placement is registered, the whole prompt check is skipped.
        Placement placement = (Placement) screenConfig.placements.get("mainscreen");
        if (placement != null) {
            // This runs before the shouldShow checks below, so those checks see its effect.
            screenConfig.resetIfNewSession();
            AppPreferences appPreferences = GameTextKt.getAppPreferences();
            // The remote flag showRateDialog must be true before either placement is consulted.
            if ((Boolean) appPreferences.showRateDialog.getValue()) {
                long t = System.currentTimeMillis();
                // Intrinsics.areEqual is a null-safe equals, so isInApp is true only when
                // placementId equals "gp_inapp".
                boolean isInApp = Intrinsics.areEqual(placement.placementId, "gp_inapp");
                Placement globalConfig = screenConfig.globalPlacement;
                // Both the global and the screen placement must allow the rate prompt
                if (globalConfig.shouldShow(isInApp, t) && placement.shouldShow(isInApp, t)) {
                    final Ref.BooleanRef resultHolder = new Ref.BooleanRef();
                    // resultHolder is shared with the handler, which both buttons reach through
                    // PromptClickListener, using code 0 for OK and code 3 for later.
                    final RatePromptHandler handler = new RatePromptHandler(this, resultHolder, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setTitle(R.string.app_name);
                    String message = this.getString(R.string.dialog_rate_app_message_googleplay, this.getString(R.string.app_name));
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.ok, new PromptClickListener(0, handler));
                    PromptClickListener laterListener = new PromptClickListener(3, handler);
                    builder.setNegativeButton(R.string.dialog_rate_later, laterListener);
                    builder.create().show();
                    ((Placement) screenConfig.placements.get("mainscreen")).recordDisplay();
                    globalConfig.recordDisplay();
                }
            }
        }
    }

    @Override
    public final String getTitleText() {
        // Supplies no title text for this screen.
        return null;
    }
}
