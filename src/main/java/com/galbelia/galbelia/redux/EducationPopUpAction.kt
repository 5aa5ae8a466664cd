package com.galbelia.galbelia.redux

import app.preferences.Action

/**
 * Asks the tutorial middlewares to decide again which education pop-up, if any, to show.
 */
sealed class EducationPopUpAction : Action {
    object DetermineWhichPopUpToShow : EducationPopUpAction()
}
