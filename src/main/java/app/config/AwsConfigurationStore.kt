/*
 * Keeps the current AwsConfiguration in a MutableStateFlow seeded with the given default, and
 * exposes it to callers only as a read-only StateFlow.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AwsConfigurationStore(defaultConfiguration: AwsConfiguration = AwsConfiguration()){
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val mutableState = MutableStateFlow(defaultConfiguration)
    /**
     * Typed as StateFlow so outside code can read and collect the configuration but cannot set it.
     */
    val state: StateFlow<AwsConfiguration> = mutableState
}
