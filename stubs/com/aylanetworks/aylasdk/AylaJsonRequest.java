// Stand-in for the Ayla IoT SDK (not served here): a cloud request with a JSON body.
package com.aylanetworks.aylasdk;

import com.android.volley.Response;
import com.aylanetworks.aylasdk.error.ErrorListener;
import java.util.Map;

public class AylaJsonRequest<T> extends AylaAPIRequest<T> {
    private final String body;

    public AylaJsonRequest(int method, String url, String body, Map<String, String> headers, Class<T> responseClass,
                           AylaSessionManager sessionManager, Response.Listener<T> successListener,
                           ErrorListener errorListener) {
        super(method, url, headers, responseClass, sessionManager, successListener, errorListener);
        this.body = body;
    }

    @Override
    String getBody() {
        return body;
    }
}
