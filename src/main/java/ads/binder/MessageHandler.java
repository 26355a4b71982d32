/*
 * Handler bound to a given looper that also stores a mode number. dispatchMessage passes every
 * message to Handler.dispatchMessage whatever the mode, so dispatch follows the standard Handler
 * order, including any Callback given to the second constructor.
 */
package ads.binder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    public final int mode;

    public MessageHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        Looper.getMainLooper();
    }


    public MessageHandler(Looper looper, Callback callback, int mode) {
        super(looper, callback);
        this.mode = mode;
        Looper.getMainLooper();
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                super.dispatchMessage(msg);
                break;
            }
            default: {
                super.dispatchMessage(msg);
            }
        }

    }

}
