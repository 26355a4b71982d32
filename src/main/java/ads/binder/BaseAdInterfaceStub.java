/*
 * Abstract BinderStub base for AdSessionInterface that passes a null descriptor to BinderStub.
 */
package ads.binder;

public abstract class BaseAdInterfaceStub extends BinderStub implements AdSessionInterface {
  public static final int DEFAULT_CODE = 0;

  protected BaseAdInterfaceStub() {
    super(null);
  }
}
