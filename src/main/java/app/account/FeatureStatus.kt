/*
 * Three-valued status that tells a Disabled feature apart from a NotCapable one.
 */
package app.account

enum class FeatureStatus {
    Enabled,
    Disabled,
    NotCapable
}
