/*
 * Checks the health notification policy: the age window from the birth date, the weight window,
 * and how the two combine with the health-notifications setting. Birth dates go in as epoch
 * seconds, and are measured against the system time zone and Clock.
 */
package app.health

import app.account.SystemTimeZoneProvider
import app.util.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationPolicyTest {
    private val zones = SystemTimeZoneProvider()

    /**
     * Epoch seconds, as a Double, for a birth the given number of months before now in the system
     * zone.
     */
    private fun birthMonthsAgo(months: Long): Double =
        LocalDateTime.now().minusMonths(months).atZone(ZoneId.systemDefault()).toEpochSecond().toDouble()

    @Test
    fun eligibleAgeAndWeightIsAllowed() {
        assertEquals(
            NotificationPolicy.AllowedPolicy,
            notificationPolicy(birthMonthsAgo(3), 4500, zones, Clock, areHealthNotificationsEnabled = false)
        )
    }

    @Test
    fun ageLimitsBoundTheEligibleWindow() {
        val now = LocalDateTime.of(2026, 6, 15, 12, 0)
        // Three weeks is below the lower limit and one month is inside it. Exactly 18 months is
        // already past the limit, and a week short of that counts as approaching.
        assertEquals(NotificationPolicy.BirthDateStatus.TooYoung, birthDateStatusAt(now.minusWeeks(3), now))
        assertEquals(NotificationPolicy.BirthDateStatus.Eligible, birthDateStatusAt(now.minusMonths(1), now))
        assertEquals(NotificationPolicy.BirthDateStatus.ApproachingLimit, birthDateStatusAt(now.minusMonths(18).plusDays(7), now))
        assertEquals(NotificationPolicy.BirthDateStatus.PastLimit, birthDateStatusAt(now.minusMonths(18), now))
        assertEquals(NotificationPolicy.BirthDateStatus.UnknownBirthDate, birthDateStatusAt(null, now))
    }

    @Test
    fun weightLimitsAreSixToThirtyPounds() {
        // Read as grams: 6 lb is about 2,722 g, so 2700 is under; 30 lb is about 13,608 g, so
        // 13608 is still normal and 13650 is over.
        assertEquals(NotificationPolicy.WeightStatus.UnderWeight, weightStatus(2700))
        assertEquals(NotificationPolicy.WeightStatus.NormalWeight, weightStatus(13608))
        assertEquals(NotificationPolicy.WeightStatus.OverWeight, weightStatus(13650))
        assertEquals(NotificationPolicy.WeightStatus.UnknownWeight, weightStatus(null))
    }

    @Test
    fun notificationsOnLetAgeAloneDecideAndBothUnknownSuppresses() {
        // With notifications on, the age status itself comes back as the result; with them off,
        // the same child is only restricted.
        assertEquals(
            NotificationPolicy.BirthDateStatus.PastLimit,
            notificationPolicy(birthMonthsAgo(20), 20000, zones, Clock, areHealthNotificationsEnabled = true)
        )
        assertEquals(
            NotificationPolicy.RestrictedPolicy,
            notificationPolicy(birthMonthsAgo(20), 20000, zones, Clock, areHealthNotificationsEnabled = false)
        )
        // A missing birth date and weight together suppress, even with notifications on.
        assertEquals(
            NotificationPolicy.SuppressedPolicy,
            notificationPolicy(null, null, zones, Clock, areHealthNotificationsEnabled = true)
        )
    }
}
