/*
 * Holds two process-wide, untyped AtomicReference slots, instanceRef and handlerRef, so callers
 * must cast whatever they read back.
 */
package ads.binder;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SharedRefs {
 public static final AtomicReference instanceRef = new AtomicReference();
 public static final AtomicReference handlerRef = new AtomicReference();

 static {
     new AtomicBoolean();
 }
    
}
