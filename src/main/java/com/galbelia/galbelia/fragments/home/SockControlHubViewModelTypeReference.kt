/*
 * Subclass whose generic supertype carries the SockControlHubViewModel type for Kodein token
 * building.
 */
package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.home.SockControlHubViewModel

internal class SockControlHubViewModelTypeReference : TypeReference<SockControlHubViewModel>()
