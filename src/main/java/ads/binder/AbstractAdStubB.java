package ads.binder;

/**
 * Base mediation stub with no descriptor, passed as null to the parent.
 */
public abstract class AbstractAdStubB extends BaseFragment implements MediationInterface {
    public static final int defaultValue = 0;

    protected AbstractAdStubB() {
        super(null);
    }
}
