package app.config;

import com.google.android.ump.FormError;

/**
 * Callback that receives a {@link FormError} once ready.
 */
public interface ReadyCallback {
  /**
   * Called with the delivered result.
   *
   * @param info The delivered result.
   */
  void onReady(FormError info);
}
