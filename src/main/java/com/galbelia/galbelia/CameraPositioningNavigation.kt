/*
 * Turns a CameraTutorial event into a string key paired with a CameraPositioningFragment that the
 * supplied companion builds.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.CameraPositioningFragment

internal class CameraPositioningNavigation(private val event: NavigationEvent) :
  ((CameraPositioningFragment.Companion)) -> Pair<String, OwletFragment> {

  /**
   * Only deviceType is read from the event, and a non-CameraTutorial event fails the cast with
   * ClassCastException.
   */
  override fun invoke(navigate: CameraPositioningFragment.Companion) =
    "cam_positioning_fragment" to navigate.newInstance(
      deviceType = (event as NavigationEvent.CameraTutorial).deviceType
    )
}
