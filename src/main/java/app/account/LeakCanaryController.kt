/*
 * Turns LeakCanary heap dumping on or off through reflection, with no compile-time reference to
 * the library, and saves the choice in the debug drawer preferences. Construction reapplies the
 * saved setting. While isLeakCanaryAvailable reports false, as it does here, the getter returns
 * false and the setter does nothing.
 */
package app.account

import app.debugdrawer.DebugDrawerPreferences
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.instanceParameter
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.full.memberProperties
import logging.Analytics.AppLog

internal class LeakCanaryController(
    private val debugDrawerSharedPreferences: DebugDrawerPreferences,
) {
    init {
        // Brings LeakCanary's config in line with the saved preference as soon as the controller
        // is created.
        setHeapDumpEnabled(isHeapDumpEnabled())
    }

    fun isHeapDumpEnabled(): Boolean {
        return if (!isLeakCanaryAvailable()) {
            false
        } else {
            debugDrawerSharedPreferences.isLeakCanaryHeapDumpEnabled()
        }
    }

    fun setHeapDumpEnabled(isEnabled: Boolean) {
        // skip if LeakCanary is not available in this flavor
        if (!isLeakCanaryAvailable()) return

        try {
            val leakCanaryClazz = Class.forName("leakcanary.LeakCanary")
            val leakCanaryKt = leakCanaryClazz.kotlin
            val configObj = leakCanaryKt.objectInstance!!
            val configProp = leakCanaryKt.memberProperties.find { it.name == "config" }!!
            val oldConfig = configProp.getter.call(configObj)

            val configClazz = Class.forName("leakcanary.LeakCanary\$Config")
            val copyFun = configClazz.kotlin.memberFunctions.first { it.name == "copy" }
            val instanceParameter = copyFun.instanceParameter!!
            val dumpHeapParameter = copyFun.parameters.first { it.name == "dumpHeap" }
            // Passing only the receiver and dumpHeap lets copy keep every other config value as it
            // was.
            val newConfig = copyFun.callBy(
                mapOf(
                    instanceParameter to oldConfig,
                    dumpHeapParameter to isEnabled
                )
            )

            // The new config is written back only if the property is mutable, but the preference
            // below is saved either way.
            if (configProp is KMutableProperty<*>) {
                configProp.setter.call(configObj, newConfig)
            }

            debugDrawerSharedPreferences.setLeakCanaryHeapDumpEnabled(isEnabled)
            AppLog.debug("Success updating LeakCanary heapDump to $isEnabled")
        } catch (t: Exception) {
            AppLog.error("Error updating LeakCanary heapDump to $isEnabled")
        }
    }

    fun isLeakCanaryAvailable(): Boolean {
        return false
    }
}
