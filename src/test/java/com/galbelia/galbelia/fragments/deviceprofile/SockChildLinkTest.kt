/*
 * Tests of linking a child to a device from the device profile screens, plus the error path of the
 * sock migration action. Each UI test seeds a child, a device and its service into the store and
 * opens the profile. It then polls the child list with `waitFor`, which forwards to
 * `waitOnMainLooper`, until rows are laid out, and taps the first row. The outcome is read from
 * the store's Firebase services or from the latest toast.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import androidx.recyclerview.widget.RecyclerView
import app.flow.state.NavigationEvent
import app.migration.MigrationState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.firebase.serviceUserKey
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class SockChildLinkTest {

    private val store get() = GalbeLiaApp.store

    /**
     * A wrapper that passes the condition by name to waitOnMainLooper.
     */
    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(condition = condition)

    @Test
    fun choosingAChildInTheSockProfileLinksTheSocksServiceToIt() {
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("sock1", Reference.Device("sock1", "SOCK1", "Nursery", "smartSock3")))
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock3")))
        // The controller is kept, rather than only the activity, so the test can drive the
        // lifecycle later.
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.DeviceSockProfile("sock1", "s1")))
        val children = app.get().findViewById<RecyclerView>(R.id.childSelectionList)
        // The wait needs more than one row before the test continues.
        waitFor { children.childCount > 1 }
        // to the background and back: the children are listed again
        app.pause().stop().start().resume()
        // After the restart, the same RecyclerView must fill again before the tap.
        waitFor { children.childCount > 1 }

        children.getChildAt(0).performClick()
        // The link is observed in the store's services map, where the service's serviceUserKey
        // becomes the child id.
        waitFor { store.state.core.firebaseDatabase.services["s1"]?.serviceUserKey == "c1" }

        assertEquals("c1", store.state.core.firebaseDatabase.services["s1"]?.serviceUserKey)
    }

    @Test
    fun choosingAChildInTheCameraProfileSaysTheDeviceIsBeingAssigned() {
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device("cam1", "CAM1", "Nursery", "owletCam2")))
        store.dispatch(ServiceAction.DidUpdateService("s2", Reference.Service("s2", "cam1", "owletCam2")))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.DeviceCameraProfile("cam1")))
        // The camera profile lists children in childList, while the sock profile uses
        // childSelectionList.
        val children = activity.findViewById<RecyclerView>(R.id.childList)
        // Ava's row (the list's height leaves the add row out of the first layout)
        waitFor { children.childCount > 0 }

        children.getChildAt(0).performClick()
        // Toasts are recorded by Robolectric's shadow, so the wait ends once any toast has been
        // shown.
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Assigning the device to this child…", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun linkingAServiceTheAccountDoesNotHaveFails() {
        // "missing" is not a service key in the store, and the Error state is asserted right after
        // the dispatch, with no wait.
        store.dispatch(SmartSockMigrationAction.Start("missing", "c1"))
        assertTrue(store.state.sockState.smartSockMigrationState.currentState is MigrationState.Error)
    }
}
