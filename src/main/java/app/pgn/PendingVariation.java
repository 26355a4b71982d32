package app.pgn;

/**
 * A pending variation: the ply of the branching node and the index of the child move.
 */
public final class PendingVariation {
    /**
     * No range is checked; the ply and the child index must exist in the tree.
     */
    public final int ply;
    public final int childIndex;
    /**
     * ply is the ply of the node; childIndex is the index into its children list.
     */
    public PendingVariation(int ply, int childIndex) {
        this.ply = ply;
        this.childIndex = childIndex;

    }
}
