/*
 * Opens the new-quiz dialog from the openings menu and starts quizzes with different question
 * types and difficulties. The running quiz is kept in the static QuizFragment.quizSession, which
 * the tests read for the current question, its one-based index and its options. That field is null
 * once a quiz has ended or when none could start. One test plays a five-question quiz to its
 * result and checks the saved history row. Another starts with no question type, and the last
 * starts with no difficulty checked.
 */
package app.gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.quiz.Question;

import java.util.List;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.OpeningsActivity;
import net.zalneza.chess_openings.ui.QuizActivity;
import net.zalneza.dao.quiz_history.QuizHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	private OpeningsActivity activity;

	@Before
	public void openNewQuizDialog() {
		// Questions are built on the calling thread, so each step ends once the main looper is idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Each test begins with the openings screen shown and the quiz menu item clicked, which
		// opens the new-quiz dialog.
		this.activity = Robolectric.buildActivity(OpeningsActivity.class).setup().get();
		shadowOf(this.activity).clickMenuItem(R.id.menu_quiz);
	}

	/**
	 * Takes the latest dialog, which is the one opened in setUp, and sets the three question-type
	 * boxes before the caller presses a button.
	 */
	private AlertDialog newQuizDialog(boolean bestMove, boolean popularMove, boolean openingNames) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.chk_question_best_move)).setChecked(bestMove);
		((CheckBox) dialog.findViewById(R.id.chk_question_popular_move)).setChecked(popularMove);
		((CheckBox) dialog.findViewById(R.id.chk_question_opening_names)).setChecked(openingNames);
		return dialog;
	}

	@Test
	public void aShortQuizRunsToItsResultAndIsSavedInTheHistory() {
		// Spinner position 0 and the easy button give five questions at the easiest level.
		AlertDialog dialog = newQuizDialog(true, true, true);
		// 5 questions, easy.
		((Spinner) dialog.findViewById(R.id.spn_question_count)).setSelection(0);
		((RadioGroup) dialog.findViewById(R.id.rdg_difficulty)).check(R.id.rdb_easy);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The OK button only records the start of QuizActivity; the test builds it from that
		// intent.
		Intent started = shadowOf(this.activity).getNextStartedActivity();
		QuizActivity quizActivity = Robolectric.buildActivity(QuizActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		QuizFragment fragment = (QuizFragment) quizActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

		// The first answer is right, the four others wrong.
		for (int n = 0; n < 5; n++) {
			Question question = QuizFragment.quizSession.currentQuestion;
			// The index is one-based: on the first pass n is 0 and the index is 1.
			assertEquals(n + 1, QuizFragment.quizSession.questionIndex);
			// Picks the first answer whose correct flag equals n == 0, so the first question gets
			// a right answer and each later one a wrong answer.
			int pick = 0;
			while (question.answers.get(pick).correct != (n == 0)) {
				pick++;
			}
			fragment.answersList.performItemClick(null, pick, pick);
			// Each answer must be followed by the next button; after the fifth, the quiz ends.
			fragment.nextButton.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}

		// The session is cleared once the last question is answered.
		assertNull(QuizFragment.quizSession);
		Dialog result = ShadowDialog.getLatestDialog();
		// The result message is built with 1 solved out of 5, matching the picks made above.
		assertEquals(this.activity.getString(R.string.quiz_result_message_fmt, 1, 5), ((TextView) result.findViewById(android.R.id.message)).getText().toString());
		List<QuizHistory> rows = ((App) RuntimeEnvironment.getApplication()).quizHistoryDao.loadAll();
		assertEquals(1, rows.size());
		// Easy is stored as difficulty level 0, with 1 solved and 4 failed, adding up to the five
		// questions.
		assertEquals(0, rows.get(0).getDifficultyLevel());
		assertEquals(1, rows.get(0).getTotalSolved());
		assertEquals(4, rows.get(0).getTotalFailed());
	}

	@Test
	public void startingWithNoQuestionTypeShowsAnErrorAndNoQuiz() {
		// The session is static, so it is cleared first; the last assert then shows that this
		// start created none.
		QuizFragment.quizSession = null;
		newQuizDialog(false, false, false).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(this.activity.getString(R.string.err_no_question_types_selected), ShadowToast.getTextOfLatestToast());
		// No quiz screen is started when no question type is checked.
		assertNull(shadowOf(this.activity).getNextStartedActivity());
		assertNull(QuizFragment.quizSession);
	}

	@Test
	public void startingWithNoDifficultyCheckedPlaysEasy() {
		AlertDialog dialog = newQuizDialog(true, false, false);
		((RadioGroup) dialog.findViewById(R.id.rdg_difficulty)).clearCheck();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With no difficulty checked, the options still carry 0, the level easy is saved as.
		assertEquals(0, QuizFragment.quizSession.options.difficulty);
	}
}
