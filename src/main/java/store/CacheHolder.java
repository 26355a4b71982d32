/*
 * Holds a single static HashMap that is shared by every user of the class.
 */
package store;

import java.util.HashMap;

public abstract class CacheHolder {
    public static final HashMap cache = new HashMap();
}
