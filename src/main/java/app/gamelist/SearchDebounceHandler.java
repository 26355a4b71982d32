package app.gamelist;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs the pending query once the typing delay has passed, so the DataLoadTask is not started while the user is still typing.
 */
public final class SearchDebounceHandler extends Handler {

    public final WeakReference fragmentRef;

    public SearchDebounceHandler(OpeningSearchFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        OpeningSearchFragment fragment;
        String pendingQuery;

        int what = msg.what;
        // Message 101 matches the code SearchTextWatcher and OpeningSearchFragment post; a
        // collected fragment or no pending query makes this a no-op.
        if (what == 101 && (fragment = (OpeningSearchFragment) this.fragmentRef.get()) != null && (pendingQuery = fragment.pendingQuery) != null) {
            // While a search runs the query stays pending instead of being cleared, so it is not
            // lost.
            if (!fragment.searching) {
                fragment.pendingQuery = null;
                (new DataLoadTask(fragment)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{pendingQuery});
            }

        }
    }
}
