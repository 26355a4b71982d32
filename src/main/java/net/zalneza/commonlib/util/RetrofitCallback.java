package net.zalneza.commonlib.util;

import g4.i_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t4.a_2;

/**
 * Every instance must also be an a_2.b_2, since both failure paths cast this and would otherwise
 * throw ClassCastException.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Non-2xx responses go to the same listener as transport failures, never to onSuccess.
        if (response.isSuccessful()) {
            // The body may be null, for example on a 204 response.
            onSuccess(response.body());
        } else {
            final var exception = new HTTPErrorException(
                i_2.j("Server returned HTTP ", response.code())
            );

            // Errors are handed to the listener held by the concrete subclass
            ((a_2.b_2) this).a.b(exception);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable error) {
        ((a_2.b_2) this).a.b(error);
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
