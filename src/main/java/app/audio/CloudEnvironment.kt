/*
 * Cloud environments, each carrying a fixed integer code from 0 to 5.
 */
package app.audio

enum class CloudEnvironment(val code: Int) {
    PROD(0),
    DEV(1),
    STAGING(2),
    BETA(3),
    MFG(4),
    EUROPE(5),
}
