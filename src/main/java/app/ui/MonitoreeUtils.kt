/*
 * Extension helpers for monitoree references: picking the newest avatar and loading it into an
 * ImageView through Firebase Storage and Glide, choosing a table of five integer ranges by age in
 * months, matching first names, filling pronoun tags in tip text and finding a sock service.
 * Several helpers cast the global store state to AppState2. Avatar loading is asynchronous and
 * finishes in a success listener that posts work to the view.
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.audio.MonitoreeLookup
import app.redux.AppState2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.owletcore.firebase.objects.owletBirthDate
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.sleep.R
import java.util.Calendar

/**
 * Takes the avatar entry with the largest timestamp, or null when there are none; on equal
 * timestamps the first such entry in iteration order wins.
 */
val Reference.Monitoree.latestAvatar: Avatar?
    get() = avatars.maxByOrNull { it.value.timestamp }?.value

fun Reference.Monitoree.getGrowthRanges() : List<List<Int>> {

    // Without a birth date the result is an empty list, so callers must handle having no ranges.
    val birthDate = owletBirthDate ?: return mutableListOf()

    val now = Calendar.getInstance()

    // Age in months, the birth month counting as the first
    val months = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) -
            (birthDate.get(Calendar.YEAR) * 12 + birthDate.get(Calendar.MONTH)) + 1

    // Born in November and now February of the next year gives (12Y+13) − (12Y+10) + 1 = 4, the
    // fourth-month table. A birth month later than now yields 0, which takes the first table, or a
    // negative count, which falls to else along with 18 months and up.
    return when (months) {
        0,1 -> {
            // Each table holds five [low, high] pairs whose bounds chain from 60 to 220, each high
            // equal to the next low; only the two middle bounds change with age.
            mutableListOf(listOf(60, 66),
                          listOf(66, 86),
                          listOf(86, 189),
                          listOf(189, 213),
                          listOf(213, 220))
        }
        2 -> {
            mutableListOf(listOf(60, 66),
                          listOf(66, 104),
                          listOf(104, 189),
                          listOf(189, 213),
                          listOf(213, 220))
        }
        3 -> {
            mutableListOf(listOf(60, 66),
                          listOf(66, 100),
                          listOf(100, 184),
                          listOf(184, 213),
                          listOf(213, 220))
        }
        4 -> {
            mutableListOf(listOf(60, 66),
                          listOf(66, 85),
                          listOf(85, 184),
                          listOf(184, 213),
                          listOf(213, 220))
        }
        5, 6, 7 -> {
            mutableListOf(listOf(60, 66),
                          listOf(66, 95),
                          listOf(95, 165),
                          listOf(165, 213),
                          listOf(213, 220))
        }
        8, 9, 10, 11, 12 -> {
            mutableListOf(listOf(60, 66),
                          listOf(66, 80),
                          listOf(80, 170),
                          listOf(170, 213),
                          listOf(213, 220))
        }
        13 -> {
            mutableListOf(listOf(60, 66),
                          listOf(66, 78),
                          listOf(78, 165),
                          listOf(165, 213),
                          listOf(213, 220))
        }
        14, 15, 16, 17 -> {
            mutableListOf(listOf(60, 66),
                          listOf(66, 75),
                          listOf(75, 160),
                          listOf(160, 213),
                          listOf(213, 220))
        }
        else -> {
            // Repeats the 14–17 month table.
            mutableListOf(listOf(60, 66),
                          listOf(66, 75),
                          listOf(75, 160),
                          listOf(160, 213),
                          listOf(213, 220))
        }
    }
}

/**
 * True when any monitoree's trimmed first name equals the receiver, ignoring case; the receiver
 * itself is not trimmed, and each value is cast to ChildMonitoree.
 */
fun String.hasSiblingNamed() = MonitoreeLookup.monitorees(
    (GalbeLiaApp.store.state as AppState2).core.firebaseDatabase).map {
    (it.value as Reference.Monitoree.ChildMonitoree).firstName.trim()
}.any {
    it.equals(this, true)
}

fun Reference.Monitoree.loadAvatar(monitoreeImage: ImageView, @DrawableRes placeholder: Int = R.drawable.ic_babyface_placeholder_small) {

    val avatarPair = latestAvatar

    // Non-null only when both an avatar and a Firebase app exist, holding the task returned by
    // addOnSuccessListener.
    val avatarTask = avatarPair?.let { monitoreeAvatar ->

        getFirebaseApp((GalbeLiaApp.store.state as AppState2).core)?.let { firebaseApp ->

            getAvatarStorageReference(firebaseApp, id, monitoreeAvatar.filename)
                    .downloadUrl
                    .addOnSuccessListener(object : (Uri) -> Unit {
                        override fun invoke(uri: Uri) {

                            val tag = monitoreeImage.getTag(R.string.monitoreeId)

                            // An untagged view always loads; a view tagged with another
                            // monitoree's id skips this result, so it keeps that monitoree's
                            // image.
                            if (tag == null || tag == id) {
                                // Clearing first cancels any earlier Glide request on the view,
                                // and clearOnDetach releases this one when the view detaches.
                                monitoreeImage.post {
                                    Glide.with(monitoreeImage).clear(monitoreeImage)
                                    Glide.with(monitoreeImage)
                                            .load(uri)
                                            .apply(RequestOptions.circleCropTransform())
                                            .placeholder(placeholder)
                                            .error(R.drawable.ic_babyface_placeholder_small)
                                            .into(monitoreeImage).clearOnDetach()
                                }
                            }
                        }
                    })
        }
    }


    // The placeholder is set at once only when no load started; otherwise the view keeps its
    // current image until the URL arrives.
    if (avatarTask == null) {
        monitoreeImage.setImageResource(placeholder)
    }
}

/**
 * Splits on asterisks and swaps each piece matching a Pronoun tag for the gender word or first
 * name; other pieces pass through unchanged. Joining with no separator drops every asterisk, so
 * "a*b" becomes "ab".
 */
fun formatTip(context: Context?, tip:String, gender: Gender, firstName:String): String {

    context ?: return ""

    val texts = mutableListOf<String>()

    tip.split("*").forEach {
        when (it) {
            Pronoun.Posessive.tag -> texts += gender.genderLabel(context)
            Pronoun.Regular.tag -> texts += gender.genderPronoun(context)
            Pronoun.UppercasedPosessive.tag -> texts += gender.genderLabel(context, true)
            Pronoun.UppercasedRegular.tag -> texts += gender.genderPronoun(context, true)
            Pronoun.UppercasedObjective.tag -> texts += gender.genderName(context, true)
            Pronoun.Objective.tag -> texts += gender.genderName(context)
            Pronoun.BabyName.tag -> texts += firstName
            else -> texts += it
        }
    }

    return texts.joinToString(separator = "")
}

/**
 * Returns the first service, in list order, whose type is SmartSock, SmartSock3 or DreamSock; the
 * returns inside forEach leave the whole function. Null when no services come back or none
 * matches.
 */
fun String.findSockService() : Reference.Service? {

    (GalbeLiaApp.store.state as AppState2).core.firebaseDatabase.getSockServices(this)?.let { services ->

        services.forEach { service ->

            service.serviceType.let {

                if (it is ServiceType.SmartSock ||
                    it is ServiceType.SmartSock3 ||
                    it is ServiceType.DreamSock) {

                    return service
                }
            }
        }

        return null
    }

    return null
}
