/*
 * Captures LiveHealthReadingsViewModel as a Kodein type reference for container lookups.
 */
package app.di2

import app.home.LiveHealthReadingsViewModel
import org.kodein.type.TypeReference

class TaskTypeToken : TypeReference<LiveHealthReadingsViewModel>()
