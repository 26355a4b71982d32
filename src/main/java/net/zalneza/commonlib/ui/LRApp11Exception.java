/*
 * Declares a final unchecked exception that carries no message, cause or fields.
 */
package net.zalneza.commonlib.ui;

public final class LRApp11Exception extends RuntimeException { }
