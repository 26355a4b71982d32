/*
 * Routes URL-update results to one of two public callbacks, chosen by kind. Kind 0 means the
 * callback is an UpdateImpressionUrlsCallback, and any other value means an
 * UpdateClickUrlCallback. Errors reach onFailure unchanged, and impression successes receive the
 * whole list.
 */
package ads.binder;

import android.net.Uri;

import com.google.android.gms.ads.query.UpdateClickUrlCallback;
import com.google.android.gms.ads.query.UpdateImpressionUrlsCallback;

import java.util.ArrayList;

public final class UrlUpdateCallbackStub extends UpdateUrlsCallbackStub {
    public final int kind;
    public final Object callback;

    public UrlUpdateCallbackStub(Object callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onErrorMessage(String errorMessage) {
        switch (kind) {
            case 0 -> {
                UpdateImpressionUrlsCallback cb = (UpdateImpressionUrlsCallback) callback;
                cb.onFailure(errorMessage);
            }
            default -> {
                UpdateClickUrlCallback cb = (UpdateClickUrlCallback) callback;
                cb.onFailure(errorMessage);
            }
        }
    }

    @Override
    public final void onUrlList(ArrayList uriList) {
        switch (kind) {
            case 0 -> {
                UpdateImpressionUrlsCallback cb = (UpdateImpressionUrlsCallback) callback;
                cb.onSuccess(uriList);
            }
            default -> {
                // A click update yields a single URI, so only the first element is passed on; an
                // empty list makes get(0) throw IndexOutOfBoundsException.
                Uri first = (Uri) uriList.get(0);
                UpdateClickUrlCallback callback = (UpdateClickUrlCallback) UrlUpdateCallbackStub.this.callback;
                callback.onSuccess(first);
            }
        }
    }
}
