/*
 * Declares two cache modes, Session and None, with no fields.
 */
package app.cache;

public enum CacheMode {
    Session,
    None;
}
