/*
 * Builds a tagged clip playback fragment from the stored event's clip name and event type.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.clips.ClipPlayFragment

internal class ClipPlayNavLambda(
	private val event: NavigationEvent,
) : (ClipPlayFragment.Companion) -> Pair<String, OwletFragment> {
	/**
	 * The single cast smart-casts event to ShowClip for eventType too; any other event type throws
	 * ClassCastException.
	 */
	override fun invoke(it: ClipPlayFragment.Companion) =
		"ClipPlayFragment" to it.newInstance(
			clipName = (event as NavigationEvent.ShowClip).clipName,
			eventType = event.eventType
		)
}
