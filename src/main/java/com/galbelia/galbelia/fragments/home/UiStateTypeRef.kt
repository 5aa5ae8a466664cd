package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.home.HomeViewModel3

/** Captures the generic type of [HomeViewModel3.ViewModelBundle] for Kodein. */
class UiStateTypeRef : TypeReference<HomeViewModel3.ViewModelBundle>()
