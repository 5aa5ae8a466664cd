/*
 * Middleware that handles requests to remove a device from an account. For sock devices, it first
 * forwards push-notification removal and unregister actions. For base and sock devices, it then
 * calls the account service in a coroutine and forwards a success or failure action on the main
 * dispatcher. Every other action passes to next unchanged.
 */
package com.galbelia.owletcore.firebase.middleware

import usecases.AccountServiceUseCases
import app.result.LoadResult
import app.audio.DeviceInfo
import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.util.CoroutineDispatchers
import app.util.exhaustive
import com.galbelia.owletcore.firebase.AccountManagementAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The factory is called again for each removal request.
 */
class AccountManagementMiddleware<S>(
    private val serviceUseCaseFactory: () -> AccountServiceUseCases,
    private val dispatchers: CoroutineDispatchers = CoroutineDispatchers()
): Middleware<S> {

    /**
     * The scope lives as long as the middleware, and removals launched in it run on the IO
     * dispatcher.
     */
    private val coroutineScope = CoroutineScope(dispatchers.ioDispatcher)

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatch) {
        when(action) {
            is AccountManagementAction -> {
                when(action) {
                    is AccountManagementAction.RemoveDeviceFromAccount -> {
                        // the when is used as an expression so every device type must be handled
                        when (action.deviceType) {
                            is DeviceInfo.BaseDeviceType -> {
                                // The original RemoveDeviceFromAccount action is not passed to
                                // next here; only the later success or failure action reaches it.
                                removeDevice(action, next)
                            }
                            is DeviceInfo.SockDeviceInfo -> {
                                // These two actions go to next synchronously, before the removal
                                // coroutine is launched.
                                next(AccountManagementAction.RemoveSockPushNotifications(action.deviceType, action.dsn))
                                next(AccountManagementAction.UnregisterSockDevice(action.deviceType, action.dsn))
                                removeDevice(action, next)
                            }
                            is DeviceInfo.OtherDeviceType -> {
                            }
                        }.exhaustive
                    }
                    // no other action should be ignored
                    else -> {
                        next(action)
                    }
                }
            }
            // always pass the action to the next middleware
            else -> {
                next(action)
            }
        }
    }

    private fun removeDevice(action: AccountManagementAction.RemoveDeviceFromAccount, next: NextDispatch) {
        coroutineScope.launch {
            // await suspends until the service answers. Both failed and ignored results become
            // RemoveDeviceFailure.
            when (serviceUseCaseFactory().removeDeviceFromAccount(action.accountId, action.serviceId, action.deviceId).await()) {
                is LoadResult.LoadSuccess -> { AccountManagementAction.RemoveDeviceSuccess(action.deviceType, action.dsn) }
                is LoadResult.FailedResult, is LoadResult.IgnoredResult -> { AccountManagementAction.RemoveDeviceFailure(action.deviceType, action.dsn) }
            }.also {
                // The result action is forwarded on the main dispatcher, so later middleware and
                // reducers never see it on the IO thread.
                withContext(dispatchers.mainDispatcher) {
                    next(it)
                }
            }
        }
    }
}
