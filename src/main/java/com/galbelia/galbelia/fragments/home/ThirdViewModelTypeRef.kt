package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.home.SleepDetailViewModel

/** Captures the generic type of [SleepDetailViewModel] for Kodein. */
class ThirdViewModelTypeRef : TypeReference<SleepDetailViewModel>()
