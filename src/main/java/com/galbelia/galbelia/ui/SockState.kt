/*
 * Maps a nullable on/off reading to three sock states, each with v2 and v3 drawable resources.
 */
package com.galbelia.galbelia.ui

import com.galbelia.sleep.R

enum class SockState {

    UNKNOWN,
    ON,
    OFF;

    val drawableV2: Int
        get() {
            return when (this) {
                // UNKNOWN reuses the off artwork, so it looks the same as OFF.
                UNKNOWN -> R.drawable.ic_sock_base_v2_off
                ON -> R.drawable.ic_sock_base_v2_on
                OFF -> R.drawable.ic_sock_base_v2_off
            }
        }

    val drawableV3: Int
        get() {
            return when (this) {
                UNKNOWN -> R.drawable.ic_sock_base_v3_off
                ON -> R.drawable.ic_sock_base_v3_on
                OFF -> R.drawable.ic_sock_base_v3_off
            }
        }

    companion object {
        /**
         * A null reading becomes UNKNOWN rather than OFF.
         */
        fun fromBoolean(on: Boolean?): SockState {
            return when (on) {
                true -> ON
                false -> OFF
                null -> UNKNOWN
            }
        }
    }
}
