package logging

/**
 * A log handler that also takes user and client metadata.
 */
interface MoshiAdapter {
    fun handleMetadata(metadata: Map<String, String>)
    fun setUserIdentifier(metadata: Map<String, String>)
}
