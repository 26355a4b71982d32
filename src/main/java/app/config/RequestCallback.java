package app.config;

import app.consent.FormRequest;

/**
 * Callback that receives a {@link FormRequest}.
 */
public interface RequestCallback {
  /**
   * Called when a request is available.
   *
   * @param request The request.
   */
  void onRequest(FormRequest request);
}
