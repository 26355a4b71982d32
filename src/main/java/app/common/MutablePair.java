package app.common;

/**
 * A mutable pair: DataCache keeps a child's node id and its labeler here until the child's header
 * is read.
 */
public final class MutablePair {
    /**
     * Both start empty: 0 and null.
     */
    public int first;
    public Object second;
}
