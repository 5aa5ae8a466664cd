/*
 * Captures MainActivityDependency as a Kodein TypeReference so its generic type survives erasure.
 */
package com.galbelia.galbelia

import injection.MainActivityDependency
import org.kodein.type.TypeReference

internal class MainActivityDependencyTypeReference: TypeReference<MainActivityDependency>()
