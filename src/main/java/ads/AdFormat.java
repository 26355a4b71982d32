package ads;

/**
 * The kinds of placement.
 */
public enum AdFormat {
    /**
     * DefaultAdPlacements uses only Banner and Interstitial of these.
     */
    Banner,
    Interstitial,
    Rewarded,
    Native
}
