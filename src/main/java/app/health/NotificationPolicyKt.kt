package app.health

import androidx.annotation.VisibleForTesting
import app.account.TimeZoneProvider
import app.account.WeightConverter
import app.util.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Determines the BirthDateStatus of a Monitoree
 * @param birthDateEpochInSeconds the Monitoree's birth date converted to epoch seconds
 * @param timeZoneProvider the interface for accessing the currently set timezone of the device
 * @param dateTimeProvider the interface for accessing the currently set local time
 * @return the current BirthDateStatus of the Monitoree
 */
@VisibleForTesting
fun birthDateStatus(
    birthDateEpochInSeconds: Double?,
    timeZoneProvider: TimeZoneProvider,
    dateTimeProvider: Clock,
): NotificationPolicy.BirthDateStatus {
    // toLong drops any fractional seconds. The result is read in the provider's zone, so the month
    // arithmetic follows that local calendar.
    val birthDateTime = birthDateEpochInSeconds?.let {
        LocalDateTime.ofInstant(
            Instant.ofEpochSecond(it.toLong()),
            ZoneId.of(timeZoneProvider.getTimeZone().id)
        )
    }
    return if (birthDateTime == null) {
        NotificationPolicy.BirthDateStatus.UnknownBirthDate
    } else {
        birthDateStatusAt(birthDateTime, dateTimeProvider.nowLocalDateTime())
    }
}

@VisibleForTesting
fun birthDateStatusAt(
    birthDateTime: LocalDateTime?,
    nowLocalDateTime: LocalDateTime,
): NotificationPolicy.BirthDateStatus {
    // Callers passing a null date directly get UnknownBirthDate here too.
    if (birthDateTime == null) {
        return NotificationPolicy.BirthDateStatus.UnknownBirthDate
    }
    // plusMonths clamps to the month's last day, so a birth on the 31st gives one month as the
    // 30th of a 30-day month.
    val oneMonthFromBirthday = birthDateTime.plusMonths(1L)
    val eighteenMonthsFromBirthday = birthDateTime.plusMonths(18L)
    // This holds 18 months minus 2 weeks, not 16 months.
    val sixteenMonthsFromBirthday = eighteenMonthsFromBirthday?.minusWeeks(2L)
    val monitoreeIsTooYoung = nowLocalDateTime.isBefore(oneMonthFromBirthday)
    // The window includes its start and excludes the 18-month point. PastLimit includes exactly 18
    // months.
    val monitoreeIsApproachingLimit = nowLocalDateTime.isEqual(sixteenMonthsFromBirthday) || (
            nowLocalDateTime.isAfter(sixteenMonthsFromBirthday) && nowLocalDateTime.isBefore(
                eighteenMonthsFromBirthday
            )
            )
    val monitoreeIsPastLimit = nowLocalDateTime.isEqual(eighteenMonthsFromBirthday) ||
            nowLocalDateTime.isAfter(eighteenMonthsFromBirthday)
    // The ranges do not overlap. Eligible covers one month (inclusive) up to 18 months minus 2
    // weeks (exclusive).
    return if (monitoreeIsTooYoung) {
        NotificationPolicy.BirthDateStatus.TooYoung
    } else if (monitoreeIsApproachingLimit) {
        NotificationPolicy.BirthDateStatus.ApproachingLimit
    } else if (monitoreeIsPastLimit) {
        NotificationPolicy.BirthDateStatus.PastLimit
    } else {
        NotificationPolicy.BirthDateStatus.Eligible
    }
}

/**
 * Determines the NotificationPolicy of a Monitoree
 * @param monitoreeBirthDate the Monitoree's birth date converted to epoch seconds
 * @param monitoreeWeight the Monitoree's weight in grams
 * @param timeZoneProvider the interface for accessing the currently set timezone of the device
 * @param dateTimeProvider the interface for accessing the currently set local time
 * @param areHealthNotificationsEnabled whether the Monitoree's health notifications are enabled
 * @return the NotificationPolicy governing the Monitoree
 */
@JvmName("getNotificationPolicy")
fun notificationPolicy(
    monitoreeBirthDate: Double?,
    monitoreeWeight: Int?,
    timeZoneProvider: TimeZoneProvider,
    dateTimeProvider: Clock,
    areHealthNotificationsEnabled: Boolean,
): NotificationPolicy {
    var ageStatus = birthDateStatus(monitoreeBirthDate, timeZoneProvider, dateTimeProvider)
    // if notifications are switched off and age status was approaching limit, then set as eligible
    val isApproachingLimit = ageStatus == NotificationPolicy.BirthDateStatus.ApproachingLimit
    // With notifications off, ApproachingLimit is treated as Eligible. This happens before the
    // checks below.
    if (!areHealthNotificationsEnabled && isApproachingLimit) {
        ageStatus = NotificationPolicy.BirthDateStatus.Eligible
    }

    var weightStatus = weightStatus(monitoreeWeight)
    // if both age status and weight status are unknown, we don't want to show any messaging regarding a policy
    val ageStatusUnknown = ageStatus == NotificationPolicy.BirthDateStatus.UnknownBirthDate
    val weightStatusUnknown = weightStatus == NotificationPolicy.WeightStatus.UnknownWeight
    // Both unknown wins over everything else, including enabled notifications.
    if (ageStatusUnknown && weightStatusUnknown) return NotificationPolicy.SuppressedPolicy

    // With notifications on, weight is ignored and the age status alone decides.
    if (areHealthNotificationsEnabled) {
        return ageStatus
    }
    val isEligible = ageStatus == NotificationPolicy.BirthDateStatus.Eligible
    val isNormalWeight = weightStatus == NotificationPolicy.WeightStatus.NormalWeight
    // Eligible only yields the weight status. Normal weight with unknown age yields NormalWeight,
    // and otherwise the age status, which is TooYoung or PastLimit.
    if (isEligible || isNormalWeight) {
        // if the infant is of eligible age and normal weight, the policy is allowed
        return if (isEligible && isNormalWeight) {
            NotificationPolicy.AllowedPolicy
        } else if (ageStatusUnknown || isEligible) {
            weightStatus
        } else {
            ageStatus
        }
    }
    // Reached when neither age is eligible nor weight normal.
    return NotificationPolicy.RestrictedPolicy
}

/**
 * Determines the status of a Monitoree's weight
 * @param weightInGrams the Monitoree's weight in grams
 * @return the WeightStatus of the Monitoree
 */
@VisibleForTesting
fun weightStatus(weightInGrams: Int?): NotificationPolicy.WeightStatus {
    return weightInGrams?.let {
        val (pounds, ounces) = WeightConverter.toPoundsAndOunces(it)
        // 30 lb 0 oz is still normal and 30 lb 1 oz is over. Anything below 6 lb, such as 5 lb 15
        // oz, is under.
        val isOverweight = pounds > 30 || (pounds == 30 && ounces > 0)
        if (pounds < 6) {
            NotificationPolicy.WeightStatus.UnderWeight
        } else if (isOverweight) {
            NotificationPolicy.WeightStatus.OverWeight
        } else {
            NotificationPolicy.WeightStatus.NormalWeight
        }
    } ?: NotificationPolicy.WeightStatus.UnknownWeight
}
