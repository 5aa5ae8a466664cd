package com.galbelia.galbelia

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.palaima.debugdrawer.DebugDrawer

/**
 * The debug drawer, opened from Help & support by five version-then-title taps: a blank screen
 * whose drawer lists the debug modules of app/debug, open from the start.
 */
class DrawerEntryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugDrawer.Builder(this)
            .modules()
            .build()
            .openDrawer()
    }
}
