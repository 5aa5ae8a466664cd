/*
 * A stateless singleton that pairs a fixed key with a DoYouHaveDeviceFragment built from the
 * companion.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.DoYouHaveDeviceFragment

internal object DeviceHaveDeviceNavigation :
  ((DoYouHaveDeviceFragment.Companion)) -> Pair<String, OwletFragment> {

  /**
   * Reads no event, so every call yields the same key and a fragment from newInstance.
   */
  override fun invoke(navigate: DoYouHaveDeviceFragment.Companion) =
    "device-have-device-fragment" to navigate.newInstance()
}
