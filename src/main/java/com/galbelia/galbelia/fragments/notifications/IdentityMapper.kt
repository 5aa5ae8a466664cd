/*
 * Argument keys that create writes and onCreate reads.
 */
package com.galbelia.galbelia.fragments.notifications

const val ARGS_BABY_ID = "baby_id"
const val ARGS_SOCK_DSN = "sock_dsn"
