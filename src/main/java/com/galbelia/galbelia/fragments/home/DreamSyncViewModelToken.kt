/*
 * Captures the nullable DreamSyncViewModel type so Kodein can read it at runtime.
 */
package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.viewmodel.DreamSyncViewModel

class DreamSyncViewModelToken : TypeReference<DreamSyncViewModel?>()
