package com.galbelia.owletcore.firebase

import app.preferences.Action
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship

/**
 * Requests to write to the Realtime Database, and the outcome of each write. The outcome names
 * the WriteReference that was written, so a listener can match it to its own request.
 */
sealed class WriteAction : Action {

    /**
     * Writes a child's whole profile. The profile fields arrive in app form (Gender,
     * Relationship, Race) and are stored in database form.
     */
    class UpdateMonitoree(
        childId: ID,
        userId: ID,
        firstName: String,
        lastName: String,
        birthday: Double?,
        weight: Int?,
        gender: Gender,
        relationshipToUser: Relationship,
        dueDate: Double?,
        nicuStay: Boolean,
        raceEthnicity: ArrayList<Race>,
        avatars: HashMap<String, Avatar>
    ) : WriteAction() {
        val write = WriteReference.UpdateMonitoree(
            id = childId,
            userId = userId,
            firstName = firstName,
            lastName = lastName,
            birthDate = birthday,
            weight = weight,
            gender = gender.firebaseValue,
            relationship = relationshipToUser.firebaseValue,
            dueDate = dueDate,
            nicuStay = nicuStay,
            races = ArrayList(raceEthnicity.map { it.firebaseValue }),
            avatars = avatars
        )
    }

    /**
     * Removes a monitoree (child profile).
     */
    class DeleteMonitoree(id: ID) : WriteAction() {
        val write = WriteReference.DeleteReference.DeleteMonitoree(id)
    }

    /** The write finished and the database holds it. */
    class Success(val write: WriteReference) : WriteAction()

    /** The write was refused or failed; the database is unchanged. */
    class Failure(val write: WriteReference, val exception: Exception?) : WriteAction()
}
