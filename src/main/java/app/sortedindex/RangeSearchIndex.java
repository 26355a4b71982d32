/*
 * Answers inclusive key-range queries over count records, with subclasses supplying keyAt and
 * valueAt. The constructor reads count from the first four bytes of the IndexFile. find needs keys
 * in ascending order by index. It binary-searches for minValue and settles on a starting record
 * inside the range. It then collects values walking down while keys are at least minValue and up
 * while keys are at most maxValue.
 */
package app.sortedindex;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

public abstract class RangeSearchIndex implements Closeable
{

    public final int count;
    public final DataReader source;

    public RangeSearchIndex(IndexFile indexFile)
    {
        try
        {
            source = indexFile;
            indexFile.seek(0);
            // seek(0) first puts the stream at the count header.
            count = indexFile.stream.readInt();
        }
        catch(Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    public abstract Comparable keyAt(int i);

    public abstract Object valueAt(int i);

    @Override
    public final void close()
        throws IOException
    {
        source.close();
    }

    public final ArrayList find(Comparable minValue, Comparable maxValue)
    {
        // Equal bounds are allowed and select keys equal to both.
        if(minValue.compareTo(maxValue) > 0)
        {
            throw new IllegalArgumentException("minValue > maxValue");
        }
        int n = count;
        int last = n - 1;
        int low = 0;
        int high = last;
        int index;
        // Binary search for a key equal to minValue; a miss yields -(insertion point + 1).
        do
        {
            if(low > high)
            {
                index = -(low + 1);
                break;
            }
            index = (low + high) / 2;
            int cmp = keyAt(index).compareTo(minValue);
            if(cmp < 0)
            {
                low = index + 1;
                continue;
            }
            if(cmp <= 0)
            {
                break;
            }
            high = index - 1;
        } while(true);
        if(index < 0)
        {
            // With no records the search ends at once with index -1, and the result is empty.
            if(n == 0)
            {
                return new ArrayList();
            }
            // The insertion point is clamped to the last record when every key is below minValue.
            // Example: keys 10, 20, 30 and range 15..25 end the search with low 1, index -2, start
            // 1, key 20, in range.
            int start = Math.min(-index - 1, last);
            Comparable candidate = keyAt(start);
            // If the key at the insertion point is out of range, the next one is tried once; if it
            // is out too, no key lies in the range.
            if(candidate.compareTo(minValue) < 0 || candidate.compareTo(maxValue) > 0)
            {
                if(start + 1 < n)
                {
                    candidate = keyAt(start + 1);
                    index = start + 1;
                } else
                {
                    index = start;
                }
            } else
            {
                index = start;
            }
            if(candidate.compareTo(minValue) < 0 || candidate.compareTo(maxValue) > 0)
            {
                return new ArrayList();
            }
        }
        ArrayList arraylist = new ArrayList();
        // Values are added at index, then at lower indexes descending, then at higher ones
        // ascending. Example: keys 20, 20, 20 and range 20..20 find index 1 and give values for
        // records 1, 0, 2.
        arraylist.add(valueAt(index));
        int k = index - 1;
        while(k >= 0 && k <= last && keyAt(k).compareTo(minValue) >= 0)
        {
            arraylist.add(valueAt(k));
            k--;
        }
        // Each value is added in the loop update, only after its key passes the maxValue test.
        for(; ++index >= 0 && index <= last && keyAt(index).compareTo(maxValue) <= 0; arraylist.add(valueAt(index))) { }
        return arraylist;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
