/*
 * Groups two checked exceptions: one holding only a message, and one wrapping an ErrorInfo built
 * from a code and message, with an optional cause.
 */
package net.zalneza.commonlib;

import net.zalneza.commonlib.errors.data.ErrorInfo;

public final class Exceptions {

    public static class IAIPException extends Exception {
        public IAIPException(String message) {
            super(message);
        }
    }

    /**
     * Exception carrying an {@link ErrorInfo} with an error code and message.
     */
    public static class IException extends Exception {

        ErrorInfo error;

        private IException(ErrorInfo errorInfo) {
            this(errorInfo, null);
        }

        public IException(int code, String message) {
            this(new ErrorInfo(code, message));
        }

        /**
         * All constructors funnel here, so error is always set and the exception message is the
         * ErrorInfo message.
         */
        private IException(ErrorInfo errorInfo, Exception ex) {
            super(errorInfo.message, ex);
            error = errorInfo;
        }

        public IException(int code, String message, Exception ex) {
            this(new ErrorInfo(code, message), ex);
        }

        public final ErrorInfo getError() {
            return error;
        }

    }

}
