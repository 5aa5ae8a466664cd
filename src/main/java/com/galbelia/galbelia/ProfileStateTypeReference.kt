/*
 * Kodein type token for Store<DeviceType>, the same type ViewStateTypeReference and
 * DeviceStateTypeReference2 capture.
 */
package com.galbelia.galbelia

import app.preferences.Store
import app.analytics2.DeviceType
import org.kodein.type.TypeReference

class ProfileStateTypeReference : TypeReference<Store<DeviceType>>()
