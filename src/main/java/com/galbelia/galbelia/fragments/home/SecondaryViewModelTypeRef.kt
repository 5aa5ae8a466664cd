package com.galbelia.galbelia.fragments.home

import com.galbelia.galbelia.ui.SleepWindowViewModel
import org.kodein.type.TypeReference

/** Captures the generic type of [SleepWindowViewModel] for Kodein. */
class SecondaryViewModelTypeRef : TypeReference<SleepWindowViewModel>()
