/*
 * Subclassing TypeReference records WellnessAlertViewModel as a runtime type that Kodein can
 * resolve.
 */
package app.di2

import app.viewmodel.WellnessAlertViewModel
import org.kodein.type.TypeReference

class SchedulerToken : TypeReference<WellnessAlertViewModel>()
