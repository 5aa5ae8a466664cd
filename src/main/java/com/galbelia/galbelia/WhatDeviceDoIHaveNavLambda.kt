/*
 * Singleton that pairs the what-device fragment's fixed tag with a fresh instance from the
 * Companion, passing no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhatDeviceDoIHaveFragment

internal object WhatDeviceDoIHaveNavLambda : (WhatDeviceDoIHaveFragment.Companion) -> Pair<String, OwletFragment>  {
    override fun invoke(it: WhatDeviceDoIHaveFragment.Companion) =
        "what-device-do-i-have-fragment" to it.newInstance()
}
