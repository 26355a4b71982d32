package events;

/**
 * Asks to show the premium offer: posted by GameListFragment.
 */
public final class ShowPremiumEvent {
}
