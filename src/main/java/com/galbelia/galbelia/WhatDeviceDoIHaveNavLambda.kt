package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhatDeviceDoIHaveFragment

/**
 * Holds no state, so a single object is reused for every navigation.
 */
private object WhatDeviceDoIHaveNavLambda : (WhatDeviceDoIHaveFragment.WhatDeviceDoIHaveNavigator) -> Pair<String, OwletFragment>  {
    override fun invoke(it: WhatDeviceDoIHaveFragment.WhatDeviceDoIHaveNavigator) =
        "what-device-do-i-have-fragment" to it.newInstance()
}
