/*
 * Holds one event record from the API, with Moshi's JsonClass annotation asking for an adapter for
 * the class.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass
import common.DeviceType
import types.ServiceType
import java.time.LocalDate

/**
 * Only profile, startTime and eventType lack defaults, so they are required, and the other
 * properties fall back to null or false when absent.
 */
@JsonClass(generateAdapter = true)
data class ApiEvent(
  val name: String? = null,
  val profile: String,
  val eventTime: LocalDate? = null,
  val startTime: String,
  val endTime: String? = null,
  val isDiscrete: Boolean = false,
  val eventType: EventType,
  val notes: String? = null,
  val deviceType: DeviceType? = null,
  val isUserModified: Boolean = false,
  val profileType: ApiProfile.ProfileType? = null,
  val service: String? = null,
  val serviceType: ServiceType? = null
) {

  /**
   * Without a class-specific adapter, Moshi's standard enum handling matches constant names
   * exactly, so an unlisted name fails to parse by default.
   */
  @JsonClass(generateAdapter = false)
  enum class EventType {
    EVENT_TYPE_SERVICE_SOCK_UNSPECIFIED,
    EVENT_TYPE_SERVICE_SOCK_HIGH_HR_ALRT,
    EVENT_TYPE_SERVICE_SOCK_LOW_BATT_ALRT,
    EVENT_TYPE_SERVICE_SOCK_LOW_HR_ALRT,
    EVENT_TYPE_SERVICE_SOCK_LOW_INTEG_READ,
    EVENT_TYPE_SERVICE_SOCK_LOW_OX_ALRT,
    EVENT_TYPE_SERVICE_SOCK_SOCK_DISCON_ALRT,
    EVENT_TYPE_SERVICE_SOCK_SOCK_OFF,
    EVENT_TYPE_SERVICE_CAMERA_UNSPECIFIED,
    EVENT_TYPE_SERVICE_CAMERA_SOUND,
    EVENT_TYPE_SERVICE_CAMERA_MOTION,
    EVENT_TYPE_PROFILE_SLEEP,
    /**
     * This is an ordinary constant, and nothing here maps unmatched names to it.
     */
    EVENT_TYPE_UNKNOWN,
  }
}
