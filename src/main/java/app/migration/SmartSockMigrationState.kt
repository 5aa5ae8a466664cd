package app.migration

/**
 * The steps of a sock migration so far, and the service and child it moves; changed in place by
 * the migration actions.
 */
class SmartSockMigrationState {
    private val steps = ArrayList<MigrationState>()
    private var serviceKey: String? = null
    private var serviceUserKey: String? = null

    /** The latest step, or null before any. */
    val currentState: MigrationState? get() = steps.lastOrNull()

    fun addState(state: MigrationState) {
        steps.add(state)
    }

    fun setServiceKey(key: String?) {
        serviceKey = key
    }

    fun setServiceUserKey(key: String?) {
        serviceUserKey = key
    }
}
