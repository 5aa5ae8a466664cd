package app.redux

import com.galbelia.owletcore.firebase.Reference

/**
 * The device picked while a child is being linked to it; null when none is.
 */
data class MonitoreeInfoState(
    val device: Reference.Device? = null
)
