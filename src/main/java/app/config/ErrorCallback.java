package app.config;

import app.model.ResultInfo;

/**
 * Callback that receives a {@link ResultInfo} describing an error.
 */
public interface ErrorCallback {
  /**
   * Called with the error result.
   *
   * @param info The error result.
   */
  void onError(ResultInfo info);
}
