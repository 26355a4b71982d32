/*
 * Base for binder stubs that are also an AdManagerCreator, passing a null descriptor to
 * BinderStub.
 */
package ads.binder;

public abstract class AbstractAdManagerStub extends BinderStub implements AdManagerCreator {
   public static final int TYPE_DEFAULT = 0;

   protected AbstractAdManagerStub() {
      super((String)null);
   }
}
