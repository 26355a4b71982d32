package app.config;

import com.google.android.ump.FormError;

/**
 * Callback that receives a {@link FormError} describing an error.
 */
public interface ErrorCallback {
  /**
   * Called with the error result.
   *
   * @param info The error result.
   */
  void onError(FormError info);
}
