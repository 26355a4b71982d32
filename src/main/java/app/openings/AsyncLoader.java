/*
 * Runs a supplied function off the main thread and reports its outcome to a ResultCallback on the
 * main thread. Construction starts the task at once on AsyncTask's serial executor, so loaders run
 * one after another, never in parallel.
 */
package app.openings;

import android.os.AsyncTask;

import kotlin.jvm.functions.Function0;

public final class AsyncLoader extends AsyncTask<Void, Object, Object> {

    public final ResultCallback callback;
    public final Function0 work;
    public Exception error;

    public AsyncLoader(ResultCallback resultReceiver, Function0 dataLoader) {
        callback = resultReceiver;
        work = dataLoader;

        this.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
    }

    @Override
    public final Object doInBackground(Void[] dummy) {
        Object result;
        try {
            result = work.invoke();
        } catch (Exception e) {
            // The exception is kept in this field on the worker thread and read later in
            // onPostExecute; AsyncTask runs the two in that order.
            error = e;
            result = null;
        }
        return result;
    }

    // A null result is reported as an error, carrying the caught exception if any.
    @Override
    public final void onPostExecute(Object result) {
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError(error);
        }
    }
}
