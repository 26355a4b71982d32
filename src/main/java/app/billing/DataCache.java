/*
 * Loads and walks an opening tree stored as offset-indexed records, or, in its second form,
 * batches preference writes; the three Object fields mean different things depending on the
 * constructor. The file constructor reads an offset table and then the root node. readNode seeks
 * store to a record and decodes the node plus one level of children, and isReachable follows
 * parentIds through readNode. flush works only on the purchase form and readNode only on the file
 * form.
 */
package app.billing;

import android.content.SharedPreferences;

import app.common.MutablePair;
import kotlin.jvm.functions.Function0;
import app.sortedindex.DataReader;
import app.sortedindex.RandomAccessReader;
import kotlin.io.CloseableKt;
import app.openings.NodeLabeler;
import app.openings.TreeNode;
import chess.Move;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DataCache {
    public final Object offsets;
    public final Object store;
    public final Object rootOrQueue;

    /**
     * Header format: an int count n followed by n int offsets, one per node index. store and
     * offsets are assigned before readNode(0, true) because readNode seeks through both, and node
     * 0 becomes the root.
     */
    public DataCache(RandomAccessReader reader, File f) throws IOException {
        this.store = reader;
        FileInputStream fis = new FileInputStream(f);
        BufferedInputStream bis = new BufferedInputStream(fis, 8192);
        try {
            List readList = new ArrayList();
            DataInputStream dataInputStream = new DataInputStream(bis);
            int readInt = dataInputStream.readInt();
            for (int i = 0; i < readInt; i++) {
                readList.add(dataInputStream.readInt());
            }
            this.offsets = readList;
            this.rootOrQueue = this.readNode(0, true);
        } catch (Throwable th) {
            // closeFinally closes the stream on both paths; on failure the original throwable is
            // rethrown and any close error is added to it as suppressed.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(bis, th);
            }
        }
        CloseableKt.closeFinally(bis, null);
    }

    /**
     * Runs queued operations in insertion order so their puts land in the shared editor, commits
     * them with one apply, then clears the queue so the next flush does not rerun them; on the
     * file form the casts throw ClassCastException.
     */
    public final void flush() {
        for (Function0 operation : ((ArrayList<Function0>) this.rootOrQueue)) {
            operation.invoke();
        }
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.store;
        editor.apply();

        List list = (ArrayList) this.rootOrQueue;
        list.clear();
    }

    /**
     * Walks parent links upward depth-first and gives up after 30 levels: start 5 with parents
     * [2], and node 2 with parents [0], reaches target 0 at depth 2.
     */
    public final boolean isReachable(int startNode, int targetNode, int depth) {
        if (startNode == targetNode) {
            return true;
        }
        if (depth < 30) {
            int[] parentIds = this.readNode(startNode, true).parentIds;
            for (int nextNode : parentIds) {
                if (isReachable(nextNode, targetNode, depth + 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final TreeNode readNode(int index, boolean includeChildren) {
        DataReader reader = (DataReader) this.store;
        reader.seek(((Number) ((List) this.offsets).get(index)).intValue());
        TreeNode node = new TreeNode();
        node.id = index;
        node.move = reader.readString();
        node.openingId = reader.readShort();
        node.blackWeight = reader.readInt();
        node.whiteWeight = reader.readInt();
        node.drawWeight = reader.readInt();
        if (!includeChildren) {
            return node;
        }
        byte childCount = reader.readByte();
        MutablePair[] placeholderChildren = new MutablePair[childCount];
        for (int i = 0; i < childCount; i++) {
            MutablePair pair = new MutablePair();
            pair.second = new NodeLabeler();
            pair.first = reader.readInt();

            NodeLabeler labeler = (NodeLabeler) pair.second;
            // The move is packed as 3-bit groups in a single short.
            short packedMove = reader.readShort();
            // Example: packedMove 5349 gives 2, 3, 4 and 5 from the low twelve bits and 1 from
            // bits 12 to 14, so the result is Move(2, 3, 4, 5, 1).
            int to = (packedMove >> 9) & 7;
            int from = (packedMove >> 6) & 7;
            int piece = (packedMove >> 3) & 7;
            int flags = packedMove & 7;
            labeler.move = new Move(to, from, piece, flags, (packedMove >> 12) & 7);
            placeholderChildren[i] = pair;
        }
        byte parentCount = reader.readByte();
        int[] parentIds = new int[parentCount];
        for (int i = 0; i < parentCount; i++) {
            parentIds[i] = reader.readInt();
        }
        node.parentIds = parentIds;
        // Children are decoded only after the parent ids are consumed, because each nested
        // readNode seeks the shared reader to another record and this record's position would be
        // lost; nested reads pass false, so grandchildren stay unread.
        for (int i = 0; i < childCount; i++) {
            MutablePair pair = placeholderChildren[i];
            ((NodeLabeler) pair.second).child = this.readNode(pair.first, false);
            node.children.add((NodeLabeler) pair.second);
        }
        return node;
    }

    /**
     * In this form offsets holds the purchase store, store is its preferences editor and
     * rootOrQueue is a queue of pending operations.
     */
    public DataCache(PurchaseStore purchases) {
        this.offsets = purchases;
        this.store = ((SharedPreferences) purchases.preferences).edit();
        this.rootOrQueue = new ArrayList();
    }
}
