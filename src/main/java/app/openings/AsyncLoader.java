package app.openings;

import android.os.AsyncTask;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.Executor;

public final class AsyncLoader extends AsyncTask<Void, Object, Object> {

    public final ResultCallback callback;
    public final Function0 work;
    public Exception error;

    public AsyncLoader(ResultCallback resultReceiver, Function0 dataLoader) {
        callback = resultReceiver;
        work = dataLoader;

        Executor executor = AsyncTask.SERIAL_EXECUTOR;
        this.executeOnExecutor(executor, (Void[])new Void[0]);
    }

    @Override
    public final Object doInBackground(Void[] dummy) {
        Object result;
        try {
            result = work.invoke();
        } catch (Exception e) {
            error = e;
            result = null;
        }
        return result;
    }

    // A null result is reported as an error, carrying the caught exception if any.
    @Override
    public final void onPostExecute(Object result) {
        ResultCallback rec = callback;
        if (result != null) {
            rec.onSuccess(result);
        } else {
            rec.onError(error);
        }
    }
}
