/*
 * Pairs a service id with the event type it reports.
 */
package app.redux

import alerts.EventType

data class AlertingCam(val serviceId: String, val eventType: EventType)
