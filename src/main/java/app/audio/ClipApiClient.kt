/*
 * Implements RemoteApi by building HTTPS URLs from the backend environment's endpoint suffix and
 * the account or device identifiers, then passing them to the shared HttpClient. Each method turns
 * HttpClient's success and error callbacks into the caller's callbacks. fetchClips and
 * registerDevice parse the response body with the shared Moshi instance, while convertDevice and
 * deleteClips ignore the success body. One instance is created in the companion object and
 * returned by getInstance.
 */
package app.audio

import app.util.HttpClient
import app.util.HttpClient.Header
import app.util.MoshiHolder
import com.galbelia.owletcore.core.ClipListResponse
import com.galbelia.owletcore.core.DeleteClipsRequest
import com.galbelia.owletcore.core.DeleteClipsResponse
import com.galbelia.owletcore.core.DeviceConversionRequest
import com.galbelia.owletcore.core.RegistrationRequest
import com.galbelia.owletcore.core.RegistrationResponse
import com.squareup.moshi.JsonDataException
import logging.Analytics.AppLog

class ClipApiClient : RemoteApi {
    override fun fetchClips(
            accountId: String,
            requestId: String,
            environment: BackendEnvironment,
            firebaseToken: String,
            onResponse: (ClipListResponse) -> Unit
    ) {
        // The environment suffix goes straight after "accounts" in the host, so a suffix of "-dev"
        // gives accounts-dev.owletdata.com.
        val url = "https://accounts${environment.endpoint}.owletdata.com/v2/accounts/$accountId/clips"
        val firebaseTokenHeader = hashMapOf(
                Header.Authorization.key to "Bearer $firebaseToken")
        val httpClient = HttpClient.getInstance()
        httpClient.get(
                url,
                firebaseTokenHeader,
                { result ->
                    val successMapping = MoshiHolder.instance
                            .adapter(ClipListResponse.Success::class.java)
                    // If parsing yields null, onResponse is never called, so the caller gets no
                    // callback at all for that request.
                    val clipSuccess = successMapping.fromJson(result)
                    if (clipSuccess != null) {
                        onResponse(clipSuccess)
                    }
                },
                { code, result ->
                    onResponse(ClipListResponse.Failure(code, result))
                }
        )
    }

    override fun convertDevice(
        conversionRequest: DeviceConversionRequest,
        dsn: DSN,
        accountId: String,
        environment: BackendEnvironment,
        firebaseToken: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        val url =  "https://accounts${environment.endpoint}.owletdata.com/v1/accounts/$accountId/dsns/$dsn"
        // Here the Authorization value is the raw token, with no "Bearer " prefix.
        val firebaseTokenHeader = hashMapOf(Header.Authorization.key to firebaseToken)
        val httpClient = HttpClient.getInstance()
        httpClient.post(
            url,
            firebaseTokenHeader,
            conversionRequest,
            { conversionSuccessMessage ->
                AppLog.logEvent("DeviceConversionSuccess", hashMapOf("conversionRequest" to conversionRequest.deviceType))
                // The response body is not read; the caller only learns that the request
                // succeeded.
                onSuccess()
            },
            { code, result ->
                AppLog.error("DeviceConversionFailure", hashMapOf("conversionRequest" to conversionRequest.deviceType, "code" to code, "result" to result))
                // The code and body are logged here, but onFailure receives neither of them.
                onFailure()
            }
        )
    }

    override fun deleteClips(
            clipsToDelete: List<ClipToDelete>,
            accountId: String,
            requestId: String,
            environment: BackendEnvironment,
            firebaseToken: String,
            onResponse: (DeleteClipsResponse) -> Unit
    ) {
        val url =
                "https://accounts${environment.endpoint}.owletdata.com/v2/accounts/$accountId/clips:batchDelete"
        val body = DeleteClipsRequest(clipsToDelete)
        // Unlike fetchClips, this passes a plain "Bearer ..." string to HttpClient rather than a
        // header map.
        val firebaseTokenHeader = "Bearer $firebaseToken"
        val httpClient = HttpClient.getInstance()
        // The batch delete is sent with PUT, and any success response is reported as
        // DeleteClipsResponse.Success without reading the body.
        httpClient.put(
                url,
                firebaseTokenHeader,
                body,
                { result ->
                    onResponse(DeleteClipsResponse.Success)
                },
                { code, result ->
                    onResponse(DeleteClipsResponse.Failure(code, result))
                }
        )
    }

    override fun registerDevice(
            deviceEndpoint: RemoteApi.DeviceEndpoint,
            dsn: DSN,
            environment: BackendEnvironment,
            aylaEnvironment: AylaTargetEnvironment?,
            firebaseToken: String,
            onSuccess: (RegistrationResponse) -> Unit,
            onFailure: (Int, String) -> Unit) {
        // This when covers every DeviceEndpoint value, so any new endpoint value needs its own
        // path segment here.
        val urlEndpoint = when (deviceEndpoint) {
            RemoteApi.DeviceEndpoint.SOCK -> "sock"
            RemoteApi.DeviceEndpoint.CAMERA -> "camera"
        }
        // For example, SOCK with a DSN of ABC123 produces a path ending in /sock/ABC123 on the
        // registration host.
        val url = "https://app-device-registration${environment.endpoint}.owletdata.com/$urlEndpoint/$dsn"
        // When aylaEnvironment is null, the request is built with a null environment string.
        val body = RegistrationRequest(aylaEnvironment?.envString)
        val httpClient = HttpClient.getInstance()
        httpClient.put(
                url,
                firebaseToken,
                body,
                { result ->
                    try {
                        val responseAdapter = MoshiHolder.instance
                            .adapter(RegistrationResponse::class.java)
                        val response = responseAdapter.fromJson(result)
                        if (response != null) {
                            onSuccess(response)
                        }
                    } catch (e: JsonDataException) {
                        // Malformed JSON is reported with code -1, so callers get the same (Int,
                        // String) failure shape as an HTTP error.
                        AppLog.error("AddDeviceFailure", hashMapOf("deviceEndpoint" to urlEndpoint,
                                "url" to url,
                                "code" to -1,
                                "message" to "JsonSyntaxException"
                        ))
                        onFailure(-1, "JsonSyntaxException")
                    }
                },
                { code, result ->
                    AppLog.error("AddDeviceFailure", hashMapOf("deviceEndpoint" to urlEndpoint,
                            "url" to url,
                            "code" to code,
                            "message" to result
                    ))
                    onFailure(code, result)
                }
        )
    }

    companion object {
        /**
         * Created once, when the companion object is first used.
         */
        private var instance : RemoteApi = ClipApiClient()
        fun getInstance() : RemoteApi {
            return instance
        }
    }
}
