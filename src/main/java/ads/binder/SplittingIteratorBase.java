/*
 * Iterates over an input text as consecutive pieces that are cut lazily, one piece for each call
 * to advance. hasNext runs advance, which cuts the next piece and keeps it in segment; next takes
 * that piece and resets the state so the following advance cuts a new one. position marks where
 * the next piece starts and becomes -1 once the input is used up, and limit counts how many more
 * pieces may be cut before the last piece takes all the remaining text.
 */
package ads.binder;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class SplittingIteratorBase implements Iterator {
   public final CharSequence input;
   public int limit;
   public int position;
   public String segment;
   public int state;

   /**
    * Starts in state 2 at position 0 with effectively no limit on pieces, so the first hasNext
    * cuts the first piece.
    */
   public SplittingIteratorBase(SplitterSource splitter, CharSequence input) {
      this.state = 2;
      this.position = 0;
      this.limit = Integer.MAX_VALUE;
      this.input = input;
   }

   // States: 1 = segment ready, 2 = not computed, 3 = done, 4 = computing.
   public final boolean advance() {
      int currentState = this.state;
      if (currentState != 4) {
         // In state 1 the cached piece is returned without cutting again, so hasNext may be called
         // many times in a row; state 3 stays finished.
         int ordinal = currentState - 1;
         if (currentState == 0) {
            throw null;
         } else {
            switch(ordinal) {
            case 0:
               return true;
            case 2:
               return false;
            default:
               // Setting state 4 before the work starts makes any reentrant call fail with an
               // IllegalStateException.
               this.state = 4;
               int start = this.position;
               String next = null;

               while(true) {
                  if (this.position != -1) {
                     // Segments are cut into fixed chunks of 4000 characters.
                     int end = this.position + 4000;
                     // For a 9000-character input the pieces are 0 to 4000 and 4000 to 8000; after
                     // that, end would be 12000, which reaches past the length, so the last piece
                     // is 8000 to 9000 and position becomes -1.
                     if (end >= ((SplittingIterator)this).input.length()) {
                        end = -1;
                     }

                     CharSequence text = this.input;
                     int stop;
                     // An empty input still yields one empty piece: end becomes -1, stop is 0, and
                     // the substring from 0 to 0 is returned.
                     if (end == -1) {
                        stop = text.length();
                        this.position = -1;
                     } else {
                        this.position = end;
                        stop = end;
                     }

                     if (end != start) {
                        if (start < stop) {
                           text.charAt(start);
                        }

                        if (start < stop) {
                           text.charAt(stop - 1);
                        }

                        int remaining = this.limit;
                        // When limit is down to 1, this piece runs to the end of the input and no
                        // further piece follows.
                        if (remaining == 1) {
                           stop = text.length();
                           this.position = -1;
                           if (stop > start) {
                              text.charAt(stop - 1);
                           }
                        } else {
                           this.limit = remaining - 1;
                        }

                        next = text.subSequence(start, stop).toString();
                        break;
                     }

                     end = start + 1;
                     this.position = end;
                     if (end > text.length()) {
                        this.position = -1;
                     }
                     continue;
                  }

                  // This is reached only once position is -1: no piece is produced and the
                  // iterator is marked done.
                  this.state = 3;
                  break;
               }

               this.segment = next;
               if (this.state != 3) {
                  this.state = 1;
                  return true;
               }

               return false;
            }
         }
      } else {
         throw new IllegalStateException();
      }
   }

   /**
    * Clears segment and sets state 2 so that the next advance cuts a fresh piece; throws
    * NoSuchElementException when advance finds nothing left.
    */
   public final Object nextSegment() {
      if (this.advance()) {
         this.state = 2;
         String current = this.segment;
         this.segment = null;
         return current;
      } else {
         throw new NoSuchElementException();
      }
   }

   public final void throwUnsupported() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean hasNext() {
      return this.advance();
   }

   @Override
   public final Object next() {
      return this.nextSegment();
   }

   @Override
   public final void remove() {
      this.throwUnsupported();
      throw null;
   }
}
