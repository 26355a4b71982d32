package app.quiz;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Represents a question in a multiple choice quiz and the answers that are
 * associated to it.
 */
public final class Question {

    // Question type.
    public final int type;

    /**
     * Id of the node the question was created for.
     */
    public final int nodeId;

    public Object data;

    /**
     * The possible answers that have been associated with the question.
     */
    public final ArrayList<Answer> answers;

    /**
     * Selected answer, or null if the question hasn't been answered yet.
     */
    public Answer selectedAnswer;

    /**
     * Create a question with no answers.
     * @param questionType Question type.
     * @param nodeId Id of the node the question was created for.
     */
    public Question(int questionType, int nodeId) {
        type = questionType;
        this.nodeId = nodeId;
        answers = new ArrayList();
    }

    /**
     * Count the answers in this question's answer list that are not marked as correct.
     * @return Number of answers that are not correct.
     */
    public final int countIncorrect() {

        // Counts answers whose correct flag is false. For example, four answers with one correct
        // give 3.
        int counts = 0;

        for (Object answer : answers) {

            boolean correct = ((Answer) answer).correct;

            // The && short-circuits, so the counter only advances for incorrect answers. A wrap
            // past Integer.MAX_VALUE turns it negative and is caught here.
            if (!correct && ++counts < 0)
                throw new ArithmeticException("Count overflow has happened.");
        }

        return counts;
    }

    /**
     * Check if the question has been answered yet.
     * @return If the question has been answered or not.
     */
    public final boolean isAnswered() {
        return (selectedAnswer != null);
    }
}
