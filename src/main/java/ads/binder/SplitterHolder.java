/*
 * Holds a single shared SplitterBase instance in INSTANCE.
 */
package ads.binder;

public final class SplitterHolder extends SplitterBase {
   public static final SplitterHolder INSTANCE = new SplitterHolder();
}
