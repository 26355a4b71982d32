/*
 * Joins the ActivityTaskRunner and Function contracts into one type with no added members.
 */
package callbacks;

import functions.Function;

public interface ClientCallbacks extends ActivityTaskRunner, Function {
}
