package ads;

import app.promo.StorePlatform;

/**
 * A placement's ad units on one store platform: the default one, the one for users without a
 * consent platform, and the one used when consent is partial (CS0).
 */
public final class AdUnitPlatform {
    public final StorePlatform platform;
    /**
     * Only the default unit is set by the constructor; the other two stay null until assigned.
     */
    public AdUnit defaultRequest;
    public AdUnit noCcmpRequest;
    public AdUnit cs0Request;

    public AdUnitPlatform(StorePlatform platform, AdUnit defaultRequest) {
        this.platform = platform;
        this.defaultRequest = defaultRequest;
    }
}
