/*
 * Subclass whose generic supertype carries the HomeViewModel type for Kodein token building.
 */
package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.home.HomeViewModel

internal class HomeViewModelTypeReference : TypeReference<HomeViewModel>()
