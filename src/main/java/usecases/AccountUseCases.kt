package usecases

import app.devices.AccountFetcher
import app.devices.ServiceUpdater
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import app.result.DeferredResult
import app.result.LoadResult
import app.util.CoroutineDispatchers
import com.galbelia.api.ApiAccountPatch
import common.MergePatch
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getDatabaseReference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.firebase.objects.AccountsAction
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.MonitoreeType
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.firebase.objects.monitoreeType
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import lanMode.ApiRepository

/**
 * The account use cases: the user and the account's services, devices and monitorees. The user and
 * device removal go through the accounts API; the account's nodes are read from and written to the
 * Realtime Database (Accounts, Services, Devices, Monitorees by id; the account id is the user id).
 * What a load reads is put into the store (core.firebaseDatabase) on the main dispatcher.
 */
class AccountUseCases(
    private val store: Store<AppState2>,
    private val apiRepository: ApiRepository,
    private val dispatchers: CoroutineDispatchers = CoroutineDispatchers()
) : Target, AccountServiceUseCases, ConfigSource {

    override fun loadUser(userId: String): DeferredResult<Reference.User> =
        deferred { AccountFetcher(apiRepository.authApi(), userId).await() }

    /**
     * A merge patch of the profile fields; the e-mail address stays as it is.
     */
    override fun updateUser(user: Reference.User): DeferredResult<Unit> = deferred {
        val birthdate = user.birthdate?.let { Instant.ofEpochSecond(it.toLong()).atZone(ZoneOffset.UTC).toLocalDate() }
        val patch = ApiAccountPatch(
            birthdate = birthdate?.let { MergePatch.Value(it) } ?: MergePatch.Null,
            email = MergePatch.Absent,
            givenName = MergePatch.Value(user.firstName),
            familyName = MergePatch.Value(user.lastName),
            phoneNumber = if (user.phone.isEmpty()) MergePatch.Null else MergePatch.Value(user.phone)
        )
        LoadResult.fromResponse(apiRepository.authApi().updateAccount(user.id, patch))
    }

    override fun deleteUser(userId: String): DeferredResult<Unit> = deferred {
        LoadResult.fromResponse(apiRepository.authApi().deleteAccount(userId))
    }

    override fun createAccount(email: String, password: String): DeferredResult<Unit> = deferred {
        getFirebaseAuth(firebaseApp())!!.createUserWithEmailAndPassword(email, password).await()
        LoadResult.LoadSuccess(Unit)
    }

    /**
     * An account without a node is an empty one; a service or device key without a node is left
     * out.
     */
    override fun loadServices(userId: String): DeferredResult<List<Reference.Service>> = deferred {
        val app = firebaseApp()
        val account = read(app, Reference.Account(id = userId))?.getValue(Reference.Account::class.java)
            ?: Reference.Account()
        account.id = userId
        val services = account.serviceKeys.keys.mapNotNull { key ->
            read(app, Reference.Service(id = key))?.getValue(Reference.Service::class.java)?.also { it.id = key }
        }
        val devices = services.mapNotNull { service ->
            read(app, Reference.Device(id = service.deviceKey))?.getValue(Reference.Device::class.java)
                ?.also { it.id = service.deviceKey }
        }
        withContext(dispatchers.mainDispatcher) {
            store.dispatch(AccountsAction.DidUpdateAccount(userId, account))
            services.forEach { store.dispatch(ServiceAction.DidUpdateService(it.id, it)) }
            // Each device goes through the capabilities middleware, which holds a sock until its
            // capabilities are loaded; a stored device the account no longer lists is removed.
            (store.state.core.firebaseDatabase.devices.keys - devices.map { it.id }.toSet())
                .forEach { store.dispatch(DeviceInfoAction.DidLoadFirebaseDevice(it, null)) }
            devices.forEach { store.dispatch(DeviceInfoAction.DidLoadFirebaseDevice(it.id, it)) }
        }
        LoadResult.LoadSuccess(services)
    }

    override fun removeDeviceFromAccount(accountId: String, serviceId: String, deviceId: String): DeferredResult<Unit> =
        deferred {
            val result = ServiceUpdater(
                accountId, serviceId, deviceId, apiRepository.apiService(), dispatchers,
                NextDispatch { store.dispatch(it) }
            ).await()
            // The account no longer lists the service, so the next load leaves it out.
            if (result is LoadResult.LoadSuccess) {
                getDatabaseReference(Reference.Account(id = accountId), firebaseApp())!!
                    .child("serviceKeys").child(serviceId).removeValue().await()
            }
            result
        }

    override fun renameDevice(device: Reference.Device, serviceKey: String, name: String): DeferredResult<Unit> =
        deferred {
            getDatabaseReference(device, firebaseApp())!!.child("name").setValue(name).await()
            withContext(dispatchers.mainDispatcher) {
                store.dispatch(
                    DeviceInfoAction.DidUpdateDeviceInfo(device.id, Reference.Device(device.id, device.dsn, name, device.type))
                )
            }
            LoadResult.LoadSuccess(Unit)
        }

    /**
     * The monitorees the account lists; a key without a node is left out.
     */
    override fun loadMonitorees(userId: String): DeferredResult<List<Reference.Monitoree>> = deferred {
        val app = firebaseApp()
        val account = read(app, Reference.Account(id = userId))?.getValue(Reference.Account::class.java)
        val monitorees = account?.serviceUserKeys?.keys.orEmpty().mapNotNull { key ->
            read(app, Reference.Monitoree(id = key))?.toMonitoree()?.also { it.id = key }
        }
        withContext(dispatchers.mainDispatcher) {
            store.dispatch(MonitoreeAction.DidUpdateAllMonitoree(monitorees.associateBy { it.id }))
        }
        LoadResult.LoadSuccess(monitorees)
    }

    /**
     * A monitoree without an id is new: it gets one, and the account lists it.
     */
    override fun monitoreeUpdate(userId: String, monitoree: Reference.Monitoree): DeferredResult<Reference.Monitoree> =
        deferred {
            val app = firebaseApp()
            if (monitoree.id.isEmpty()) {
                monitoree.id = UUID.randomUUID().toString()
                monitoree.accountKey = userId
            }
            getDatabaseReference(monitoree, app)!!.updateChildren(monitoree.fields()).await()
            getDatabaseReference(Reference.Account(id = userId), app)!!
                .child("serviceUserKeys").child(monitoree.id).setValue(true).await()
            withContext(dispatchers.mainDispatcher) {
                store.dispatch(MonitoreeAction.DidUpdateMonitoree(monitoree.id, monitoree))
            }
            LoadResult.LoadSuccess(monitoree)
        }

    private fun firebaseApp(): FirebaseApp =
        getFirebaseApp(store.state.core) ?: throw IllegalStateException("No Firebase app")

    /**
     * The node, or null when it does not exist.
     */
    private suspend fun read(app: FirebaseApp, reference: Reference): DataSnapshot? =
        getDatabaseReference(reference, app)?.get()?.await()?.takeIf { it.exists() }

    private fun DataSnapshot.toMonitoree(): Reference.Monitoree? =
        when (getValue(Reference.Monitoree::class.java)?.monitoreeType) {
            MonitoreeType.Child -> getValue(Reference.Monitoree.ChildMonitoree::class.java)
            MonitoreeType.Mom -> getValue(Reference.Monitoree.MomMonitoree::class.java)
            null -> null
        }

    /**
     * The monitoree's stored fields, as the monitoree node holds them.
     */
    private fun Reference.Monitoree.fields(): Map<String, Any?> {
        val fields = mutableMapOf<String, Any?>(
            "firstName" to firstName,
            "lastName" to lastName,
            "birthDate" to birthDate,
            "dueDate" to dueDate,
            "type" to type,
            "accountKey" to accountKey,
            "avatars" to avatars
        )
        if (this is Reference.Monitoree.ChildMonitoree) {
            fields += mapOf(
                "gender" to gender,
                "relationship" to relationship,
                "nicuStay" to nicuStay,
                "races" to races,
                "weight" to weight
            )
        }
        return fields
    }

    /**
     * A failure of the work (no Firebase app, a refused read or write, a failed call) is its
     * FailedResult.
     */
    private fun <T> deferred(work: suspend () -> LoadResult<T>): DeferredResult<T> = object : DeferredResult<T>() {
        override suspend fun load(): LoadResult<T> = try {
            work()
        } catch (e: Exception) {
            LoadResult.FailedResult(e)
        }
    }

    /**
     * The task's result; its listener runs where the task completes.
     */
    private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(Executor { it.run() }) { task ->
            if (task.isSuccessful) continuation.resume(task.result)
            else continuation.resumeWithException(task.exception ?: IllegalStateException("Task failed"))
        }
    }
}
