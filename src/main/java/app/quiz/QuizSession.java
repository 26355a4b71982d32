package app.quiz;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.random.Random;
import navigation.GameNavigator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.openings.NodeLabeler;
import app.openings.OpeningIndex;
import app.openings.TreeNode;
import app.stats.AnswerCounts;
import chess.ChessGame;

/**
 * Runs a quiz session: walks the opening book to random positions, builds
 * questions about their moves and accepts answers, counting the results.
 */
public final class QuizSession {

    public final HashMap<Integer, List<Integer>> cache;
    public final OpeningIndex bank;

    // User options.
    public final QuizConfig options;

    // Question currently being asked.
    public Question currentQuestion;

    // Counts of correct and incorrect answers.
    public final AnswerCounts levelCounts;

    public int questionIndex;

    public final NumberFormat percentFormat;
    public final NumberFormat numberFormat;

    // Session branch navigator.
    public final GameNavigator session;

    /**
     * Create a quiz session for the given user options.
     * @param session Navigator to browse the session's branch.
     * @param bank Opening book.
     * @param options User configuration for the quiz.
     * @throws RuntimeException If the difficulty level in the given options
     * is not between 0 and 2.
     */
    public QuizSession(GameNavigator session, OpeningIndex bank, QuizConfig options) {

        this.session = session;
        this.bank = bank;

        this.options = options;
        cache = new HashMap();

        int level = options.difficulty;

        // This range also fixes the choice share passed to canSupply in generateQuestion: 0.3, 0.6
        // or 0.9.
        if (level < 0 || level > 2)
            throw new RuntimeException("The difficulty level must be between 0 and 2");

        levelCounts = new AnswerCounts(options);

        percentFormat = NumberFormat.getPercentInstance();

        // One fractional digit, e.g. 0.4567 shows as 45.7% in the locale's percent form.
        percentFormat.setMinimumFractionDigits(1);
        percentFormat.setMaximumFractionDigits(1);

        numberFormat = NumberFormat.getInstance();
    }

    /**
     * Add a text to the text list unless it equals one of the other strings
     * or one of them starts with the other.
     * @param string String to add; empty strings are ignored.
     * @param annotations List of strings to compare the string to.
     */
    public static void addIfDistinct(String string, ArrayList annotations) {

        // A null string throws NullPointerException here.
        if (string.length() == 0)
            return;

        boolean matches = false;

        for (Object existing : annotations) {

            String other = (String) existing;

            // Prefixes are rejected in both directions. For example, with "e4 e5" already present,
            // "e4" is not added, and neither is "e4 e5 Nf3".
            if (Intrinsics.areEqual(other, string) || (other
                .startsWith(string) || string.startsWith(other))) {

                matches = true;
                break;
            }
        }

        if (!matches) annotations.add(string);
    }

    /**
     * Accept an answer for the current question.
     * @param selectedAnswer Selected answer, or null to complete the question
     * without choosing an answer.
     * @throws RuntimeException If the question hasn't started, or it has already
     * been answered.
     * @throws IllegalArgumentException If the selected answer is not an option available
     * in the current question.
     */
    public final void submitAnswer(Answer selectedAnswer) {

        if (currentQuestion == null)
            throw new RuntimeException("The quiz hasn't started yet, can't accept answers");

        // All checks run before the counts change, so a rejected call leaves the counts untouched.
        if (selectedAnswer != null && !currentQuestion.answers
            .contains(selectedAnswer)) {

            throw new IllegalArgumentException("The given answer is not an answer of the current question");
        }

        // This must precede the counting so a second answer to the same question is not counted
        // again.
        if (currentQuestion.isAnswered()) throw new RuntimeException("The question has already been answered");

        // A missing answer counts as incorrect.
        if (selectedAnswer != null && selectedAnswer.correct) {
            levelCounts.correctCount++;
        } else {
            levelCounts.incorrectCount++;
        }

        currentQuestion.selectedAnswer = selectedAnswer;
    }

    /**
     * Walk the book to a random position and build a question about its moves.
     * @param type Question type: 3 asks for the number of games of each move, 4 for
     * the score percentage of each move.
     * @return Generated question, or null if no suitable position was reached.
     * @throws RuntimeException If the question type is not handled.
     */
    public final Question generateQuestion(int type) {

        // This resets the session and walks 5 to 7 moves. It needs at least two moves in the
        // reached position, and the choice share grows with difficulty.
        if (!canSupply(5, 7, 2, 0.3F * (options.difficulty + 1)))
            return null;

        int difficulty = options.difficulty;

        // Lower difficulties need more games in the reached position.
        if (difficulty == 0 && session.currentNode().totalCount() < 3000)
            return null;

        if (difficulty == 1 && session.currentNode().totalCount() < 1500)
            return null;

        Question question = new Question(type, session.currentNode().id);

        ChessGame game = (ChessGame) session.game;

        // Get the color of the side to make a move in the node.
        int color = game.sideToMove;

        ArrayList nodes = new ArrayList(session.currentNode().children);

        float maxScore = 0;
        int maxCount = 0;

        // Find the highest score for the side to move and the highest number of games
        // among the children of the current node.
        for (Object node : nodes) {

            TreeNode nodeCast = ((NodeLabeler) node).child;
            // Color 2 reads the black weight; any other value reads the white weight.
            int weight = (color == 2) ? nodeCast.blackWeight : nodeCast.whiteWeight;

            // The score is the weight's share of games, e.g. weight 600 out of 1000 games gives
            // 0.6.
            maxScore = Math.max(maxScore, (float) weight / nodeCast.totalCount());
            maxCount = Math.max(maxCount, nodeCast.totalCount());
        }

        // One answer per move; answers matching the maximum are correct.
        int size = nodes.size();

        for (int i = 0; i < size; i++) {

            NodeLabeler labeler = (NodeLabeler) nodes.get(i);

            boolean correct;
            String answerText;

            if (type != 4) {

                if (type != 3) {
                    // Thrown inside the loop. canSupply returned true, so at least two children
                    // exist and this is reached.
                    throw new RuntimeException("mQ_sB: Unhandled question type: " + type);
                } else {

                    // Number of games with this move.
                    TreeNode childNode = labeler.child;
                    int score = childNode.totalCount();

                    // Relative tolerance of 0.12%. With maxCount 5000, counts from 4995 to 5000
                    // are correct.
                    correct = Math.abs(score - maxCount) / (float) maxCount < 0.0012F;
                    answerText = numberFormat.format((long) score);
                }

            } else {

                TreeNode childNode = labeler.child;
                float rawScore = (color == 2) ? childNode.blackWeight : childNode.whiteWeight;

                // Absolute tolerance of under 0.9 percentage points. With a best share of 0.55,
                // shares above 0.541 are correct, so several answers can be correct.
                correct = Math.abs(rawScore / childNode.totalCount() - maxScore) < 0.009F;
                answerText = percentFormat.format(rawScore / childNode.totalCount());
            }

            String moveText = labeler.getLabel(game);
            Answer ans = new Answer(moveText, answerText, correct);

            question.answers.add(ans);
        }

        return question;
    }

    /**
     * Walk down the book from the start by a random number of moves, each time picking
     * one of the most played moves.
     * @param minimumRequired Minimum number of moves to walk.
     * @param maximumRequired Upper bound for the random number of moves to walk.
     * @param minChoices Minimum number of moves the reached position must offer.
     * @param choicePercent Share of the most played moves to pick from.
     * @return If the reached position offers at least {@code minChoices} moves.
     */
    public final boolean canSupply(int minimumRequired, int maximumRequired, int minChoices, float choicePercent) {

        // Number of moves to walk.
        int count = Math.max(minimumRequired, Random.Default.nextInt(1 + maximumRequired));
        int next = 0;

        // Each attempt starts again from the initial position.
        session.reset(false);

        while (true)
        {
            if (!(next < count)) break;

            TreeNode root = session.currentNode();
            ArrayList nodes = new ArrayList(root.children);

            // Too few moves here: step back one move, or give up if too few moves were walked.
            if (!(nodes.size() >= minChoices)) {

                // Stepping back would leave next - 1 moves walked. If that is below the minimum,
                // the attempt fails and the session stays where it is.
                if (next - 1 < minimumRequired) return false;

                // The previous position passed this check before its move was played, so it offers
                // enough moves.
                session.goBack();
                break;
            }

            int color = ((ChessGame) session.game).sideToMove;
            ScoreComparator comparator = new ScoreComparator(color);

            // Most played moves come first, so the random pick below draws from the top of the
            // list.
            if (nodes.size() > 1) Collections.sort(nodes, comparator);

            int realSize = nodes.size();

            if (realSize != 0) {

                // Pick one of the most played moves at random.
                int subsetSize = Math.max(1, MathKt.roundToInt(realSize * choicePercent));

                int moveIndex = Random.Default.nextInt(subsetSize);
                TreeNode nodeTmp = ((NodeLabeler) nodes.get(moveIndex)).child;

                int key = nodeTmp.id;
                session.playMove(key);

                ++next;
                continue;
            }

            // The book ends here.
            if (next < minimumRequired) return false;

            break;
        }

        TreeNode root = session.currentNode();
        int size = root.children.size();

        // Also covers a walk that completed all count moves without stopping early.
        return (size >= minChoices);
    }
}
