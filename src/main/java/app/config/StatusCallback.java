package app.config;

import app.model.ResultInfo;

/**
 * Callback that receives a {@link ResultInfo}.
 */
public interface StatusCallback {
  /**
   * Called with the delivered result.
   *
   * @param info The delivered result.
   */
  void onStatus(ResultInfo info);
}
