/*
 * Abstract BinderStub base for RemoteAdsMarker services that passes a null descriptor to
 * BinderStub.
 */
package ads.binder;

public abstract class AbstractAdServiceStub extends BinderStub implements RemoteAdsMarker {
  public static final int DEFAULT_CODE = 0;

  protected AbstractAdServiceStub() {
    super(null);
  }
}
