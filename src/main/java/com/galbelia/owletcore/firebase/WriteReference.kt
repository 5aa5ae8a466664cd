package com.galbelia.owletcore.firebase

/**
 * A write to the Realtime Database, in database form (plain strings, epoch seconds, grams). It is
 * carried by WriteAction.Success / WriteAction.Failure so listeners can tell which write ended.
 */
sealed class WriteReference {

    /**
     * Every field of a child monitoree, written as a whole to Monitorees/<id>.
     */
    data class UpdateMonitoree(
        val id: ID,
        val userId: ID,
        val firstName: String,
        val lastName: String,
        val birthDate: Double?,
        val weight: Int?,
        val gender: String,
        val relationship: String,
        val dueDate: Double?,
        val nicuStay: Boolean,
        val races: ArrayList<String>,
        val avatars: HashMap<String, com.galbelia.owletcore.firebase.objects.Avatar>
    ) : WriteReference()

    /**
     * Removals of whole nodes.
     */
    sealed class DeleteReference : WriteReference() {
        data class DeleteMonitoree(val id: ID) : DeleteReference()
    }
}
