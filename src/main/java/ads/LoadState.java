/*
 * Lists the three stages of an ad load: not started, in progress, finished.
 */
package ads;

public enum LoadState {
    NotLoaded,
    Loading,
    Loaded
}
