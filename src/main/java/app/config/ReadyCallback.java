package app.config;

import app.model.ResultInfo;

/**
 * Callback that receives a {@link ResultInfo} once ready.
 */
public interface ReadyCallback {
  /**
   * Called with the delivered result.
   *
   * @param info The delivered result.
   */
  void onReady(ResultInfo info);
}
