/*
 * Each variant holds what its card shows. When a message is run, reduceInbox in InboxMessages
 * copies Article, Featured and Education with read set to true, and leaves the other variants
 * unchanged. A sent survey is copied with status Sending.
 */
package com.leanplum.appinbox

import androidx.annotation.ColorInt
import java.util.Date

/**
 * One card of the guide feed. The inbox messages carry their id; DreamSockUpgrade is built by the
 * app (InboxViewModel), not received.
 */
sealed class InboxMessage {
    /**
     * RunMessage with this id copies the card with read = true; Featured and Education follow the
     * same rule.
     */
    data class Article(val id: String, val title: String, val imageUrl: String?, val read: Boolean) : InboxMessage()

    data class Featured(val id: String, val title: String, val imageUrl: String?, val read: Boolean) : InboxMessage()

    data class Promo(
        val id: String,
        val title: String,
        val message: String,
        @ColorInt val textColor: Int,
        @ColorInt val buttonColor: Int,
        @ColorInt val buttonTextColor: Int,
        val buttonText: String,
        @ColorInt val topColor: Int,
        @ColorInt val bottomColor: Int,
        @ColorInt val dismissButtonColor: Int
    ) : InboxMessage()

    data class PromoWithImage(val id: String, val message: String, val imageUrl: String?) : InboxMessage()

    /**
     * status starts at Idle, and SendNpsSurvey with this id moves it to Sending.
     */
    data class NpsSurvey(val id: String, val status: NpsSurveyStatus = NpsSurveyStatus.Idle) : InboxMessage()

    data class DeviceBasics(
        val id: String,
        val date: Date,
        val title: String,
        val deviceType: InboxDeviceType,
        val imageUrl: String?
    ) : InboxMessage()

    data class Education(
        val id: String,
        val deviceType: InboxDeviceType,
        val title: String,
        val imageUrl: String?,
        val read: Boolean
    ) : InboxMessage()

    /**
     * Unlike every other variant, it carries no id field.
     */
    data class DreamSockUpgrade(
        val type: String,
        val date: Date,
        val deviceId: String,
        val monitoreeName: String?,
        val isUpgrading: Boolean,
        val hasError: Boolean
    ) : InboxMessage()
}
