package com.galbelia.owletcore.firebase.objects

/**
 * An uploaded avatar picture of a monitoree, stored under Avatars/<uid>/<childId>/<filename>.
 * The timestamp is the upload time in epoch seconds.
 */
data class Avatar(
    var filename: String = "",
    var timestamp: Double = 0.0
)
