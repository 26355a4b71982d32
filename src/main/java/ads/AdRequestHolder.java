package ads;

/**
 * One ad unit: the network that serves it and its id there.
 */
public final class AdRequestHolder {
    public final AdNetwork network;
    public final String adId;

    public AdRequestHolder(AdNetwork network, String adId, int unused) {
        this.network = network;
        this.adId = adId;
    }
}
