/*
 * Runs the account loaders against a StandInServer: CapabilitiesRepository, AccountFetcher and the
 * sleep API through safeApiCall. Every client gets the same two interceptors. The first adds a
 * bearer ID token for the given user, and the second is LoopbackRedirect, so the user in the token
 * decides what the server allows. Tests that read capabilities first register a sock with a plain
 * OkHttp PUT. Failures come back as IgnoredResult with the HTTP status, or as a DataState.Error
 * carrying the server's problem details.
 */
package app.devices

import app.audio.DataState
import app.audio.toDataState
import app.result.LoadResult
import app.util.safeApiCall
import com.galbelia.api.ApiSleepWindow
import com.galbelia.owletcore.account.api.toDomain
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.firebase.Reference
import common.MoshiProvider
import java.util.Base64
import kotlinx.coroutines.runBlocking
import lanMode.AuthApi
import lanMode.ApiRepositoryFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.LoopbackRedirect
import server.StandInServer

/**
 * The account loaders against the stand-in accounts server: results, refusals and unknown devices.
 */
class AccountLoadersTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun stop() {
        server.close()
    }

    /** An unsigned ID token for the user (the server reads its claims only). */
    private fun token(userId: String): String {
        // URL-safe Base64 without padding, the encoding used for each part of a JWT.
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val exp = System.currentTimeMillis() / 1000 + 3600
        val head = b64.encodeToString("""{"alg":"none"}""".toByteArray())
        // The email claim is built from the user id, which is what accountIsTheSignedInUser
        // compares against.
        val body = b64.encodeToString("""{"user_id":"$userId","email":"$userId@mail.test","exp":$exp}""".toByteArray())
        return "$head.$body.sig"
    }

    /**
     * OkHttp runs application interceptors in the order they were added, so the Authorization
     * header is already on the request LoopbackRedirect receives.
     */
    private fun interceptors(userId: String): List<Interceptor> = listOf(
        Interceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${token(userId)}").build())
        },
        LoopbackRedirect()
    )

    /**
     * Registers the sock under the token's user, which gives the capabilities tests something to
     * list.
     */
    private fun registerSock(userId: String, dsn: String, deviceType: String) {
        val client = OkHttpClient.Builder().apply { interceptors(userId).forEach { addInterceptor(it) } }.build()
        val request = Request.Builder()
            .url("https://app-device-registration.owletdata.com/sock/$dsn")
            .put("""{"environment":"dev","deviceType":"$deviceType"}""".toRequestBody())
            .build()
        // use closes the response body so the connection is released.
        client.newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /**
     * Uses the same Moshi instance as the app, so responses are parsed as they are in production.
     */
    private fun accountApi(userId: String): AuthApi = Retrofit.Builder()
        .baseUrl("https://accounts.owletdata.com/")
        .client(OkHttpClient.Builder().apply { interceptors(userId).forEach { addInterceptor(it) } }.build())
        .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.getMoshi()))
        .build()
        .create(AuthApi::class.java)

    @Test
    fun capabilitiesOfTheAccountsDevicesByDsn() = runBlocking {
        registerSock("u1", "DSN1", "DEVICE_TYPE_SMARTSOCK3_DREAMSAMD")
        val repository = CapabilitiesRepository(ApiRepositoryFactory().create("", interceptors("u1")))

        val result = repository.listCapabilities("u1").await()

        // The registered device type must produce exactly this capabilities record for DSN1.
        assertEquals(
            LoadResult.LoadSuccess(listOf(DeviceCapabilities.SockDeviceCapabilities("DSN1", true, false, null))),
            result
        )
        // Looking up by serial must give the same record as the listing.
        assertEquals(
            LoadResult.LoadSuccess(DeviceCapabilities.SockDeviceCapabilities("DSN1", true, false, null)),
            repository.getCapabilities("DSN1").await()
        )
    }

    @Test
    fun unknownDeviceIsAnIgnoredResultWithItsStatus() = runBlocking {
        val result = CapabilitiesRepository(ApiRepositoryFactory().create("", interceptors("u1")))
            .getCapabilities("NOPE").await()

        assertTrue(result is LoadResult.IgnoredResult)
        assertEquals(404, (result as LoadResult.IgnoredResult).code)
    }

    @Test
    fun accountIsTheSignedInUser() = runBlocking {
        val result = AccountFetcher(accountApi("u2"), "u2").await()

        assertTrue(result is LoadResult.LoadSuccess)
        val user = (result as LoadResult.LoadSuccess<Reference.User>).value
        assertEquals("u2", user.id)
        assertEquals("u2@mail.test", user.email)
    }

    @Test
    fun anotherAccountIsRefused() = runBlocking {
        // A token for u2 asking for u3's account is refused with 403, not failed with an
        // exception.
        val result = AccountFetcher(accountApi("u2"), "u3").await()

        assertTrue(result is LoadResult.IgnoredResult)
        assertEquals(403, (result as LoadResult.IgnoredResult).code)
    }

    @Test
    fun sleepWindowOfAnUnknownProfileIsA404Problem() = runBlocking {
        val sleepApi = ApiRepositoryFactory().create("", interceptors("u1")).sleepApi()

        // safeApiCall turns the HTTP error into a DataState, so the 404 is checked as data rather
        // than caught as an exception.
        val result = safeApiCall(null) {
            sleepApi.getSleepWindow("u1", "p9").toDataState(null) { it.toDomain() }
        }

        assertTrue(result is DataState.Error)
        val problem = (result as DataState.Error).error
        assertEquals(404, problem.status)
        // The detail text is passed through exactly as the server sends it.
        assertEquals("Account/Profile not found in ServiceUsersPredictedSleepTemp.", problem.detail)
    }
}
