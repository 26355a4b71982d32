/*
 * Creates an opening index's binary lookup files on demand, as the factory behind OpeningIndex's
 * two Lazy fields. Kind 0 builds the depth index with READ_BYTE and READ_DEPTH readers. Other
 * kinds build the gc index with the two gc readers. Both paths throw while the owner's prefix is
 * null, so the prefix must be set before either Lazy is first read.
 */
package app.openings;

import kotlin.jvm.functions.Function0;

import java.io.File;

import app.sortedindex.BinaryIndex;
import app.sortedindex.IndexFile;

import kotlin.jvm.internal.Lambda;

public final class IndexFactory extends Lambda implements Function0 {
    public final int kind;
    public final OpeningIndex owner;

    @Override
    public final Object invoke() {
        // Both branches call createIndex, which switches on kind again by itself.
        switch (this.kind) {
            case 0:
                return createIndex();
        }
        return createIndex();
    }

    // Kind 0 opens the depth index, any other kind the gc index.
    public final BinaryIndex createIndex() {
        BinaryIndex result;
        File indexFile;
        switch (this.kind) {
            case 0: {
                OpeningIndex openingIndex = this.owner;
                String prefix = openingIndex.prefix;
                if (prefix != null) {
                    indexFile = new File(openingIndex.directory,
                            String.format("%s_depth.index", prefix));
                    result = new BinaryIndex(new IndexFile(indexFile), 5, ReaderFunction.READ_BYTE,
                            ReaderFunction.READ_DEPTH);
                } else {
                    throw new RuntimeException("This instance is not initialized");
                }
                break;
            }
            default: {
                OpeningIndex openingIndex = this.owner;
                String prefix = openingIndex.prefix;
                if (prefix == null) {
                    throw new RuntimeException("This instance is not initialized");
                }
                indexFile = new File(openingIndex.directory, String.format("%s_gc.index", prefix));
                result = new BinaryIndex(new IndexFile(indexFile), 8, ReaderFunction.READ_GC_KEY,
                        ReaderFunction.READ_GC_VALUE);
            }
        }

        return result;
    }

    public IndexFactory(OpeningIndex owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
