package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.home.SleepGraphViewModel2

/** Captures the generic type of [SleepGraphViewModel2] for Kodein. */
class HomeNotificationViewModelTypeToken : TypeReference<SleepGraphViewModel2>()
