package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.OwlSetFragment

internal class OwlSetNavigation(private val event: NavigationEvent) :
  ((OwlSetFragment.Companion)) -> Pair<String, OwletFragment> {

  /**
   * The setup mode is the YoureOwlSet event's text; another event subtype throws
   * ClassCastException here.
   */
  override fun invoke(navigate: OwlSetFragment.Companion) =
    "owl-set-fragment" to navigate.newInstance(
      text = (event as NavigationEvent.YoureOwlSet).text
    )
}
