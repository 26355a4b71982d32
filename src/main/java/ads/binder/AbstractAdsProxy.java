/*
 * Base binder proxy created with no remote binder and no descriptor.
 */
package ads.binder;

public abstract class AbstractAdsProxy extends BinderProxy {
   protected AbstractAdsProxy() {
      super(null, null);
   }
}
