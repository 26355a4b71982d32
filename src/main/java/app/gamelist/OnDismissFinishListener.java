package app.gamelist;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the current activity when the dialog is dismissed.
 */
public final class OnDismissFinishListener implements DialogInterface.OnDismissListener {

    public final QuizFragment m_quizFragment;

    public OnDismissFinishListener(QuizFragment quizFragment) {
        m_quizFragment = quizFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

        // getActivity returns null once the fragment is detached, so finish is called only while
        // an activity is attached.
        final Activity activity = this.m_quizFragment.getActivity();

        // close the hosting activity
        if (activity != null)
            activity.finish();
    }
}
