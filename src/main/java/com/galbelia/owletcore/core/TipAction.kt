package com.galbelia.owletcore.core

import app.preferences.Action
import com.galbelia.owletcore.firebase.Reference

/**
 * The baby tip shown for the selected child, reduced by reduceTip.
 */
sealed class TipAction : Action {
    data class RequestTipFor(val monitoree: Reference.Monitoree) : TipAction()
    data class DidLoadTip(val tip: Reference.Tip) : TipAction()
    object FailedToLoad : TipAction()
    object UnloadTip : TipAction()
}
