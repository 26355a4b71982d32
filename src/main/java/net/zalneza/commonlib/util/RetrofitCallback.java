package net.zalneza.commonlib.util;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * Both failure paths go to onError, which the concrete subclass implements.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(Throwable error);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Non-2xx responses go to the same listener as transport failures, never to onSuccess.
        if (response.isSuccessful()) {
            // The body may be null, for example on a 204 response.
            onSuccess(response.body());
        } else {
            final var exception = new HTTPErrorException(
                "Server returned HTTP " + response.code()
            );

            // Errors are handed to the listener held by the concrete subclass
            onError(exception);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable error) {
        onError(error);
    }

    /**
     * Message carries the status code, e.g. "Server returned HTTP 404".
     */
    public static final class HTTPErrorException extends RuntimeException {
        public HTTPErrorException(String message) {
            super(message);
        }
    }
}
