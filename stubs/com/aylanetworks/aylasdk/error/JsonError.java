// Stand-in for the Ayla IoT SDK (not served here): JSON that could not be built or read.
package com.aylanetworks.aylasdk.error;

public class JsonError extends AylaError {
    /** The JSON is kept in the message when there is one. */
    public JsonError(String json, String message, Throwable cause) {
        super(ErrorType.JsonError, json == null ? message : message + ": " + json, cause);
    }
}
