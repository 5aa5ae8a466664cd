package app.audio

import com.galbelia.owletcore.core.ClipListResponse
import com.galbelia.owletcore.core.DeleteClipsResponse
import com.galbelia.owletcore.core.DeviceConversionRequest
import com.galbelia.owletcore.core.RegistrationResponse

interface RemoteApi {
    /**
     * Each value maps to the path segment used in the registration URL.
     */
    enum class DeviceEndpoint {
        SOCK,
        CAMERA,
    }

    /**
     * Success and HTTP failure both arrive through onResponse, as ClipListResponse subtypes.
     */
    fun fetchClips(
            accountId: String,
            requestId: String,
            environment: BackendEnvironment,
            firebaseToken: String,
            onResponse: (ClipListResponse) -> Unit)

    /**
     * onFailure carries no details, so callers cannot tell HTTP errors apart.
     */
    fun convertDevice(
            conversionRequest: DeviceConversionRequest,
            dsn: DSN,
            accountId: String,
            environment: BackendEnvironment,
            firebaseToken: String,
            onSuccess: () -> Unit,
            onFailure: () -> Unit)

    /**
     * Reports the outcome of a batch delete through onResponse, as DeleteClipsResponse subtypes.
     */
    fun deleteClips(
            clipsToDelete: List<ClipToDelete>,
            accountId: String,
            requestId: String,
            environment: BackendEnvironment,
            firebaseToken: String,
            onResponse: (DeleteClipsResponse) -> Unit)

    /**
     * Calls the Registration API to register a SOCK or Camera device
     *
     * @param deviceEndpoint Which device type is being registered
     * @param dsn         The DSN of the device being registered
     * @param environment Which environment the registration endpoint is called in
     * @param aylaEnvironment Which Ayla environment the device came from, if known
     * @param firebaseToken The Firebase token to use for access control
     * @param onSuccess   A callback to perform when the device successfully registers
     * @param onFailure   A callback to perform if the device fails to register
     */
    fun registerDevice(
            deviceEndpoint: DeviceEndpoint,
            dsn: DSN,
            environment: BackendEnvironment,
            aylaEnvironment: AylaTargetEnvironment?,
            firebaseToken: String,
            onSuccess: (RegistrationResponse) -> Unit,
            onFailure: (Int, String) -> Unit)
}
