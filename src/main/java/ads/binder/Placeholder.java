/*
 * Empty final class that declares no members or behaviour.
 */
package ads.binder;

public final class Placeholder {}
