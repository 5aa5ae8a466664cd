// Stand-in for the debug drawer library (io.palaima.debugdrawer, not served here): a side panel over the activity's content that lists each module's view in order.
package io.palaima.debugdrawer

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import io.palaima.debugdrawer.base.DebugModuleAdapter

class DebugDrawer private constructor(activity: Activity, modules: List<DebugModuleAdapter>) {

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

    fun openDrawer() { panel.visibility = View.VISIBLE }

    class Builder(private val activity: Activity) {
        private val modules = mutableListOf<DebugModuleAdapter>()

        fun modules(vararg added: DebugModuleAdapter) = apply { modules += added }

        fun build() = DebugDrawer(activity, modules)
    }
}
