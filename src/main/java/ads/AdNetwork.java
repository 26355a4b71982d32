package ads;

/**
 * The ad networks a placement's ad unit can name; the ordinals are switched on.
 */
public enum AdNetwork {
    None,
    Admob,
    UnityLevelPlay
}
