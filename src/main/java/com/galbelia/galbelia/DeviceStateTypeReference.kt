/*
 * Captures LocalFeatureFlags as a Kodein TypeReference type token.
 */
package com.galbelia.galbelia

import app.featureflags.LocalFeatureFlags
import org.kodein.type.TypeReference

class DeviceStateTypeReference : TypeReference<LocalFeatureFlags>()
