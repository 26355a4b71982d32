/*
 * Orders NodeLabeler entries by the total game count of their child nodes, largest first; for
 * example, children with 50, 200 and 7 games sort as 200, 50, 7. Both arguments must be
 * NodeLabeler.
 */
package app.gamelist;

import app.openings.NodeLabeler;
import app.openings.TreeNode;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class MoveCountComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        NodeLabeler nodeLabeler = (NodeLabeler) o;
        TreeNode treeNode2 = ((NodeLabeler) o1).child;
        int totalCount = treeNode2.totalCount();
        TreeNode treeNode = nodeLabeler.child;
        int totalCount2 = treeNode.totalCount();
        // Descending by game count
        return Intrinsics.compare(totalCount, totalCount2);
    }
}
