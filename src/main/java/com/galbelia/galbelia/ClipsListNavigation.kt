/*
 * Maps a ClipsList event to a string key paired with a ClipsListFragment that the companion builds
 * for the event's device key.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.clips.ClipsListFragment

internal class ClipsListNavigation(private val event: NavigationEvent) :
    ((ClipsListFragment.Companion)) -> Pair<String, OwletFragment> {

    /**
     * Only deviceKey is read, and a non-ClipsList event throws ClassCastException.
     */
    override fun invoke(navigate: ClipsListFragment.Companion) =
        "clips-list-fragment" to navigate.newInstance(
            deviceKey = (event as NavigationEvent.ClipsList).deviceKey
        )
}
