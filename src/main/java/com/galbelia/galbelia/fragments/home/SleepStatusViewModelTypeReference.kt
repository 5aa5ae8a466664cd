/*
 * Subclass whose generic supertype gives Kodein the full SleepStatusViewModel type token.
 */
package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.home.SleepStatusViewModel

internal class SleepStatusViewModelTypeReference : TypeReference<SleepStatusViewModel>()
