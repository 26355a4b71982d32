/*
 * Feeds every text change into the search fragment's debounce. The new text becomes the pending
 * query, and any queued search message is replaced by one that fires 300 ms later.
 */
package app.gamelist;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final OpeningSearchFragment fragment;

    public SearchTextWatcher(OpeningSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence query, int start, int before, int count) {
        String text = query.toString();
        fragment.pendingQuery = text;
        Handler handler = fragment.handler;

        int EVENT_SEARCH_QUERY = 101;
        // Removing first means that typing "s", "i", "c" within 300 ms leaves a single message,
        // which searches "sic".
        handler.removeMessages(EVENT_SEARCH_QUERY);
        handler.sendMessageDelayed(handler.obtainMessage(EVENT_SEARCH_QUERY), 300L);
    }
}
