package app.stats;

import app.quiz.QuizConfig;

/**
 * Counts of correct and incorrect answers in a quiz session.
 */
public final class AnswerCounts {

    /**
     * Both counts start at zero.
     */
    public int correctCount;
    public int incorrectCount;

    public AnswerCounts(QuizConfig options) {
    }
}
