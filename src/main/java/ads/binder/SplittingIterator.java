/*
 * Concrete splitting iterator; the chunking logic lives in SplittingIteratorBase.
 */
package ads.binder;

public final class SplittingIterator extends SplittingIteratorBase {
   public SplittingIterator(SplitterSource splitter, CharSequence input) {
      super(splitter, input);
   }
}
