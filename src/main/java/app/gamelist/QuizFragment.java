/*
 * Shows one quiz question at a time on a chess board, driven by the static quizSession, which must
 * be set before the view is created or the host activity is finished. onViewCreated binds the
 * views and either shows the current question or calls finishQuiz, which loads more questions
 * through DataLoadTask or saves a QuizHistory and shows the result dialog. Answers come from list
 * taps in onItemClick or, for type 1 questions only, from board moves in onMove; both paths go
 * through showAnswer, which submits to the session and refreshes the buttons. The solution and
 * navigation buttons step through the game held by gameController.
 */
package app.gamelist;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

import ads.AdManager;
import app.billing.DataCache;
import chess.ChessGame;
import chess.Move;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import core.GameTextKt;
import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;
import navigation.GameNavigator;
import app.openings.NodeLabeler;
import app.openings.OpeningRecord;
import app.quiz.Answer;
import app.quiz.Question;
import app.quiz.QuizSession;
import app.startup.BaseApplication;
import util.BundleFunction;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.QuizActivity;
import net.zalneza.chesslib.views.BoardHandler;
import net.zalneza.chesslib.views.BoardView;
import net.zalneza.dao.quiz_history.QuizHistory;

public final class QuizFragment extends BoardFragment implements BoardHandler, AdapterView.OnItemClickListener, View.OnClickListener {

    public TextView questionView;
    /**
     * The game on the board: a fresh game at the standard start position for type 1 questions,
     * otherwise the controller's game; the restart and navigation buttons move through it.
     */
    public ChessGame currentGame;
    public Button nextButton;
    public Button solutionButton;
    public View buttonBar;
    public ListView answersList;
    public MoveListAdapter answerAdapter;
    public View notificationPanel;
    public TextView notificationText;
    public GameNavigator gameController;
    /**
     * Set only while showLoading(fragment, true) has a dialog up, and reset to null when it is
     * dismissed.
     */
    public ProgressDialog loadingDialog;
    public View previousButton;
    public View nextNavButton;
    public View restartButton;
    /**
     * Static, so every instance shares it; onViewCreated finishes the activity when it is null,
     * and finishQuiz clears it once the answered count reaches the question count.
     */
    public static QuizSession quizSession;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.answersList = view.findViewById(R.id.answers_list_view);
        this.questionView = view.findViewById(R.id.txt_question);
        this.nextButton = view.findViewById(R.id.btn_next);
        this.solutionButton = view.findViewById(R.id.btn_solution);
        this.buttonBar = view.findViewById(R.id.button_bar);
        this.notificationPanel = view.findViewById(R.id.notification_panel);
        this.notificationText = view.findViewById(R.id.notification_text);
        this.previousButton = view.findViewById(R.id.btn_nav_previous);
        this.nextNavButton = view.findViewById(R.id.btn_nav_next);
        this.restartButton = view.findViewById(R.id.btn_restart);
        this.previousButton.setOnClickListener(this);
        this.nextNavButton.setOnClickListener(this);
        this.restartButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.solutionButton.setOnClickListener(this);
        this.notificationPanel.setVisibility(View.GONE);
        this.nextButton
                .setText(getString(R.string.quiz_button_next) + " >>");
        this.answerAdapter = new MoveListAdapter(this.requireContext());
        this.answersList.setOnItemClickListener(this);
        this.answersList.setAdapter(this.answerAdapter);
        // showQuestion and finishQuiz dereference the session, so without one the activity is
        // closed instead.
        if (quizSession == null) {
            this.requireActivity().finish();
        } else {
            this.gameController = quizSession.session;
            this.boardView.setShowLegalMoves(true);
            this.boardView.setBoardListener(this);
            // A null current question means there is nothing left to show, so finishQuiz decides
            // between loading more and ending the quiz.
            if (quizSession.currentQuestion != null) {
                this.showQuestion();
            } else {
                this.finishQuiz();
            }
        }
    }

    @Override
    public final void applyBoardSettings() {
        super.applyBoardSettings();
        this.boardView.setShowCoords(true);
        this.boardView.setCanFlipBoard(true);
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long id) {
        // Taps on an answered question are ignored; the row position indexes the question's
        // answers list directly, so the adapter rows must follow that list's order.
        if (!quizSession.currentQuestion.isAnswered()) {
            this.showAnswer((Answer) quizSession.currentQuestion.answers.get(i));
        }
    }

    public final void showQuestion() {
        final Question question = quizSession.currentQuestion;
        if (question != null) {
            final int type = question.type;
            ChessGame currentGame;
            // Type 1 asks the player to play the named opening from a fresh game set to the
            // standard starting FEN; types 2 to 4 show the controller's current game, and any
            // other type throws.
            switch (type) {
                case 1: {
                    this.questionView.setText(this.getString(R.string.quiz_question_play_opening_moves, ((OpeningRecord) question.data).name));
                    currentGame = new ChessGame();
                    currentGame.notation = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
                    break;
                }
                case 2: {
                    this.questionView.setText(R.string.quiz_question_find_opening_name);
                    currentGame = (ChessGame) this.gameController.game;
                    break;
                }
                case 3: {
                    this.questionView.setText(R.string.quiz_question_find_most_popular_move);
                    currentGame = (ChessGame) this.gameController.game;
                    break;
                }
                case 4: {
                    this.questionView.setText(R.string.quiz_question_find_best_move);
                    currentGame = (ChessGame) this.gameController.game;
                    break;
                }
                default: {
                    throw new RuntimeException("Question type not handled");
                }
            }
            this.currentGame = currentGame;
            this.boardView.setDisplayedGame(this.currentGame);
            // The board is flipped exactly when sideToMove is 2.
            this.boardView.setFlipBoard(this.currentGame.sideToMove == 2);
            final Activity activity = this.getActivity();
            if (activity != null) {
                // The title gets the question index and the total, e.g. 3 and 10 substituted into
                // the format string.
                activity.setTitle(this.getString(R.string.quiz_question_number_fmt, new Object[]{quizSession.questionIndex, quizSession.options.questionCount}));
            }
            final MoveListAdapter answerAdapter = this.answerAdapter;
            // The adapter is pointed at the new question and notified only when the question
            // object differs, so redisplaying the same question skips the rebind.
            if (!Intrinsics.areEqual(((Question) answerAdapter.items), question)) {
                answerAdapter.items = question;
                answerAdapter.notifyDataSetChanged();
            }
            // Per-question reset: the navigation bar and notification are hidden, and
            // updateButtons shows Next or Solution from the answered state.
            this.buttonBar.setVisibility(View.GONE);
            this.updateButtons();
            this.notificationPanel.setVisibility(View.GONE);
            // Only type 1 questions accept piece moves; the other types are answered through the
            // list.
            this.boardView.setAllowInteractions(type == 1);
            this.boardView.invalidate();
        }
    }

    /**
     * Returns false, leaving the move unhandled, unless a type 1 question is open and doMove on
     * currentGame returns 0; every handled move returns true.
     */
    @Override
    public final boolean onMove(final int fromX, final int fromY, final int toX, final int toY) {
        final QuizSession session = QuizFragment.quizSession;
        if ((session == null ? null : session.currentQuestion) != null && !session.currentQuestion.isAnswered() && QuizFragment.quizSession.currentQuestion.type == 1
                && this.currentGame.doMove(new Move(fromX, fromY, toX, toY, 0), true, -1) == 0) {
            // Finds the first controller node whose move matches the from/to squares; nodes
            // without a move are passed to Move.matches as null.
            final Iterator iterator = this.gameController.getState().nodes.iterator();
            NodeLabeler nodeLabeler;
            while (true) {
                if (iterator.hasNext()) {
                    final NodeLabeler next = (NodeLabeler) iterator.next();
                    Move node;
                    if ((node = next.move) == null) {
                        node = null;
                    }
                    if (Move.matches(node, fromX, fromY, toX, toY)) {
                        nodeLabeler = next;
                        break;
                    }
                    continue;
                } else {
                    nodeLabeler = null;
                    break;
                }
            }
            final NodeLabeler nodeLabeler2 = nodeLabeler;
            if (nodeLabeler2 != null) {
                this.gameController.selectNode(nodeLabeler2);
                final int cursor = this.gameController.getState().cursor;
                final Question question = QuizFragment.quizSession.currentQuestion;
                final int index = question.nodeId;
                // When selecting the node puts the cursor on the question's nodeId, the first
                // correct answer is submitted.
                if (cursor == index) {
                    Object correct = null;
                    for (final Object candidate : question.answers) {
                        if (((Answer) candidate).correct) {
                            correct = candidate;
                            break;
                        }
                    }
                    this.showAnswer((Answer) correct);
                    return true;
                }
                // If the target node is still reachable from the cursor, the question stays open
                // so the player can keep going; e.g. after the first of three correct opening
                // moves the cursor has not yet reached nodeId.
                if (((DataCache) this.gameController.cache).isReachable(index, cursor, 0)) {
                    return true;
                }
            }
            // No matching node, or a node that cannot lead to the target, submits the first
            // incorrect answer.
            Object wrong = null;
            for (final Object candidate : QuizFragment.quizSession.currentQuestion.answers) {
                if (!((Answer) candidate).correct) {
                    wrong = candidate;
                    break;
                }
            }
            this.showAnswer((Answer) wrong);
            return true;
        }
        return false;
    }

    @Override
    public final void onBoardChanged() {
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_next: {
                final QuizActivity quizActivity = (QuizActivity) this.getActivity();
                // Next hands the activity to AdManager.showInterstitial together with a
                // BundleFunction(3, activity) callback; this method itself does not advance the
                // quiz.
                AdManager.showInterstitial(GameTextKt.getAdManager(), quizActivity, new BundleFunction(3, quizActivity));
                break;
            }
            case R.id.btn_solution: {
                // Solution stops auto-play, jumps the controller to the question's node unless it
                // has already been played, shows the controller's game after the same
                // navigate(-99999) call that restart makes, then reveals the navigation bar and
                // hides itself.
                this.gameController.setAutoPlay(false);
                final Question currentQuestion = quizSession.currentQuestion;
                final int index = currentQuestion.nodeId;
                if (!this.gameController.isPlayed(index)) {
                    this.gameController.jumpTo(index);
                }
                this.currentGame = (ChessGame) this.gameController.game;
                this.currentGame.navigate(-99999);
                this.boardView.setDisplayedGame(this.currentGame);
                this.buttonBar.setVisibility(View.VISIBLE);
                this.solutionButton.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_restart: {
                // The restart and step buttons tolerate a null currentGame, and invalidate so the
                // board redraws the new position.
                if (this.currentGame != null) {
                    this.currentGame.navigate(-99999);
                }
                this.boardView.invalidate();
                break;
            }
            case R.id.btn_nav_next: {
                if (this.currentGame != null) {
                    this.currentGame.navigate(1);
                }
                this.boardView.invalidate();
                break;
            }
            case R.id.btn_nav_previous: {
                if (this.currentGame != null) {
                    this.currentGame.navigate(-1);
                }
                this.boardView.invalidate();
                break;
            }
            default:
                break;
        }
    }

    public final void finishQuiz() {
        final QuizSession quizSession = QuizFragment.quizSession;
        // Answered count is correct plus incorrect; e.g. 6 + 3 = 9 below 10 questions starts a
        // DataLoadTask, which holds the fragment only through a WeakReference.
        if (quizSession.levelCounts.correctCount + quizSession.levelCounts.incorrectCount < quizSession.options.questionCount) {
            final DataLoadTask dataLoadTask = new DataLoadTask(new WeakReference(this));
            dataLoadTask.execute(new Void[0]);
        } else {
            // When all questions are answered, a QuizHistory with the date, difficulty and both
            // counts is inserted through the application's DAO.
            final QuizHistory quizHistory = new QuizHistory();
            quizHistory.setDatePlayed(new Date());
            quizHistory.setDifficultyLevel(quizSession.options.difficulty);
            quizHistory.setTotalSolved(quizSession.levelCounts.correctCount);
            quizHistory.setTotalFailed(quizSession.levelCounts.incorrectCount);
            final net.zalneza.dao.quiz_history.QuizHistoryDao quizHistoryDao = ((App) BaseApplication.instance).quizHistoryDao;
            quizHistoryDao.insert(quizHistory);
            // The static session is cleared before the dialog, and the local copy still supplies
            // the counts; dismissing the dialog runs OnDismissFinishListener.
            QuizFragment.quizSession = null;
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
            builder.setTitle(R.string.quiz_completed);
            // The message shows correct answers out of total answered, e.g. 7 and 10.
            builder.setMessage(this.getString(R.string.quiz_result_message_fmt, new Object[]{quizSession.levelCounts.correctCount, quizSession.levelCounts.correctCount + quizSession.levelCounts.incorrectCount}));
            builder.setPositiveButton(R.string.ok, null);
            builder.setOnDismissListener(new OnDismissFinishListener(this));
            builder.create().show();
        }
    }

    public final void showAnswer(final Answer answer) {
        // Submitting first makes selectedAnswer and isAnswered reflect this answer before the UI
        // reads them.
        QuizFragment.quizSession.submitAnswer(answer);
        // Only type 1 shows the panel; its colour, icon and text all follow
        // selectedAnswer.correct, and it fades in from alpha 0 over 200 ms.
        if (QuizFragment.quizSession.currentQuestion.type == 1) {
            final Answer correctAnswer = QuizFragment.quizSession.currentQuestion.selectedAnswer;
            this.notificationPanel.setBackgroundColor(ResourcesCompat.getColor(this.getResources(), correctAnswer.correct ? R.color.quiz_notification_valid_answer : R.color.quiz_notification_wrong_answer, null));
            this.notificationText.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(this.getResources(), correctAnswer.correct ? R.drawable.ic_check_white_24dp : R.drawable.ic_close_white_24dp, null), null, null, null);
            this.notificationText.setText(correctAnswer.correct ? R.string.quiz_notification_success : R.string.quiz_notification_failed);
            this.notificationPanel.setVisibility(View.VISIBLE);
            this.notificationPanel.clearAnimation();
            this.notificationPanel.setAlpha(0.0f);
            this.notificationPanel.animate().setDuration(200L).alpha(1.0f).start();
        }
        // The list is refreshed so its rows can reflect the submitted answer, and the buttons
        // switch to the answered state.
        this.answerAdapter.notifyDataSetChanged();
        this.updateButtons();
    }

    /**
     * Showing creates a non-cancelable indeterminate dialog only when none is already showing;
     * hiding dismisses the stored dialog and clears the field.
     */
    public static final void showLoading(final QuizFragment fragment, final boolean show) {
        if (show) {
            final Dialog dialog = fragment.loadingDialog;
            if (dialog == null || !dialog.isShowing()) {
                final ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
                progressDialog.setMessage(fragment.getResources().getString(R.string.loading_in_progress));
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                fragment.loadingDialog = progressDialog;
            }
        } else if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
    }

    /**
     * Next appears once the question is answered; Solution appears only for an answered type 1
     * question.
     */
    public final void updateButtons() {
        final boolean answered = QuizFragment.quizSession.currentQuestion.isAnswered();
        this.nextButton.setVisibility(answered ? View.VISIBLE : View.GONE);
        this.solutionButton.setVisibility(answered && QuizFragment.quizSession.currentQuestion.type == 1 ? View.VISIBLE : View.GONE);
    }

}
