/*
 * Adapts a Retrofit callback to a ResultCallback. Subclasses receive only the body of a successful
 * response through onSuccess. Network failures, and responses that are not successful, go to the
 * listener's onError, the latter as an HTTPErrorException naming the status code.
 */
package app.openings;


import net.zalneza.commonlib.util.RetrofitCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback implements Callback {
    public final ResultCallback listener;

    public abstract void onSuccess(Object response);

    public final void onFailure(Call call, Throwable t) {
        this.listener.onError(t);
    }

    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            return;
        }
        this.listener.onError(new RetrofitCallback.HTTPErrorException(
                "Server returned HTTP " + response.code()));
    }

    public ApiCallback(ResultCallback listener) {
        this.listener = listener;
    }
}
