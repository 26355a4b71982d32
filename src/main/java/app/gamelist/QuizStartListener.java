/*
 * Runs when the quiz setup dialog is confirmed. It reads the question-type checkboxes, the
 * difficulty radio group and the count spinner into a QuizConfig, saves those choices to
 * preferences, then stores a new QuizSession in QuizFragment's static field and starts
 * QuizActivity. If no question type is selected, it only shows a toast. The session is set before
 * the activity is started, and the intent carries no extras.
 */
package app.gamelist;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import app.billing.DataCache;
import app.startup.BaseApplication;
import app.openings.PreferencesHolder;
import navigation.GameNavigator;
import core.GameTextKt;
import app.quiz.QuizConfig;
import app.quiz.QuizSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.OpeningsActivity;
import net.zalneza.chess_openings.ui.QuizActivity;

public final class QuizStartListener implements DialogInterface.OnClickListener {

    public final CheckBox bestMoveBox;
    public final PreferencesHolder settings;


    public final Spinner countSpinner;


    /**
     * Maps radio button ids to difficulty levels.
     */
    public final HashMap difficultyById;


    public final RadioGroup difficultyGroup;
    public final CheckBox openingNamesBox;
    /**
     * Replay-moves questions are allowed only when this is true.
     */
    public final boolean premiumUnlocked;
    public final CheckBox popularMoveBox;
    public final CheckBox replayMovesBox;
    public final OpeningsActivity activity;

    public QuizStartListener(CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, boolean z, RadioGroup radioGroup, OpeningsActivity openingsActivity, HashMap hashMap, Spinner spinner, PreferencesHolder preferencesHolder) {
        this.bestMoveBox = checkBox;
        this.popularMoveBox = checkBox2;
        this.openingNamesBox = checkBox3;
        this.replayMovesBox = checkBox4;
        this.premiumUnlocked = z;
        this.difficultyGroup = radioGroup;
        this.activity = openingsActivity;
        this.difficultyById = hashMap;
        this.countSpinner = spinner;
        this.settings = preferencesHolder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        OpeningsActivity openingsActivity = this.activity;
        boolean isChecked = this.bestMoveBox.isChecked();
        boolean isChecked2 = this.popularMoveBox.isChecked();
        boolean isChecked3 = this.openingNamesBox.isChecked();
        boolean isChecked4 = this.replayMovesBox.isChecked();
        // Without premium the replay option is forced off, and that false value is also the one
        // saved below.
        if (isChecked4 && this.premiumUnlocked) {
            isChecked4 = true;
        } else {
            isChecked4 = false;
        }
        RadioGroup radioGroup = this.difficultyGroup;
        Integer num = 0;
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        QuizConfig quizConfig = new QuizConfig();
        ArrayList arrayList = new ArrayList();
        quizConfig.items = arrayList;
        // Type codes are 4 for best move, 3 for popular move, 2 for opening names and 1 for replay
        // moves, added in that order.
        if (isChecked) {
            arrayList.add(4);
        }
        if (isChecked2) {
            quizConfig.items.add(3);
        }
        if (isChecked3) {
            quizConfig.items.add(2);
        }
        if (isChecked4) {
            quizConfig.items.add(1);
        }
        // An empty selection starts nothing.
        if (quizConfig.items.size() == 0) {
            Toast.makeText(openingsActivity, R.string.err_no_question_types_selected, Toast.LENGTH_SHORT).show();
        } else {
            // With no radio button selected, getCheckedRadioButtonId returns -1, so key 0 is used
            // instead. No button has id 0, so the difficulty then falls back to 0 (easy).
            if (checkedRadioButtonId >= 0) {
                num = Integer.valueOf(checkedRadioButtonId);
            }
            quizConfig.difficulty = ((Number) this.difficultyById.getOrDefault(num, 0)).intValue();
            // The spinner position indexes questionCounts directly, so it must lie between 0 and
            // 6.
            quizConfig.questionCount = QuizDefaults.questionCounts[this.countSpinner.getSelectedItemPosition()];
            PreferencesHolder preferencesHolder = this.settings;
            // Each choice is saved with its own apply call.
            preferencesHolder.preferences.edit().putBoolean("quiz_q_best_move", isChecked).apply();
            SharedPreferences sharedPreferences = preferencesHolder.preferences;
            sharedPreferences.edit().putBoolean("quiz_q_popular_move", isChecked2).apply();
            sharedPreferences.edit().putBoolean("quiz_q_opening_names", isChecked3).apply();
            sharedPreferences.edit().putBoolean("quiz_q_replay_moves", isChecked4).apply();
            sharedPreferences.edit().putInt("quiz_difficulty", quizConfig.difficulty).apply();
            sharedPreferences.edit().putInt("quiz_question_count", quizConfig.questionCount).apply();
            DataCache dataCache = ((App) BaseApplication.instance).dataSource;
            // A fresh navigator over the app's data cache backs the quiz session.
            GameNavigator game = new GameNavigator(dataCache);
            QuizFragment.quizSession = new QuizSession(game, GameTextKt.getLabels(), quizConfig);
            openingsActivity.startActivity(new Intent(openingsActivity, QuizActivity.class));
        }
    }
}
