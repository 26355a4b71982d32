package ads;

/**
 * The banner listener of AdMobManager's banners.
 */
public final class AdListener extends com.google.android.gms.ads.AdListener {
    /**
     * The manager is not kept, and no listener callback is overridden.
     */
    public AdListener(AdMobManager manager) {
    }
}
