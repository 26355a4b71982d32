/*
 * A checked exception that carries only a message, with no cause attached.
 */
package net.zalneza.chesslib.chess.parsers;

public final class ParserException extends Exception {

    public ParserException(String message) {
        super(message);
    }

}
