// Stand-in for the debug drawer library's drawer (io.palaima.debugdrawer:debugdrawer, served but built on the pre-AndroidX support library's DrawerLayout, which this build does not carry; the debugdrawer-base modules are used as served): a side panel over the activity's content that lists each module's view in order and tells the modules when it opens and when the activity starts and stops.
package io.palaima.debugdrawer

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import io.palaima.debugdrawer.base.DebugModule

class DebugDrawer private constructor(activity: Activity, private val modules: List<DebugModule>) {

    private val panel = ScrollView(activity)

    init {
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val inflater = LayoutInflater.from(activity)
        modules.forEach { list.addView(it.onCreateView(inflater, list)) }
        panel.addView(list)
        panel.setBackgroundColor(0xFFFAFAFA.toInt())
        panel.visibility = View.GONE
        activity.addContentView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))
    }

    fun openDrawer() {
        panel.visibility = View.VISIBLE
        modules.forEach { it.onOpened() }
    }

    fun onStart() = modules.forEach { it.onStart() }

    fun onStop() = modules.forEach { it.onStop() }

    class Builder(private val activity: Activity) {
        private val modules = mutableListOf<DebugModule>()

        fun modules(vararg added: DebugModule) = apply { modules += added }

        fun build() = DebugDrawer(activity, modules)
    }
}
