/*
 * Captures AuthTokenProvider as a generic type through a Kodein TypeReference subclass.
 */
package com.galbelia.galbelia

import baseOnV2State.AuthTokenProvider
import org.kodein.type.TypeReference

class SockSetupModuleTypeReference : TypeReference<AuthTokenProvider>()
