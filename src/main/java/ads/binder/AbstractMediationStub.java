/*
 * Abstract binder stub for MediationInterface, passing a null descriptor string.
 */
package ads.binder;

public abstract class AbstractMediationStub extends BaseFragment implements MediationInterface {
    public static final int defaultValue = 0;

    protected AbstractMediationStub() {
        super(null);
    }
}
