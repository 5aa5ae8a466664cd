package app.migration

/**
 * The steps of a sock migration so far, and the service and child it moves; changed in place by
 * the migration actions.
 */
class SmartSockMigrationState {
    private val steps = ArrayList<MigrationState>()
    private var serviceKey: String? = null
    private var serviceUserKey: String? = null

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
