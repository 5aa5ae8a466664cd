package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.home.RoomComfortViewModel

/** Captures the generic type of [RoomComfortViewModel] for Kodein. */
class QuaternaryViewModelTypeRef : TypeReference<RoomComfortViewModel>()
