package com.galbelia.galbelia.navigation

/**
 * The open-URL action Leanplum puts, as JSON, in a notification's "_lpx" extra.
 */
data class LeanplumUrlAction(val url: String?)
