package app.quiz;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

import app.openings.NodeLabeler;

/**
 * Orders nodes by their total count, highest first.
 */
public final class ScoreComparator implements Comparator {

    // Side to move in the compared position.
    public final int side;

    /**
     * @param side Side to move in the compared position.
     */
    public ScoreComparator(int side) {
        this.side = side;
    }

    /**
     * Reverse compare two nodes to rank them in order of highest total count first.
     * @param o1 Node whose count is compared with the second node's.
     * @param o2 Node whose count is compared with the first node's.
     * @return 0 if counts are equal, &gt; 0 if the count of o2 is higher, and &lt; 0 if
     * the count of o1 is higher.
     */
    @Override
    public final int compare(Object o1, Object o2) {

        // Elements that are not NodeLabeler instances throw ClassCastException here.
        NodeLabeler first = (NodeLabeler) o1;
        NodeLabeler second = (NodeLabeler) o2;

        // The second node is passed first, so larger totals sort earlier. For example, counts 10
        // and 40 put the 40 node ahead.
        return (side 
            != 2) ? Intrinsics.compare(second.child
                .totalCount(), first.child
                    .totalCount()) : Intrinsics.compare(second.child
                .totalCount(), first.child.totalCount());
    }
}
