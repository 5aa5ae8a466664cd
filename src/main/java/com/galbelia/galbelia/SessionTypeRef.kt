/*
 * Subclasses Kodein's TypeReference so DeviceBundle is kept as a runtime type token.
 */
package com.galbelia.galbelia

import logging.DeviceBundle
import org.kodein.type.TypeReference

class SessionTypeRef : TypeReference<DeviceBundle>()
