package app.config;

/**
 * Declares a single onConsentInfoUpdateSuccess() call, made once a consent info update succeeds.
 */
public interface OnConsentInfoUpdateSuccessListener {
  /**
   * Takes no arguments, so the updated consent state must be read elsewhere.
   */
  void onConsentInfoUpdateSuccess();
}
