package lanMode

/**
 * The account's events (sleep, sock and camera events) on the accounts API; the repository hands
 * it out, no call is made through it yet.
 */
interface EventsApi
