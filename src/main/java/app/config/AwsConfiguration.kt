/*
 * Holds reconnect, resubscribe and retry-count settings, each with a default.
 */
package app.config

data class AwsConfiguration (
    val autoReconnect: Boolean = true,
    val autoResubscribe: Boolean = true,
    val awsMaxRetries: Int = 10,
    val ormazdMaxRetries: Int = 3,
)
