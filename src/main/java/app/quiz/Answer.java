package app.quiz;

/**
 * Represents an answer to a quiz question. If an answer is chosen, it means that
 * it is selected by the user. A selected answer is either the correct answer or not.
 */
public final class Answer {

    public final String text;
    public final String hint;
    public final boolean correct;

    /**
     * QuizSession passes the move label as text and the formatted count or percentage as hint.
     */
    public Answer(String answerText, String hintText,  boolean isCorrect) {
        text = answerText;
        hint = hintText;
        correct = isCorrect;
    }
}
