/*
 * Runs ClipApiClient's registration, conversion, clip listing and clip deletion calls against a
 * StandInServer started fresh for each test. Each callback call is turned into a blocking wait on
 * a CompletableFuture, so every test reads as straight-line steps. Conversion depends on
 * registration: the registration service finds the sock's kind from the base station put into
 * AylaSetup.inRange. The clip test first uploads a clip over plain OkHttp, then lists and deletes
 * it through the client. AylaSetup.inRange is shared across tests and is emptied after each one.
 */
package app.audio

import com.aylanetworks.aylasdk.setup.AylaSetup
import com.galbelia.owletcore.core.ClipListResponse
import com.galbelia.owletcore.core.DeleteClipsResponse
import com.galbelia.owletcore.core.DeviceConversionRequest
import com.galbelia.owletcore.core.RegistrationResponse
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LoopbackRedirect
import server.StandInServer

/**
 * The clips, conversion and registration calls against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ClipApiClientTest {
    private lateinit var server: StandInServer
    /**
     * A single shared instance, so the server it talks to is whichever one the current test
     * started.
     */
    private val client = ClipApiClient.getInstance()
    private val environment = BackendEnvironment.Dev

    /** An unsigned ID token for the user (the server reads its claims only). */
    private val token: String = Base64.getUrlEncoder().withoutPadding().let { b64 ->
        val exp = System.currentTimeMillis() / 1000 + 3600
        b64.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
            b64.encodeToString("""{"user_id":"u1","exp":$exp}""".toByteArray()) + ".sig"
    }

    @Before
    fun start() {
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun stop() {
        // Without this, the base station added by one test would still be in range in the next.
        AylaSetup.inRange.clear()
        server.close()
    }

    /**
     * Hands a fresh future to the callback call and blocks until a callback completes it. Nothing
     * completing it within 60 s throws and fails the test.
     */
    private fun <T> wait(call: (CompletableFuture<T>) -> Unit): T =
        CompletableFuture<T>().also(call).get(60, TimeUnit.SECONDS)

    /**
     * Success completes with true and failure with false, so conversion outcomes can be compared
     * as plain booleans.
     */
    private fun convert(request: DeviceConversionRequest): Boolean = wait { done ->
        client.convertDevice(request, "DSN1", "u1", environment, token, { done.complete(true) }, { done.complete(false) })
    }

    @Test
    fun aRegisteredSockConvertsOnlyToAKindItCanBecome() {
        // A Smart Sock 3 base station: the registration service knows its kind by its model.
        AylaSetup.inRange += AylaSetup.BaseStation("Wren-3-0001", "02:00:00:00:00:21", "DSN1", "Wren3")
        // The failure callback completes the future exceptionally, so get() throws and the test
        // fails with the status code and body in the message.
        val registered = wait<RegistrationResponse> { done ->
            client.registerDevice(RemoteApi.DeviceEndpoint.SOCK, "DSN1", environment, AylaTargetEnvironment.EU, token,
                { done.complete(it) }, { code, body -> done.completeExceptionally(AssertionError("$code $body")) })
        }
        // The region "eu" comes from the AylaTargetEnvironment.EU passed to registerDevice.
        assertEquals(RegistrationResponse("DSN1", "DEVICE_TYPE_SMARTSOCK3", "eu"), registered)

        // The kind registered just above decides the outcome: one conversion is refused and the
        // other is accepted.
        assertEquals(false, convert(DeviceConversionRequest.DreamSock4ConversionRequest()))
        assertEquals(true, convert(DeviceConversionRequest.DreamSockConversionRequest()))
    }

    @Test
    fun listedClipsAreReadAndDeletedAllOrNone() {
        val upload = Request.Builder()
            .url("https://accounts-dev.example.com/v2/accounts/u1/clips")
            .header("Authorization", token)
            .post("""{"startTime":"2026-01-02T03:04:05Z","endTime":"2026-01-02T03:04:35Z","uri":"gs://v/1.mp4",
                "service":"accounts/u1/services/s1","event":{"eventType":"EVENT_TYPE_SERVICE_CAMERA_SOUND"}}""".toRequestBody())
            .build()
        // The upload skips ClipApiClient, so the listing below is the client's only part in
        // reading the clip.
        OkHttpClient.Builder().addInterceptor(LoopbackRedirect()).build().newCall(upload).execute().use { assertTrue(it.isSuccessful) }

        val listed = wait<ClipListResponse> { done -> client.fetchClips("u1", "r1", environment, token) { done.complete(it) } }
        val clip = (listed as ClipListResponse.Success).clips!!.single()
        // The listing gives the uploaded times with a numeric +0000 offset, so these checks fix
        // the format as well as the instant.
        assertEquals("2026-01-02T03:04:05+0000", clip.startTime)
        assertEquals("2026-01-02T03:04:35+0000", clip.endTime)
        assertEquals("EVENT_TYPE_SERVICE_CAMERA_SOUND", clip.event.eventType)
        assertEquals("gs://v/1.mp4", clip.uri)

        // One name that exists and one that doesn't, sent in the same request.
        val unknown = listOf(ClipToDelete(clip.name), ClipToDelete("accounts/u1/clips/nope"))
        val refused = wait<DeleteClipsResponse> { done -> client.deleteClips(unknown, "u1", "r2", environment, token) { done.complete(it) } }
        assertEquals(404, (refused as DeleteClipsResponse.Failure).code)
        // The known clip can still be deleted after the 404, which shows the refused request
        // removed nothing.
        val deleted = wait<DeleteClipsResponse> { done ->
            client.deleteClips(listOf(ClipToDelete(clip.name)), "u1", "r3", environment, token) { done.complete(it) }
        }
        assertEquals(DeleteClipsResponse.Success, deleted)
    }
}
