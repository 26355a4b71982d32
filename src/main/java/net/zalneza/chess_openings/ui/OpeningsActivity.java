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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.t0_2;
import androidx.fragment.app.u0_2;
import androidx.fragment.app.v_2;

import results.ResultHolder;

import dialog.AlertParams;
import dialog.DialogBuilder;

import app.promo.Placement;
import app.promo.PlacementRegistry;
import app.promo.PromptClickListener;
import app.promo.RatePromptHandler;

import app.measurement.ContextCheck;
import measurement.MapUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import gametext.GameTextKt;

import messages.ActionEvent;
import messages.OpeningsResultEvent;
import messages.SelectNodeEvent;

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

import repository.BundleFunction;
import repository.RepositoryProvider;

import app.startup.AppLogger;
import app.startup.BaseApplication;

import app.util.Pair;

import ads.AdManager;

@SuppressWarnings("unchecked")
public final class OpeningsActivity extends BaseAppActivity {
    public static final int defaultState = 0;
    public final boolean quizModeEnabled = true;

    @Override
    public final boolean isAdVisible() { return false; }

    /**
     * Reports ads as enabled through the constant flag, while isAdVisible always reports false.
     */
    @Override
    public final boolean isAdEnabled() { return quizModeEnabled; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_no_ad);

        // Only on first creation; after recreation the fragment manager restores the existing
        // "openings" fragment, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            final u0_2 fm = F.a();
            a_2 transaction = new a_2(fm);
            transaction.d(R.id.fragment_container, new OpeningsFragment(), "openings");
            transaction.f(false);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_openings, menu);
        return true;
    }

    /**
     * MAIN thread mode delivers these events on the UI thread, where fragment and dialog work has
     * to happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(ActionEvent event) {
        // The event is passed on to an ActionHandler with code 4 through the interstitial call,
        // not handled here directly.
        AdManager.showInterstitial(GameTextKt.getAdManager(), this, new ActionHandler(this, 4, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(OpeningsResultEvent event) {
        v_2 controller = F;
        // Pop the back stack before showing the result in the openings screen
        t0_2 fragmentManager = controller.a();
        fragmentManager.v(new s0_2(fragmentManager, -1, 0), false);
        Fragment fragment = controller.a().B("openings");
        OpeningsFragment openingsFragment = fragment instanceof OpeningsFragment ? (OpeningsFragment) fragment : null;
        if (openingsFragment != null) {
            // Only the first entry's count is used, so the result list must hold at least one
            // NamedCount; an empty list throws here.
            openingsFragment.selectNode(((NamedCount) event.result.cnt.get(0)).count);
        } else {
            AppLogger.log("OpeningsFragment cannot be found");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(SelectNodeEvent event) {
        // If the openings fragment is missing, the event is dropped without logging.
        Fragment fragment = F.a().B("openings");
        OpeningsFragment openingsFragment = fragment instanceof OpeningsFragment ? (OpeningsFragment) fragment : null;
        if (openingsFragment != null) {
            openingsFragment.selectNode(0);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_search:
                u0_2 fm = F.a();
                final Fragment fragment = fm.A(R.id.fragment_container);
                // Returns without stacking a second search screen when one is already shown.
                if (fragment instanceof OpeningSearchFragment) {
                    return true;
                } else {
                    a_2 transaction = new a_2(F.a());
                    // Enter, exit, pop-enter and pop-exit animations
                    transaction.b = R.anim.screen_bottom_enter;
                    transaction.c = R.anim.screen_fade_out;
                    transaction.d = R.anim.screen_fade_in;
                    transaction.e = R.anim.screen_bottom_exit;
                    transaction.d(R.id.fragment_container, new OpeningSearchFragment(), null);
                    if (!transaction.h) throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    transaction.g = true;
                    transaction.i = null;
                    transaction.f(false);
                    return true;
                }
            case R.id.menu_tutorial:
                DialogBuilder builder2 = new DialogBuilder(this);
                AlertParams tutorialParams = (AlertParams) builder2.params;
                tutorialParams.view = null;
                tutorialParams.viewLayoutResId = R.layout.fragment_tutorial;
                builder2.setPositiveButton(R.string.ok, null);
                builder2.create().show();
                return true;
            case R.id.menu_bookmarks:
                AdManager.showInterstitial(GameTextKt.getAdManager(), this, new BundleFunction(2, this));
                return true;
            case R.id.menu_quiz:
                // Radio button ids map to difficulty levels 0 (easy), 1 (medium) and 2 (hard);
                // QuizStartListener receives this map to read the choice back.
                Pair[] pairs = new Pair[]{new Pair(R.id.rdb_easy, 0), new Pair(R.id.rdb_medium, 1), new Pair(R.id.rdb_hard, 2)};
                // Radio button id -> difficulty level
                final HashMap map = new HashMap(MapUtils.mapCapacity(3));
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
                // Premium only when the stored value is above zero; a missing key reads as 0 and
                // counts as not premium.
                final boolean premium = ((SharedPreferences) BaseApplication.instance.gppmManager.offerManager.preferences).getInt("net.zalneza.chess_openings.premium", 0) > 0;
                Map languageNames = App.languageNames;

                PreferencesHolder prefHolder = RepositoryProvider.getPreferencesHolder();
                // With no saved value the quiz defaults to 10 questions.
                final int savedQuestionCount = prefHolder.preferences.getInt("quiz_question_count", 10);
                String[] arr = new String[7];
                int spinnerPosition = -1;

                // Assumes QuizDefaults.questionCounts has at least 7 entries. If the saved count
                // matches none of them, spinnerPosition stays -1 and the spinner keeps its first
                // item.
                for (int i = 0; i < 7; ++i) {
                    int questionCount = QuizDefaults.questionCounts[i];
                    arr[i] = Integer.toString(questionCount) + "          ";
                    if (questionCount == savedQuestionCount) {
                        spinnerPosition = i;
                    }
                }

                // Non-premium users still see the replay option, with a premium-only note appended
                // to its label.
                if (!premium) {
                    StringBuilder replayMovesText = new StringBuilder();
                    replayMovesText.append(this.getString(R.string.new_quiz_question_type_replay_moves));
                    replayMovesText.append(" ");
                    replayMovesText.append(this.getString(R.string.feature_premium_only));
                    String chkText = replayMovesText.toString();
                    chkQuestionReplayMoves.setText(chkText);
                }

                // Disabled and not clickable unless premium, so only premium users can toggle it.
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
                // Checked only when it was saved as checked and the user is premium, so a stored
                // true has no effect after premium is lost.
                chkQuestionReplayMoves.setChecked(prefs.getBoolean("quiz_q_replay_moves", false) && premium);
                // The saved difficulty defaults to 0 (easy). A value outside 0..2 matches no
                // entry, and the group is left without a checked button.
                int quizDifficulty = prefs.getInt("quiz_difficulty", 0);
                Iterator entries = map.entrySet().iterator();

                while(entries.hasNext()) {
                    Map.Entry difficultyMapping = (Map.Entry)entries.next();
                    int k = ((Number)difficultyMapping.getKey()).intValue();
                    if (((Number)difficultyMapping.getValue()).intValue() == quizDifficulty) {
                        rdgDifficulty.check(k);
                        break;
                    }
                }

                DialogBuilder builder3 = new DialogBuilder(this);
                AlertParams titleParams = (AlertParams) builder3.params;
                titleParams.title = titleParams.context.getText(R.string.quiz_dialog_title);
                AlertParams viewParams = (AlertParams) builder3.params;
                // The dialog gets the inflated view that already holds the restored selections,
                // and the layout id is cleared.
                viewParams.view = dialogView;
                viewParams.viewLayoutResId = 0;
                // The listener gets the live widgets and prefHolder, so choices are read when
                // Start is pressed, not when the dialog is built.
                builder3.setPositiveButton(R.string.quiz_dialog_button_start, new QuizStartListener(chkQuestionBestMove, chkQuestionPopularMove, chkQuestionOpeningNames, chkQuestionReplayMoves, premium, rdgDifficulty, this, map, spinnerQuestionCount, prefHolder));
                AlertParams cancelParams = (AlertParams) builder3.params;
                cancelParams.negativeButtonText = cancelParams.context.getText(R.string.cancel);
                ((AlertParams) builder3.params).negativeButtonListener = null;
                builder3.create().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        Map languageNames = App.languageNames;
        PreferencesHolder prefHolder = RepositoryProvider.getPreferencesHolder();
        // Counts every onStart, including returns from other screens, not only app launches;
        // apply() writes asynchronously.
        int launches = prefHolder.preferences.getInt("main_screen_launches", 0) + 1;
        prefHolder.preferences.edit().putInt("main_screen_launches", launches).apply();

        PlacementRegistry screenConfig = ((App) BaseApplication.instance).screenConfig;
        Placement placement = (Placement) screenConfig.placements.get("mainscreen");
        // Without a "mainscreen" placement there is no rate prompt.
        if (placement != null) {
            screenConfig.refresh();
            AppPreferences appPreferences = GameTextKt.getAppPreferences();
            if ((Boolean) appPreferences.showRateDialog.getValue()) {
                // One timestamp is shared by both checks so they judge the same moment.
                long t = System.currentTimeMillis();
                // isInApp is true only when the placement id equals "gp_inapp".
                boolean isInApp = ContextCheck.areEqual(placement.placementId, "gp_inapp");
                Placement globalConfig = screenConfig.globalPlacement;
                // Both the global and the screen placement must allow the rate prompt
                if (globalConfig.shouldShow(isInApp, t) && placement.shouldShow(isInApp, t)) {
                    final ResultHolder resultHolder = new ResultHolder();
                    final RatePromptHandler handler = new RatePromptHandler(this, resultHolder, null);
                    DialogBuilder builder = new DialogBuilder(this);
                    AlertParams params = (AlertParams) builder.params;
                    params.iconId = R.mipmap.ic_launcher;
                    params.title = params.context.getText(R.string.app_name);
                    String message = this.getString(R.string.dialog_rate_app_message_googleplay, this.getString(R.string.app_name));
                    ((AlertParams) builder.params).message = message;
                    builder.setPositiveButton(R.string.ok, new PromptClickListener(0, handler));
                    PromptClickListener laterListener = new PromptClickListener(3, handler);
                    AlertParams laterParams = (AlertParams) builder.params;
                    laterParams.negativeButtonText = laterParams.context.getText(R.string.dialog_rate_later);
                    ((AlertParams) builder.params).negativeButtonListener = laterListener;
                    builder.create().show();
                    ((Placement) screenConfig.placements.get("mainscreen")).recordDisplay();
                    globalConfig.recordDisplay();
                }
            }
        }
    }

    @Override
    public final String getTitleText() {
        // No title text for this screen.
        return null;
    }
}
