package ads;

/**
 * One ad unit: the network that serves it and its id there.
 */
public final class AdUnit {
    public final AdNetwork network;
    public final String adId;

    /**
     * Both values are stored as given, without null checks.
     */
    public AdUnit(AdNetwork network, String adId) {
        this.network = network;
        this.adId = adId;
    }
}
