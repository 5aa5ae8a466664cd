// Stand-in for the Firebase Remote Config SDK (not served here): no remote values exist, so every key reads the in-app default set by the app.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

/**
 * Values come from the fetched set once activated (always empty here: there is no config server),
 * else from the defaults, else false / "" / 0.
 */
class FirebaseRemoteConfig private constructor(val app: FirebaseApp) {

    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var fetched: Map<String, String>? = null

    @Synchronized
    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        defaults.clear()
        values.forEach { (k, v) -> defaults[k] = v.toString() }
        return Tasks.forResult(null)
    }

    /** Fetches the (empty) remote set; it takes effect after activation. */
    @Synchronized
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        require(minimumFetchIntervalInSeconds >= 0) { "Negative fetch interval" }
        fetched = emptyMap()
        return Tasks.forResult(null)
    }

    /** True when newly fetched values were activated. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val next = fetched ?: return Tasks.forResult(false)
        fetched = null
        val changed = next != active
        active.clear()
        active.putAll(next)
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> {
        fetch(0)
        return activate()
    }

    @Synchronized
    private fun raw(key: String): String? = active[key] ?: defaults[key]

    fun getString(key: String): String = raw(key) ?: ""

    fun getBoolean(key: String): Boolean = raw(key)?.trim()?.lowercase() in setOf("true", "1", "yes", "y", "on")

    fun getDouble(key: String): Double = raw(key)?.trim()?.toDoubleOrNull() ?: 0.0

    companion object {
        private val instances = HashMap<String, FirebaseRemoteConfig>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig = synchronized(instances) {
            instances[app.name]?.takeIf { it.app === app } ?: FirebaseRemoteConfig(app).also { instances[app.name] = it }
        }
    }
}
