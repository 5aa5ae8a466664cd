// Stand-in for the Ayla IoT SDK (not served here): a request to the cloud whose reply (JSON) reaches its listeners on the main thread.
package com.aylanetworks.aylasdk;

import com.android.volley.Response;
import com.aylanetworks.aylasdk.error.AylaError;
import com.aylanetworks.aylasdk.error.ErrorListener;
import com.aylanetworks.aylasdk.error.JsonError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import java.util.Map;

public class AylaAPIRequest<T> {

    /** The reply of a call that returns nothing. */
    public static class EmptyResponse {
    }

    private final int method;
    private final String url;
    private final Class<T> responseClass;
    private final Response.Listener<T> successListener;
    private final ErrorListener errorListener;

    /** Headers and session are not needed by the in-process cloud. */
    public AylaAPIRequest(int method, String url, Map<String, String> headers, Class<T> responseClass,
                          AylaSessionManager sessionManager, Response.Listener<T> successListener,
                          ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.responseClass = responseClass;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    int getMethod() {
        return method;
    }

    String getUrl() {
        return url;
    }

    /** The request body; none for a plain request. */
    String getBody() {
        return null;
    }

    void deliverJson(String json) {
        T response;
        try {
            response = responseClass == EmptyResponse.class ? responseClass.cast(new EmptyResponse())
                    : new Gson().fromJson(json, responseClass);
        } catch (JsonParseException e) {
            deliverError(new JsonError(json, "Could not read the reply as " + responseClass.getSimpleName(), e));
            return;
        }
        AylaNetworks.post(() -> {
            if (successListener != null) successListener.onResponse(response);
        });
    }

    void deliverError(AylaError error) {
        AylaNetworks.post(() -> {
            if (errorListener != null) errorListener.onErrorResponse(error);
        });
    }
}
