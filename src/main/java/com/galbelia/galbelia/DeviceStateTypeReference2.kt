/*
 * Kodein type token capturing Store<DeviceType>, keeping its generic argument past JVM erasure.
 */
package com.galbelia.galbelia

import app.preferences.Store
import app.analytics2.DeviceType
import org.kodein.type.TypeReference

class DeviceStateTypeReference2 : TypeReference<Store<DeviceType>>()
