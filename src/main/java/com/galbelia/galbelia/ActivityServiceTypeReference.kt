/*
 * Captures ActivityService as a generic type through a Kodein TypeReference subclass.
 */
package com.galbelia.galbelia

import org.kodein.type.TypeReference
import service.ActivityService

class ActivityServiceTypeReference : TypeReference<ActivityService>()
