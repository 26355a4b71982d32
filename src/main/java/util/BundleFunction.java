package util;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.gamelist.QuizFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.ui.BookmarksActivity;

/**
 * One callback class for several jobs, chosen by kind: 2 opens the bookmarks and 3 moves the quiz
 * on, both once the interstitial is over; 4 names the rate prompt's placement in its bundle; 5 fills the analytics bundle of a purchase request.
 */
public final class BundleFunction extends Lambda implements Function1 {
    /**
     * Kinds other than 2, 3 and 4 fall to default and do nothing.
     */
    public final int kind;
    public final Object target;

    public BundleFunction(int kind, Object target) {
        // Declares the arity of the function, one argument, to the Kotlin Lambda base.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 2: {
                // value is ignored here and in kind 3. target must be an AppCompatActivity, or the
                // cast throws.
                AppCompatActivity activity = (AppCompatActivity) this.target;
                activity.startActivity(new Intent(activity, BookmarksActivity.class));
                break;
            }
            case 3: {
                Fragment fragment = ((AppCompatActivity) this.target).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // Does nothing when the container holds no QuizFragment.
                if (fragment instanceof QuizFragment) {
                    ((QuizFragment) fragment).finishQuiz();
                }
                break;
            }
            // Here value must be a Bundle and target must be a String.
            case 4:
                // The rate prompt's click event names the placement it was shown in.
                ((android.os.Bundle) value).putString("source", (String) this.target);
                break;
            default:
                // The purchase request event carries no fields, so the bundle stays empty.
                break;
        }
        // Always returns Unit, whatever the kind.
        return Unit.INSTANCE;
    }
}
