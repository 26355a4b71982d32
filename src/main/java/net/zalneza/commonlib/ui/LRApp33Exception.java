/*
 * Declares a final unchecked exception that has no message, cause or added state.
 */
package net.zalneza.commonlib.ui;

public final class LRApp33Exception extends RuntimeException { }
