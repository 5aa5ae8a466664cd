package lanMode

/**
 * The account's settings on the accounts API; the repository hands it out, no call is made
 * through it yet.
 */
interface SettingsApi
