/*
 * Checks how the shared Moshi from MoshiProvider reads and writes API types. Objects are picked by
 * a type field, and unknown types map to fallback values. MergePatch fields are written with
 * omitted and explicit-null cases and cannot be read. LoadResult.mapResponse and toApiProblem turn
 * Retrofit responses, including application/problem+json bodies, into results.
 */
package com.galbelia.api

import app.result.LoadResult
import app.sleep.ConversionStatus
import com.galbelia.owletcore.account.api.toApiProblem
import com.squareup.moshi.Types
import common.MergePatch
import common.MoshiProvider
import java.time.LocalDate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class ApiJsonTest {
    private val moshi = MoshiProvider.getMoshi()

    @Test
    fun capabilitiesReadSocksByTypeAndEverythingElseAsUnknown() {
        // Two sock device types read as sock capabilities and a camera type reads as unknown; a
        // null conversion stays null.
        val json = """{"devices":[
            {"deviceType":"DEVICE_TYPE_SMARTSOCK3_SLEEP","name":"AC000W1","healthNotificationsCapable":true,
             "conversion":{"status":"PENDING"}},
            {"deviceType":"DEVICE_TYPE_SMARTSOCK","name":"AC000W2","healthNotificationsCapable":false,"conversion":null},
            {"deviceType":"DEVICE_TYPE_CAMERA2","name":"CAM1"}
        ]}"""
        val devices = moshi.adapter(ApiDeviceCapabilitiesListResponse::class.java).fromJson(json)!!.devices

        assertEquals(
            ApiDeviceCapabilities.ApiSockDeviceCapabilities(
                "DEVICE_TYPE_SMARTSOCK3_SLEEP", "AC000W1", true, ApiDeviceConversion(ConversionStatus.PENDING)
            ),
            devices[0]
        )
        assertEquals(
            ApiDeviceCapabilities.ApiSockDeviceCapabilities("DEVICE_TYPE_SMARTSOCK", "AC000W2", false, null),
            devices[1]
        )
        assertEquals(ApiDeviceCapabilities.ApiUnknownDeviceCapabilities("DEVICE_TYPE_CAMERA2", "CAM1"), devices[2])
    }

    @Test
    fun profilesAndServiceDevicesReadByTypeAndUnknownTypesAsTags() {
        // The pet profile type is unknown and becomes the ProfileTypeTag object, dropping its
        // fields; the pregnancy entry has no name and gets the default.
        val profiles = moshi.adapter<List<ApiProfile>>(Types.newParameterizedType(List::class.java, ApiProfile::class.java))
            .fromJson("""[
                {"profileType":"PROFILE_TYPE_CHILD","name":"accounts/a/profiles/p1","birthDate":"2025-03-01"},
                {"profileType":"PROFILE_TYPE_PREGNANCY","dueDate":"2026-09-01"},
                {"profileType":"PROFILE_TYPE_PET","name":"x"}
            ]""")
        assertEquals(
            listOf(
                ApiProfile.Child("accounts/a/profiles/p1", "2025-03-01"),
                ApiProfile.Pregnancy(dueDate = "2026-09-01"),
                ApiProfile.ProfileTypeTag
            ),
            profiles
        )

        val devices = moshi.adapter<List<ApiServiceDevice>>(Types.newParameterizedType(List::class.java, ApiServiceDevice::class.java))
        // The SMARTSOCK4 type reads as DreamSock, and the unknown OVEN type becomes
        // ServiceDeviceTypeTag.
        val json = """[{"deviceType":"DEVICE_TYPE_SMARTSOCK4","name":"accounts/a/dsns/D1"},{"deviceType":"DEVICE_TYPE_OVEN"}]"""
        assertEquals(
            listOf(ApiServiceDevice.DreamSock("accounts/a/dsns/D1"), ApiServiceDevice.ServiceDeviceTypeTag),
            devices.fromJson(json)
        )
        // A Dream Sock is written under the first of its kinds.
        assertEquals(
            """{"deviceType":"DEVICE_TYPE_SMARTSOCK3_DREAMSAMD","name":"D2"}""",
            moshi.adapter(ApiServiceDevice::class.java).toJson(ApiServiceDevice.DreamSock("D2"))
        )
    }

    @Test
    fun mergePatchWritesValuesExplicitNullsAndLeavesAbsentFieldsOut() {
        // Absent fields are left out of the JSON, Null is written as an explicit null, and the
        // LocalDate is written as an ISO date.
        val patch = ApiAccountPatch(
            birthdate = MergePatch.Value(LocalDate.of(2024, 5, 17)),
            email = MergePatch.Absent,
            givenName = MergePatch.Value("Ada"),
            familyName = MergePatch.Null,
            phoneNumber = MergePatch.Absent,
        )

        assertEquals(
            """{"birthdate":"2024-05-17","givenName":"Ada","familyName":null}""",
            moshi.adapter(ApiAccountPatch::class.java).toJson(patch)
        )
    }

    /**
     * The MergePatch adapter only writes; reading throws UnsupportedOperationException.
     */
    @Test(expected = UnsupportedOperationException::class)
    fun mergePatchCannotBeRead() {
        val type = Types.newParameterizedType(MergePatch::class.java, String::class.java)
        moshi.adapter<MergePatch<String>>(type).fromJson("\"x\"")
    }

    @Test
    fun errorAnswersBecomeProblemsAndIgnoredResults() {
        val body = """{"type":"about:blank","title":"Not Found","status":404,"detail":"No such profile"}"""
            .toResponseBody("application/problem+json".toMediaType())
        // A 404 with a problem body becomes IgnoredResult rather than a failure. The result keeps
        // the code, uses detail as reason and keeps the parsed problem, and the mapping lambda
        // never runs.
        val result = LoadResult.mapResponse(Response.error<String>(404, body)) { it.length }

        assertTrue(result is LoadResult.IgnoredResult)
        result as LoadResult.IgnoredResult
        assertEquals(404, result.code)
        assertEquals("No such profile", result.reason)
        assertEquals("Not Found", result.problem?.title)
    }

    @Test
    fun errorAnswerWithoutProblemKeepsTheStatus() {
        // A plain-text body with no media type still gives a problem carrying the response's
        // status.
        val problem = Response.error<String>(503, "busy".toResponseBody(null)).toApiProblem()

        assertEquals(503, problem.status)
    }

    @Test
    fun successMapsTheBody() {
        // On success the lambda is applied to the body: "hello".length is 5.
        assertEquals(LoadResult.LoadSuccess(5), LoadResult.mapResponse(Response.success("hello")) { it.length })
    }
}
