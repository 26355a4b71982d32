/*
 * Adapter-creator stub registered under the IAdapterCreator mediation client descriptor.
 */
package ads.binder;

public final class AdsServiceCreator  extends AdapterCreatorStub {
    public AdsServiceCreator()
    {
       super("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }
}
