/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package net.zalneza.chess_openings.api;

public final class ApiRequestException extends RuntimeException {

    public ApiRequestException(String message) {
        super(message);
    }

}
