/*
 * Callback contract with one method that delivers a Result and a separate completion notification.
 */
package signin;

import api.BaseCallback;
import response.Result;

public interface ResultCallback extends BaseCallback {
    void onResult(Result result);

    void onFinished();
}
