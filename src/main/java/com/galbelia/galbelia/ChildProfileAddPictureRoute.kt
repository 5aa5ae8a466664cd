/*
 * Builds the add-picture fragment from the id and name of the navigation event given at
 * construction, paired with a constant key.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileAddPictureFragment

internal class ChildProfileAddPictureRoute(private val event: NavigationEvent): (ChildProfileAddPictureFragment.Factory) -> Pair<String, OwletFragment> {
    /**
     * The event must be a NavigationEvent.ChildProfileAddPicture; any other subtype makes the cast
     * throw ClassCastException.
     */
    override fun invoke(navigate: ChildProfileAddPictureFragment.Factory) =
        "child-profile-add-picture-fragment" to navigate.newInstance(
            (event as NavigationEvent.ChildProfileAddPicture).id,
            (event as NavigationEvent.ChildProfileAddPicture).name
        )
}
