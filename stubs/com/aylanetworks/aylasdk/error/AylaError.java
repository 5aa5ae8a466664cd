// Stand-in for the Ayla IoT SDK (not served here): a failed cloud or device call.
package com.aylanetworks.aylasdk.error;

public class AylaError extends Exception {

    /** What kind of failure this is. */
    public enum ErrorType { AuthError, InvalidArgument, JsonError, NotFound, Precondition, ServerError }

    private final ErrorType errorType;

    public AylaError(ErrorType errorType, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
