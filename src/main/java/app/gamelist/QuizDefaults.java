/*
 * Question counts offered for a quiz, indexed by spinner position.
 */
package app.gamelist;

public abstract class QuizDefaults {
    public static final int[] questionCounts = {5, 10, 20, 30, 50, 75, 100};
}
