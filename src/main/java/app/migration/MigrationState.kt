package app.migration

/**
 * One step of moving a sock's service to a child (or to a new child).
 */
sealed class MigrationState {
    class Start : MigrationState()
    class StartNewChild : MigrationState()
    class Success : MigrationState()
    class Error : MigrationState()
    class SuccessNewChild : MigrationState()
    class ErrorNewChild : MigrationState()
    class Unknown : MigrationState()

    /** A step is told apart from another by its kind alone. */
    override fun equals(other: Any?) = other?.javaClass == javaClass

    override fun hashCode() = javaClass.hashCode()
}
