/*
 * Drives AccountManagementMiddleware with stubbed AccountServiceUseCases whose device removal
 * returns a chosen LoadResult, and records every action the middleware passes on. Every dispatcher
 * is Unconfined and the stubbed load never suspends, so the removal runs inside the dispatch call
 * and the list is complete when remove returns. A camera removal yields a single success or
 * failure action. A sock removal first emits push-notification removal and unregistering, and an
 * ignored 404 result counts as a failure.
 */
package com.galbelia.owletcore.firebase.middleware

import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.preferences.Action
import app.preferences.Store
import app.result.DeferredResult
import app.result.LoadResult
import app.util.CoroutineDispatchers
import com.galbelia.owletcore.firebase.AccountManagementAction
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import usecases.AccountServiceUseCases

class AccountManagementMiddlewareTest {
    private val unconfined = Dispatchers.Unconfined
    private val dispatchers = CoroutineDispatchers(unconfined, unconfined, unconfined, unconfined, unconfined)
    /**
     * Identity reducer over Unit state; the store only serves as the context handed to the
     * middleware.
     */
    private val store = Store<Unit>({ _, state -> state }, Unit)

    /**
     * Only removeDeviceFromAccount is implemented; the other two throw, so any call to them fails
     * the test.
     */
    private fun useCases(result: LoadResult<Unit>) = object : AccountServiceUseCases {
        override fun loadServices(userId: String) = throw UnsupportedOperationException()
        override fun renameDevice(device: Reference.Device, serviceKey: String, name: String) =
            throw UnsupportedOperationException()

        override fun removeDeviceFromAccount(accountId: String, serviceId: String, deviceId: String) =
            object : DeferredResult<Unit>() {
                override suspend fun load() = result
            }
    }

    /**
     * The trailing lambda is the next-dispatch callback, so it collects each action the middleware
     * emits; the serial "DSN1" is expected back unchanged in those actions.
     */
    private fun remove(deviceType: DeviceInfo, result: LoadResult<Unit>): List<Action> {
        val dispatched = mutableListOf<Action>()
        AccountManagementMiddleware<Unit>({ useCases(result) }, dispatchers).dispatch(
            store,
            AccountManagementAction.RemoveDeviceFromAccount("a1", "s1", deviceType, "d1", "DSN1")
        ) { dispatched += it }
        return dispatched
    }

    @Test
    fun cameraRemovalReportsSuccess() {
        val camera = DeviceInfo.BaseDeviceType.DeviceInfoRecordClip
        assertEquals(
            listOf<Action>(AccountManagementAction.RemoveDeviceSuccess(camera, "DSN1")),
            remove(camera, LoadResult.LoadSuccess(Unit))
        )
    }

    @Test
    fun sockRemovalStopsPushesAndUnregistersFirstAndReportsARefusalAsFailure() {
        val sock = DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true))
        assertEquals(
            listOf<Action>(
                AccountManagementAction.RemoveSockPushNotifications(sock, "DSN1"),
                AccountManagementAction.UnregisterSockDevice(sock, "DSN1"),
                AccountManagementAction.RemoveDeviceFailure(sock, "DSN1")
            ),
            remove(sock, LoadResult.IgnoredResult(404, "Not Found", "No such service"))
        )
    }

    @Test
    fun failedRemovalReportsFailure() {
        val camera = DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip
        assertEquals(
            listOf<Action>(AccountManagementAction.RemoveDeviceFailure(camera, "DSN1")),
            remove(camera, LoadResult.FailedResult(RuntimeException("offline")))
        )
    }
}
