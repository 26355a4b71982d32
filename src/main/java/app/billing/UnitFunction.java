package app.billing;

/** No-argument lambda that always returns {@code Unit}. */
public final class UnitFunction extends c5.i_2 implements b5.a_2 {
    /**
     * Shared instance built with arity 0, matching the no-argument a().
     */
    public static final UnitFunction INSTANCE = new UnitFunction(0);

    public UnitFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object a() {
        return s4.g_2.a;
    }
}
