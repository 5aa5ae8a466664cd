/*
 * Subclass whose generic supertype carries the HomeViewModel2 type for Kodein token building.
 */
package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.home.HomeViewModel2

internal class HomeViewModel2TypeReference : TypeReference<HomeViewModel2>()
