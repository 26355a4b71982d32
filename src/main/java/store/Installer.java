/*
 * Fixed set of three constants whose ordinals, 0 to 2, follow declaration order.
 */
package store;

public enum Installer {
    Unknown,
    GooglePlay,
    Amazon
}
