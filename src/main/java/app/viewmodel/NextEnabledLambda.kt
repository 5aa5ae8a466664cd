/*
 * Builds the Next button state, enabled only when both a name and a family exist.
 */
package app.viewmodel

import com.galbelia.sleep.R

class NextEnabledLambda {
    suspend fun createWithValues(hasName: Boolean, hasFamily: Boolean): ButtonState {
        return ButtonState(
            textId = R.string.navigate_next,
            enabled = hasFamily && hasName
        )
    }
}
