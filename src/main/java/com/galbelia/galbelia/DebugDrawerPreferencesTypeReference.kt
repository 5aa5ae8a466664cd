/*
 * Captures DebugDrawerPreferences as a Kodein TypeReference so its generic type survives erasure.
 */
package com.galbelia.galbelia

import app.debugdrawer.DebugDrawerPreferences
import org.kodein.type.TypeReference

internal class DebugDrawerPreferencesTypeReference: TypeReference<DebugDrawerPreferences>()
