/*
 * Forms a node in an opening move tree that carries weights per game result. totalCount sums the
 * white, black and draw weights, and children pair moves with their child nodes.
 */
package app.openings;

import java.util.ArrayList;

public final class TreeNode {
    public TreeNode parent;
    public int[] parentIds;
    public int whiteWeight;
    public int blackWeight;
    public int drawWeight;
    public int openingId;
    public int id;
    public String move;
    public final ArrayList<NodeLabeler> children = new ArrayList<>();

    public final int totalCount() {
        return this.whiteWeight + this.blackWeight + this.drawWeight;
    }

    public final String toString() {
        return "Node(#" + this.id + ")";
    }
}
