/*
 * Receives either a result object or a throwable from an asynchronous operation.
 */
package app.openings;

public interface ResultCallback {
    void onSuccess(Object p1);
    void onError(Throwable e);
}
