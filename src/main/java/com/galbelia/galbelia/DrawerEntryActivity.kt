/*
 * Shows the debug drawer over an otherwise empty screen. onCreate builds the drawer with its
 * modules, most of them given this activity and several the app's shared store, and opens it at
 * once. onStart and onStop pass the lifecycle on to the drawer.
 */
package com.galbelia.galbelia

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.account.LeakCanaryController
import app.debug.AppDebugModule
import app.debug.AppRatingModule
import app.debug.DeviceConversionDebugModule
import app.debug.FeatureFlagDebugModule
import app.debug.LeakCanaryDebugModule
import app.debug.LogShareModule
import app.debug.MockSockDataModule
import app.debug.SleepWindowModule
import app.debug.StoreActionModule
import app.debugdrawer.DebugDrawerPreferences
import app.util.CoroutineDispatchers
import io.palaima.debugdrawer.DebugDrawer

/**
 * The debug drawer, opened from Help & support by five version-then-title taps: a blank screen
 * whose drawer lists the debug modules of app/debug, open from the start.
 */
class DrawerEntryActivity : AppCompatActivity() {

    /**
     * Set in onCreate. The activity lifecycle runs onCreate before onStart and onStop, so both
     * find it built.
     */
    private lateinit var drawer: DebugDrawer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feature-flag module gets the app's lazily cached LocalFeatureFlags. That is the same
        // object the store runs as its last middleware, so overrides made here act on the live
        // store.
        drawer = DebugDrawer.Builder(this)
            .modules(
                AppDebugModule(this),
                AppRatingModule(this),
                DeviceConversionDebugModule(this, GalbeLiaApp.store, CoroutineDispatchers()),
                LeakCanaryDebugModule(LeakCanaryController(DebugDrawerPreferences(this))),
                LogShareModule(this),
                SleepWindowModule(this, GalbeLiaApp.store),
                StoreActionModule(GalbeLiaApp.store),
                MockSockDataModule(this),
                FeatureFlagDebugModule(this, GalbeLiaApp.store, GalbeLiaApp.instance.localFeatureFlags, CoroutineDispatchers())
            )
            .build()
        drawer.openDrawer()
    }

    override fun onStart() {
        super.onStart()
        drawer.onStart()
    }

    override fun onStop() {
        drawer.onStop()
        super.onStop()
    }
}
