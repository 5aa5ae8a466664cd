package lanMode

/**
 * The account's profiles (children, pregnancies) on the accounts API; the repository hands it out,
 * no call is made through it yet.
 */
interface ProfileApi
