package events;

/**
 * A new session began: posted by SessionManager; AdManager restarts the interstitial pacing.
 */
public final class SessionStartEvent {
}
