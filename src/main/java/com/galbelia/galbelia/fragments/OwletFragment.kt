/*
 * Base fragment that inflates the layout it is given, resolves dependencies from the closest
 * Kodein DI container, and logs each lifecycle step under the concrete class name. While started
 * it routes back presses to onBackPressed through owletActivity, and when flagSecure is set it
 * keeps the screen on between onResume and onPause.
 */
package com.galbelia.galbelia.fragments

import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import logging.Analytics.AppLog
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import app.ui.owletActivity

abstract class OwletFragment(@LayoutRes layout: Int) : Fragment(layout), DIAware {
    override val di by closestDI()

    /**
     * Runtime subclass name, so logs name the concrete fragment; an anonymous subclass has a null
     * simpleName, which toString turns into "null".
     */
    private val fragmentName = this::class.simpleName.toString()

    private var flagSecure: Boolean = false

    /**
     * Layout id 0 means Fragment inflates nothing, so a subclass using this constructor must
     * create a view in onCreateView, because onStart calls requireView.
     */
    constructor() : this(0)

    open fun onBackPressed(): Boolean {
        return false
    }

    /** Shows or hides the main screen's bottom tab bar. */
    fun setBottomNavigationVisible(visible: Boolean) {
        // Searches the host activity's views; when the fragment has no activity or no view has
        // this id, nothing changes.
        activity?.findViewById<android.view.View>(com.galbelia.sleep.R.id.navigation_bar)?.visibility =
            if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logEvent("Fragment Created", hashMapOf("name" to fragmentName))
    }

    override fun onDestroy() {
        AppLog.logEvent("Fragment Destroyed", hashMapOf("name" to fragmentName))
        super.onDestroy()
    }

    override fun onPause() {
        AppLog.logEvent("Fragment Paused", hashMapOf("name" to fragmentName))
        super.onPause()
        if(flagSecure){
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume() {
        super.onResume()
        AppLog.logEvent("Fragment Resumed", hashMapOf("name" to fragmentName))
        AppLog.debug("Fragment Resumed: ${fragmentName}")
        if(flagSecure){
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onStart() {
        super.onStart()
        // Passes owletActivity a lambda that calls onBackPressed, so back presses reach this
        // fragment only between onStart and onStop.
        owletActivity.invokeLambda { onBackPressed() }
        ViewCompat.requestApplyInsets(requireView())
        AppLog.logEvent("Fragment Started", hashMapOf("name" to fragmentName))
    }

    override fun onStop() {
        AppLog.logEvent("Fragment Stopped", hashMapOf("name" to fragmentName))
        owletActivity.invokeLambda { false }
        super.onStop()
    }

    /**
     * Only stores the value: the window flag is added at the next onResume and cleared at the next
     * onPause.
     */
    fun setFlagSecure(flagSecure: Boolean) {
        this.flagSecure = flagSecure
    }
}
