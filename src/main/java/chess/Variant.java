/*
 * Names seven chess rule variants, with standard chess first.
 */
package chess;

public enum Variant {
    Standard,
    Chess960,
    ThreeCheck,
    KingOfTheHill,
    Horde,
    Crazyhouse,
    Antichess;
}
