/*
 * Builds a debug-drawer panel with one switch that reflects and controls heap dumping in the given
 * controller.
 */
package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.DebugDrawerModuleBinding
import app.account.LeakCanaryController

import io.palaima.debugdrawer.base.DebugModuleAdapter

internal class LeakCanaryDebugModule(
    private val leakCanaryManager: LeakCanaryController
) : DebugModuleAdapter() {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        return DebugDrawerModuleBinding.inflate(inflater, parent, false).apply {
            // The switch is disabled when LeakCanary is unavailable but still shows the current
            // heap-dump setting.
            heapDumpSwitch.isEnabled = leakCanaryManager.isLeakCanaryAvailable()
            heapDumpSwitch.isChecked = leakCanaryManager.isHeapDumpEnabled()
            // The listener is attached after isChecked is set, so the initial state does not
            // trigger setHeapDumpEnabled.
            heapDumpSwitch.setOnCheckedChangeListener { _, isChecked ->
                leakCanaryManager.setHeapDumpEnabled(isChecked)
            }
        }.root
    }

}
