package app.health

import app.account.TimeZoneProvider
import app.health.weightStatus as weightStatusOf
import app.util.Clock

/**
 * Provides policy determinations for notification settings based on a Monitoree's age or weight
 * @param dateTimeProvider the interface for getting the current local time
 * @param timeZoneProvider the interface for getting the current time zone
 */
class NotificationPolicyProvider(
    private val dateTimeProvider: Clock,
    private val timeZoneProvider: TimeZoneProvider,
) {
    /**
     * These calls bind the injected clock and time zone, and they read the current time each call,
     * so results change as the monitoree ages.
     */
    fun birthDateStatus(birthDateEpochInSeconds: Double?): NotificationPolicy.BirthDateStatus =
        birthDateStatus(birthDateEpochInSeconds, timeZoneProvider, dateTimeProvider)

    fun notificationPolicy(
        monitoreeBirthDate: Double?,
        monitoreeWeight: Int?,
        areHealthNotificationsEnabled: Boolean,
    ): NotificationPolicy = notificationPolicy(
        monitoreeBirthDate,
        monitoreeWeight,
        timeZoneProvider,
        dateTimeProvider,
        areHealthNotificationsEnabled
    )

    /**
     * The alias is needed because an unqualified weightStatus call here would resolve to this
     * member and recurse.
     */
    fun weightStatus(weightInGrams: Int?): NotificationPolicy.WeightStatus = weightStatusOf(weightInGrams)
}
