package ads;

/**
 * The ad networks a placement's ad unit can name.
 */
public enum AdNetwork {
    /**
     * Each AdUnit pairs one of these with its id on that network.
     */
    None,
    Admob,
    UnityLevelPlay
}
