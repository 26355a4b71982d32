package app.quiz;

import java.util.ArrayList;

/**
 * Defines user configurable options for the quiz.
 */
public final class QuizConfig {

    /**
     * Difficulty of the quiz, from 0 to 2.
     */
    public int difficulty;

    public int questionCount;

    /**
     * Untyped list, so element types are checked only where the list is read.
     */
    public ArrayList items;
}
