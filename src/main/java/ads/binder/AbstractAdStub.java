/*
 * Abstract binder stub for NativeCustomTemplateAd, passing a null descriptor.
 */
package ads.binder;

public abstract class AbstractAdStub extends BaseFragment implements NativeCustomTemplateAd {
    public static final int defaultValue = 0;

    protected AbstractAdStub() {
        super(null);
    }
}
