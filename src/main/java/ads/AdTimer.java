/*
 * Pairs a counter, starting at zero, with a timestamp given on construction.
 */
package ads;

public final class AdTimer {
    public int count;
    public long timestamp;

    public AdTimer(long timestamp) {
        this.timestamp = timestamp;
    }
}
