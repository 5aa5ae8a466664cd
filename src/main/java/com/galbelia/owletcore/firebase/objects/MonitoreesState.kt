package com.galbelia.owletcore.firebase.objects

import com.galbelia.owletcore.firebase.ID
import com.galbelia.owletcore.firebase.Reference

/**
 * The monitorees of the account by id, as mirrored from the database.
 */
typealias MonitoreesState = HashMap<ID, Reference.Monitoree>

/**
 * The alert histories by monitoree id.
 */
typealias NotificationsHistoryState = HashMap<ID, Reference.NotificationsHistory>
