package app.util

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import server.LoopbackRedirect

/**
 * The app's plain HTTP client for calls outside the API repository (the sock-cloud token minifier).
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
            val request = Request.Builder().url(url).post(ByteArray(0).toRequestBody()).apply {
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
