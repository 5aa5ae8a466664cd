/*
 * Models a monitoree's notification policy as a closed hierarchy. Its
 * blockEnablingHealthNotifications flag tells whether health notifications may be switched on.
 */
package app.health

sealed class NotificationPolicy(
    open val blockEnablingHealthNotifications: Boolean,
) {
    /**
     * Nothing should be shown
     */
    object SuppressedPolicy : NotificationPolicy(true)

    /**
     * Everything should be unhidden / allowed
     */
    object AllowedPolicy : NotificationPolicy(false)

    /**
     * Certain notifications not be able to be enabled
     */
    object RestrictedPolicy : NotificationPolicy(true)

    /**
     * Every weight status leaves enabling unblocked, so the weight outcome is carried only by
     * which object is used.
     */
    sealed class WeightStatus :
        NotificationPolicy(false) {
        object NormalWeight : WeightStatus()
        object UnderWeight : WeightStatus()
        object OverWeight : WeightStatus()
        object UnknownWeight : WeightStatus()
    }

    /**
     * Only Eligible and ApproachingLimit allow enabling; too young, past the limit and an unknown
     * birth date block it.
     */
    sealed class BirthDateStatus(override val blockEnablingHealthNotifications: Boolean) :
        NotificationPolicy(blockEnablingHealthNotifications) {
        object Eligible : BirthDateStatus(false)
        object ApproachingLimit : BirthDateStatus(false)
        object TooYoung : BirthDateStatus(true)
        object PastLimit : BirthDateStatus(true)
        object UnknownBirthDate : BirthDateStatus(true)
    }
}
