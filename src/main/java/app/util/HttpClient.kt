package app.util

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import server.LoopbackRedirect

/**
 * The HTTP client for the service calls made outside the API repository (clips, device conversion
 * and registration, the sock-cloud token minifier through AppState.client()). Bodies go out as JSON through the app's Moshi. onSuccess gets the body of a
 * 2xx reply, onFailure the status code and body otherwise (code 0 when no reply came); both run on
 * the client's threads.
 */
class HttpClient(private val okHttpClient: OkHttpClient) {

    enum class Header(val key: String) {
        Authorization("Authorization")
    }

    fun get(url: String, headers: Map<String, String>, onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) =
        send(Request.Builder().url(url).get(), headers, onSuccess, onFailure)

    /** POSTs an empty body with the headers. */
    fun post(url: String, headers: Map<String, String>, onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) =
        send(Request.Builder().url(url).post(ByteArray(0).toRequestBody()), headers, onSuccess, onFailure)

    fun post(
        url: String,
        headers: Map<String, String>,
        body: Any,
        onSuccess: (String) -> Unit,
        onFailure: (Int, String) -> Unit
    ) = send(Request.Builder().url(url).post(json(body)), headers, onSuccess, onFailure)

    /**
     * authorization is the Authorization header's value.
     */
    fun put(url: String, authorization: String, body: Any, onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) =
        send(Request.Builder().url(url).put(json(body)), mapOf(Header.Authorization.key to authorization), onSuccess, onFailure)

    private fun json(body: Any): RequestBody =
        MoshiHolder.instance.adapter(body.javaClass).toJson(body).toRequestBody("application/json".toMediaType())

    private fun send(
        builder: Request.Builder,
        headers: Map<String, String>,
        onSuccess: (String) -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        headers.forEach { (name, value) -> builder.header(name, value) }
        okHttpClient.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onFailure(0, e.message ?: "")

            override fun onResponse(call: Call, response: Response) = response.use {
                val body = it.body?.string() ?: ""
                if (it.isSuccessful) onSuccess(body) else onFailure(it.code, body)
            }
        })
    }

    companion object {
        private val instance = HttpClient(OkHttpClient.Builder().addInterceptor(LoopbackRedirect()).build())

        fun getInstance(): HttpClient = instance
    }
}
