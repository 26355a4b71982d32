package ads;

/**
 * The kinds of placement; the ordinals are switched on.
 */
public enum AdFormat {
    Banner,
    Interstitial,
    Rewarded,
    Native
}
