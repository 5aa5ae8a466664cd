/*
 * Holds one event recorded for a profile as a parcelable value. Its times are kept as strings, and
 * its type comes from a fixed set.
 */
package app.sleep

import android.os.Parcelable
import com.galbelia.owletcore.firebase.objects.MonitoreeType
import com.galbelia.owletcore.firebase.objects.ServiceType
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

@Parcelize
data class SleepEvent(
    val eventTime: LocalDate? = null,
    val startTime: String,
    val endTime: String? = null,
    val isDiscrete: Boolean = false,
    val notes: String? = null,
    val isUserModified: Boolean = false,
    val name: String? = null,
    val profileId: String,
    val profileType: MonitoreeType? = null,
    val serviceId: String? = null,
    val eventType: EventType,
    val serviceType: ServiceType? = null
) : Parcelable {

    /**
     * Constants are grouped by prefix into sock alerts, camera events and profile sleep.
     * EVENT_TYPE_PROFILE_SLEEP is the value isProfileSleepEvent tests for.
     */
    enum class EventType {
        SERVICE_EVENT_TYPE_SOCK_UNSPECIFIED,
        SERVICE_EVENT_TYPE_SOCK_HIGH_HR_ALRT,
        SERVICE_EVENT_TYPE_SOCK_LOW_BATT_ALRT,
        SERVICE_EVENT_TYPE_SOCK_LOW_HR_ALRT,
        SERVICE_EVENT_TYPE_SOCK_LOW_INTEG_READ,
        SERVICE_EVENT_TYPE_SOCK_LOW_OX_ALRT,
        SERVICE_EVENT_TYPE_SOCK_SOCK_DISCON_ALRT,
        SERVICE_EVENT_TYPE_SOCK_SOCK_OFF,
        SERVICE_EVENT_TYPE_CAMERA_UNSPECIFIED,
        SERVICE_EVENT_TYPE_CAMERA_SOUND,
        SERVICE_EVENT_TYPE_CAMERA_MOTION,
        EVENT_TYPE_PROFILE_SLEEP,
        EVENT_TYPE_UNKNOWN
    }
}
