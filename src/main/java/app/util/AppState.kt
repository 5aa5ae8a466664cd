package app.util

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import server.LoopbackRedirect

/**
 * The app's plain HTTP client for calls outside the API repository (the sock-cloud token minifier,
 * ClipApiClient).
 */
object AppState {
    enum class HeaderKey(val key: String) {
        Authorization("Authorization")
    }

    private val client = HttpClient(OkHttpClient.Builder().addInterceptor(LoopbackRedirect()).build())

    fun client(): HttpClient = client

    class HttpClient(private val okHttpClient: OkHttpClient) {
        /**
         * POSTs an empty body with the headers. onSuccess gets the body of a 2xx reply; onFailure the
         * status code and message otherwise (code 0 when no reply came).
         */
        fun post(
            url: String,
            headers: Map<String, String>,
            onSuccess: (String) -> Unit,
            onFailure: (Int, String) -> Unit
        ) {
            send(Request.Builder().url(url).post(ByteArray(0).toRequestBody()), headers, onSuccess, onFailure)
        }

        fun get(url: String, headers: Map<String, String>, onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) =
            send(Request.Builder().url(url).get(), headers, onSuccess, onFailure)

        /** POSTs the body as JSON. */
        fun post(url: String, headers: Map<String, String>, body: Any, onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) =
            send(Request.Builder().url(url).post(json(body)), headers, onSuccess, onFailure)

        /** PUTs the body as JSON with the given Authorization value. */
        fun put(url: String, authorization: String, body: Any, onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) =
            send(Request.Builder().url(url).put(json(body)), mapOf(HeaderKey.Authorization.key to authorization), onSuccess, onFailure)

        private fun json(body: Any) =
            MoshiHolder.instance.adapter(body.javaClass).toJson(body).toRequestBody("application/json".toMediaType())

        private fun send(builder: Request.Builder, headers: Map<String, String>, onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) {
            val request = builder.apply {
                headers.forEach { (name, value) -> header(name, value) }
            }.build()
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = onFailure(0, e.message ?: "")

                override fun onResponse(call: Call, response: Response) = response.use {
                    val body = it.body?.string() ?: ""
                    if (it.isSuccessful) onSuccess(body) else onFailure(it.code, body)
                }
            })
        }
    }
}
