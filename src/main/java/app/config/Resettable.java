package app.config;

/**
 * Declares a single reset() call; what it restores is up to each implementer.
 */
public interface Resettable {
  void reset();
}
