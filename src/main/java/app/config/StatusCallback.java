package app.config;

import com.google.android.ump.FormError;

/**
 * Callback that receives a {@link FormError}.
 */
public interface StatusCallback {
  /**
   * Called with the delivered result.
   *
   * @param info The delivered result.
   */
  void onStatus(FormError info);
}
