package app.audio2

import kotlinx.coroutines.flow.Flow

interface AudioFocus {
    fun getFocusState(): Flow<FocusState>
    
    /**
     * Focus changes arrive through getFocusState rather than as a return value here.
     */
    fun requestFocus()
    fun abandonFocus()
    
    enum class FocusState {
        //Initial focus state
        NONE,
        GAIN,
        GAIN_TRANSIENT,
        GAIN_TRANSIENT_MAY_DUCK,
        GAIN_TRANSIENT_EXCLUSIVE,
        LOSS,
        LOSS_TRANSIENT,
        LOSS_TRANSIENT_CAN_DUCK,
        //Focus state doesn't match any known state
        UNKNOWN
    }
}
