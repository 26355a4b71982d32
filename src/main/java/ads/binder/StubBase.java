/*
 * Base stub for AdapterInterface types, which attaches itself under a null descriptor.
 */
package ads.binder;

public abstract class StubBase extends BinderStub implements AdapterInterface {

 public static final int  DEFAULT_FLAGS = 0;
    
 protected StubBase() {
   super(null);
}


}
