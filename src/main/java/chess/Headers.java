package chess;

import java.util.HashMap;

/**
 * Stores a dynamic collection of headers.
 */
public final class Headers {
    /**
     * Raw map: key and value types are unchecked.
     */
    public final HashMap tags = new HashMap<>();
    public GameResult result;
}
