/*
 * Kodein type token for Store<DeviceType>, preserving the generic argument that the JVM erases.
 */
package com.galbelia.galbelia

import app.preferences.Store
import app.analytics2.DeviceType
import org.kodein.type.TypeReference

class ViewStateTypeReference : TypeReference<Store<DeviceType>>()
