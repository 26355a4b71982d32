/*
 * Runs one of two background jobs on an AsyncTask, chosen by the constructor: building the next
 * quiz question into the static QuizFragment.quizSession, or running an opening text search for a
 * search fragment. onPreExecute marks the fragment busy on the main thread, doInBackground does
 * the work off it, and onPostExecute hands the outcome back to the fragment on the main thread.
 * The quiz job reaches its fragment through a WeakReference and touches the UI only while that
 * fragment is still added. The search job holds its fragment directly and uses the fragment's
 * searching and pendingQuery fields so that a query typed during a search is run once the current
 * search has finished.
 */
package app.gamelist;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import app.billing.DataCache;
import navigation.GameNavigator;
import core.GameTextKt;
import app.sortedindex.BinaryIndex;
import app.openings.NamedCount;
import app.openings.NodeLabeler;
import app.openings.OpeningIndex;
import app.openings.OpeningRecord;
import app.openings.TreeNode;
import app.quiz.Answer;
import app.quiz.Question;
import app.quiz.QuizSession;
import app.startup.AppLogger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.random.Random;

public final class DataLoadTask extends AsyncTask {
    /**
     * Set only by the constructors; every callback switches on it, and any value other than 0
     * takes the search branch.
     */
    public final int kind; // 0 = quiz, 1 = search
    /**
     * Holds the OpeningSearchFragment itself for a search, or a WeakReference to the quiz fragment
     * for a quiz, and each callback casts it back to match kind.
     */
    public final Object source;

    /**
     * The query string is not stored here; it must be passed as the first argument to execute and
     * is read in doInBackground.
     */
    public DataLoadTask(OpeningSearchFragment fragment) {
        super();
        this.kind = 1;
        this.source = fragment;
    }

    /**
     * The reference is resolved again in each callback, so a fragment that goes away while the
     * question is built is simply skipped.
     */
    public DataLoadTask(WeakReference fragmentRef) {
        super();
        this.kind = 0;
        this.source = fragmentRef;
    }

    @Override
    public final void onPreExecute() {
        switch (this.kind) {
            case 0: {
                WeakReference fragmentRef = (WeakReference) this.source;
                Fragment fragment = (Fragment) fragmentRef.get();
                // A fragment that is gone or no longer added is treated as null, so no loading
                // indicator is shown on a detached view.
                QuizFragment quizFragment = (QuizFragment) (fragment == null || !fragment.isAdded() ? null : fragment);

                if (quizFragment != null) {
                    QuizFragment.showLoading(quizFragment, true);
                    return;
                }
                return;
            }
            default: {
                OpeningSearchFragment fragment = (OpeningSearchFragment) this.source;
                // Set before the background search starts; onPostExecute clears it and checks it
                // together with pendingQuery to decide whether to search again.
                fragment.searching = true;
                return;
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] args) {
        switch (this.kind) {
            case 0: {
                // This shared static session is read and changed here on the background thread.
                QuizSession session = QuizFragment.quizSession;

                // Finish the current question if it has not been answered yet.
                if (session.currentQuestion != null && !session.currentQuestion.isAnswered()) {
                    // Passing null closes the open question with no chosen answer before a new one
                    // replaces it.
                    session.submitAnswer(null);
                }

                // Only create a new question while the configured number of questions is not reached.
                if (session.levelCounts.correctCount + session.levelCounts.incorrectCount < session.options.questionCount) {
                    Question question = null;
                    List<Integer> questions = null;

                    // Choose the next random question type and try to
                    // create a question of this type.
                    int type = ((Number) session.options.items.get(Random.Default.nextInt(session.options.items.size()))).intValue();
                    // Counts passes of the retry loop for this one question, including passes that
                    // produced nothing.
                    int attempts = 0;
                    while (true) {
                        // Reset the history of this question type after too many attempts.
                        // This way, we avoid eternal loops.
                        if (attempts > 5000) {
                            // Clearing the asked history lets the duplicate check at the end
                            // accept a repeat; since attempts keeps growing, the history is
                            // cleared again on every pass after the 5000th.
                            List<Integer> history = session.cache.get(type);
                            if (history != null) {
                                history.clear();
                            }
                        }
                        attempts++;

                        GameNavigator navigator = session.session;
                        int difficulty;

                        // Generate the question for the type.
                        switch (type) {
                            // Types 3 and 4 are built entirely by the session; a null result
                            // restarts the loop with the same type.
                            case 3:
                                question = session.generateQuestion(type);
                                break;
                            case 4:
                                question = session.generateQuestion(type);
                                break;
                            case 2:
                                // Maps the level to the first canSupply argument: level 0 gives 2,
                                // level 1 gives 3, and any other level gives 4 plus 1 to 3 when
                                // nextDouble exceeds 0.05, so 5 to 7 about 95% of the time and
                                // exactly 4 otherwise.
                                switch (session.options.difficulty) {
                                    case 0:
                                        difficulty = 2;
                                        break;
                                    case 1:
                                        difficulty = 3;
                                        break;
                                    default:
                                        difficulty = 4 + (Random.Default.nextDouble() > 0.05 ? Random.Default.nextInt(3) + 1 : 0);
                                        break;
                                }

                                // The second and fourth arguments also rise with the level: 5 and
                                // 0.25 at level 0, 7 and 0.6 at level 1, 15 and 1 otherwise. If
                                // canSupply returns false, question stays null and the loop
                                // retries.
                                if (session.canSupply(difficulty, session.options.difficulty == 0 ? 5 : (session.options.difficulty == 1 ? 7 : 15), 0, session.options.difficulty == 0 ? 0.25f : (session.options.difficulty == 1 ? 0.6f : 1))) {
                                    DataCache dataCache = (DataCache) navigator.cache;

                                    // Gather answers to the question.
                                    int currentOpening = navigator.currentNode().openingId;
                                    ArrayList<String> openingNames = new ArrayList<>();

                                    // Add the correct answer first.
                                    openingNames.add(session.bank.getOpeningName(currentOpening));

                                    switch (session.options.difficulty) {
                                        case 0:
                                        case 1:
                                            // Add some random answers.
                                            while (openingNames.size() < (session.options.difficulty == 0 ? 3 : 4)) {
                                                // Repeats until the list holds 3 names at level 0 or
                                                // 4 at level 1, each time reading a random cached
                                                // node whose index is below offsets.size() and
                                                // offering that node's opening name.
                                                QuizSession.addIfDistinct(session.bank.getOpeningName(dataCache.readNode(Random.Default.nextInt(((List) dataCache.offsets).size()), false).openingId), openingNames);
                                            }
                                            break;
                                        case 2:
                                            // Get openings before it.
                                            TreeNode descendant = navigator.currentNode();

                                            // Walks up at most three ancestors; at each step the
                                            // other children of the parent supply names, and the
                                            // walk stops once the list holds 3. Near the root
                                            // fewer than 3 names can result, which the later check
                                            // on requiredAnswers, 3 at this level, rejects.
                                            for (int i = 0; i < 3 && descendant.parent != null; descendant = descendant.parent, i++) {
                                                int currentId = descendant.id;
                                                for (NodeLabeler label : descendant.parent.children) {
                                                    if (label.child.id != currentId) {
                                                        QuizSession.addIfDistinct(session.bank.getOpeningName(label.child.openingId), openingNames);
                                                        if (openingNames.size() == 3) {
                                                            break;
                                                        }
                                                    }
                                                }

                                                // The inner break only leaves the loop over
                                                // children, so the size is tested again to leave the
                                                // ancestor loop as well.
                                                if (openingNames.size() == 3) {
                                                    break;
                                                }
                                            }

                                            break;
                                        default:
                                            throw new RuntimeException("Unhandled difficulty level: " + session.options.difficulty);
                                    }

                                    // The current node id becomes the id the asked history stores
                                    // for type 2, and index 0 is the correct answer because the
                                    // current opening's name was added first.
                                    question = new Question(2, navigator.currentNode().id);
                                    for (int i = 0; i < openingNames.size(); i++) {
                                        question.answers.add(new Answer(openingNames.get(i), "", i == 0));
                                    }
                                } else {
                                    question = null;
                                }
                                break;
                            case 1:
                                // These starting values are replaced by the switch for every
                                // level: level 0 ends with threshold 9000 and depths 2 to 5, level
                                // 1 with 2000 and 4 to 6, and any other level with 1 and 6 to 15.
                                int threshold = 0;
                                int depthLevel = 4;
                                int maxDepth = session.options.difficulty == 0 ? 5 : 15;

                                switch (session.options.difficulty) {
                                    case 0:
                                        threshold = 9000;
                                        maxDepth = 5;
                                        depthLevel = 2;
                                        break;
                                    case 1:
                                        threshold = 2000;
                                        maxDepth = 6;
                                        depthLevel = 4;
                                        break;
                                    default:
                                        threshold = 1;
                                        depthLevel = 6;
                                        break;
                                }

                                ArrayList<OpeningRecord> records = new ArrayList<>();

                                // Get openings by depth range.
                                OpeningIndex index = GameTextKt.get();
                                Integer minDepthValue = depthLevel;
                                Integer maxDepthValue = maxDepth;
                                if (minDepthValue == null && maxDepthValue == null) {
                                    throw new IllegalArgumentException("No depth set");
                                }
                                // Looks up opening ids by depth in the range from depthLevel to
                                // maxDepth, with both bounds passed as bytes.
                                ArrayList<Integer> nameByDepth = ((BinaryIndex) index.depthIndex.getValue()).find(
                                        (byte) (minDepthValue != null ? minDepthValue.intValue() : 0),
                                        maxDepthValue != null ? (byte) maxDepthValue.intValue() : (byte) 127);

                                // Get openings by gc range.
                                Integer minGames = threshold;
                                if (minGames == null) {
                                    throw new IllegalArgumentException("No gc set");
                                }
                                // Looks up opening ids whose game count lies in the range starting
                                // at threshold and ending at Integer.MAX_VALUE.
                                ArrayList<Integer> nameByGames = ((BinaryIndex) GameTextKt.get().gcIndex.getValue()).find(minGames.intValue(), Integer.MAX_VALUE);

                                // Get intersection of these sets.
                                Set<Integer> result = new LinkedHashSet<>(nameByDepth);
                                // The LinkedHashSet drops duplicate ids and keeps the depth
                                // index's order, and retainAll then leaves only ids found by both
                                // lookups.
                                result.retainAll(nameByGames);

                                for (int openingId : result) {
                                    records.add(GameTextKt.get().getOpening(openingId));
                                }

                                // Pick a random opening of the intersection.
                                if (records.isEmpty()) {
                                    // When no opening meets both ranges, this exception leaves
                                    // doInBackground; unlike the other types, this case is not
                                    // retried.
                                    throw new NoSuchElementException("Collection is empty.");
                                }
                                OpeningRecord record = records.get(Random.Default.nextInt(records.size()));

                                // The first entry's count is passed to the question where type 2
                                // passes a node id, so repeats of type 1 are checked against this
                                // count rather than against the opening id.
                                int minMoves = ((NamedCount) record.entries.get(0)).count;

                                question = new Question(1, minMoves);

                                question.answers.add(new Answer("RIGHT", "", true));
                                question.answers.add(new Answer("WRONG", "", false));
                                // The chosen record travels with the question in data, because the
                                // two answers alone carry no opening.
                                question.data = record;

                                // Type 1 reads nothing from the navigator, so the reset only
                                // changes what later questions find in the shared navigator.
                                navigator.reset(false);

                                break;
                            default:
                                throw new RuntimeException("Unhandled question type: " + type);
                        }

                        // Retrying keeps the same type and raises attempts, which moves the loop
                        // toward the history reset.
                        if (question == null) {
                            continue;
                        }

                        // Check if the question is right.
                        switch (type) {
                            // Type 1 always carries one right and one wrong answer, so the answer
                            // checks are skipped and only the duplicate test applies.
                            case 1:
                                break;
                            default:
                                // For example, level 0 gives max(0, -1) + 2 = 2 required and 3 + 0
                                // = 3 allowed, level 1 gives 2 required and 5 allowed, and level 2
                                // gives 3 required with no practical cap.
                                int requiredAnswers = Math.max(0, session.options.difficulty - 1) + 2;
                                int maxAnswers = session.options.difficulty == 2 ? 999999 : 3 + session.options.difficulty * 2;

                                // Discard wrong answers if there are too many of them.
                                while (question.answers.size() > maxAnswers) {
                                    // countIncorrect() is used as the number of wrong answers still
                                    // removable; the inner loop removes the r-th wrong answer at
                                    // random.
                                    int remaining = question.countIncorrect();
                                    if (remaining == 0) {
                                        break;
                                    }
                                    boolean deleted = false;
                                    int r = Random.Default.nextInt(remaining);
                                    int i = 0;
                                    for (int j = 0; j < question.answers.size(); j++) {
                                        Answer answer = question.answers.get(j);
                                        if (!answer.correct) {
                                            if (i == r) {
                                                question.answers.remove(answer);
                                                deleted = true;
                                                break;
                                            } else {
                                                i++;
                                            }
                                        }
                                    }
                                    if (!deleted) {
                                        break;
                                    }
                                }

                                // The question must keep at least one wrong answer, at least one
                                // correct answer and at least `requiredAnswers` answers.
                                if (question.countIncorrect() <= 0 || question.answers.isEmpty()) {
                                    continue;
                                }
                                int correctAnswers = 0;
                                for (Answer answer : question.answers) {
                                    if (answer.correct && ++correctAnswers < 0) {
                                        throw new ArithmeticException("Count overflow has happened.");
                                    }
                                }
                                if (correctAnswers <= 0 || question.answers.size() < requiredAnswers) {
                                    continue;
                                }
                                // This break leaves only the checking switch, not the retry loop,
                                // so an accepted question still goes through the duplicate test
                                // below.
                                break;
                        }

                        // Skip questions that have already been asked.
                        questions = session.cache.get(question.type);
                        // A history list is created the first time a question type is used and is
                        // stored in session.cache, the same map whose lists are cleared after 5000
                        // attempts.
                        if (questions == null) {
                            questions = new ArrayList<>();
                            session.cache.put(question.type, questions);
                        }
                        // Only an id not yet asked for this type ends the loop; an id already
                        // asked makes the loop build another question of the same type.
                        if (!questions.contains(question.nodeId)) {
                            break;
                        }
                    }

                    // Set it as asked.
                    questions.add(question.nodeId);

                    // Randomize order of answers to make it less obvious which one is the right answer.
                    Collections.shuffle(question.answers);

                    // Save the question.
                    session.currentQuestion = question;
                    // Reached only after a question has been stored, so the index counts questions
                    // actually produced.
                    session.questionIndex++;
                    return null;
                }

                // Returned once the configured count is reached with the session left unchanged;
                // onPostExecute still calls showQuestion on an attached fragment.
                return null;
            }
            default: {
                // The query is the first execute argument, as in the rerun that onPostExecute
                // starts.
                String query = (String) args[0];

                ArrayList openings = null;
                try {
                    // A failed search is logged and gives null, which onPostExecute then sets as
                    // the adapter's items.
                    openings = GameTextKt.get().search(query);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.logException(e);
                }
                return openings;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.kind) {
            case 0: {
                WeakReference fragmentRef = (WeakReference) this.source;
                Fragment fragment = (Fragment) fragmentRef.get();
                QuizFragment quizFragment = (QuizFragment) (fragment != null && fragment.isAdded() ? fragment : null);

                if (quizFragment != null) {
                    // showQuestion reads the question that doInBackground stored in the session,
                    // and the loading indicator is hidden only after it has run.
                    quizFragment.showQuestion();
                }
                if (quizFragment != null) {
                    QuizFragment.showLoading(quizFragment, false);
                    return;
                }
                return;
            }
            default: OpeningSearchFragment fragment = (OpeningSearchFragment) source;

                // Cleared before the detach check, so a detached fragment is never left marked as
                // searching.
                fragment.searching = false;

                // Skip if the fragment is detached.
                if (fragment.getContext() == null) return;

                // Set new results.
                fragment.adapter.items = (List) result;
                // The whole list is replaced, so the adapter is told that all of its data changed.
                fragment.adapter.notifyDataSetChanged();

                // If there is a newer query, run search again
                if (fragment.pendingQuery != null && ! fragment.searching) {
                    String query = fragment.pendingQuery;
                    fragment.pendingQuery = null;
                    (new DataLoadTask(fragment)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{query});
                }
        }
    }
}
