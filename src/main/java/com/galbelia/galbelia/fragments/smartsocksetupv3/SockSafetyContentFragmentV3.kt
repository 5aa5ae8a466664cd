package com.galbelia.galbelia.fragments.smartsocksetupv3

import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSafetyContentFragmentV2

/**
 * The sleep safety consent of the Smart Sock 3 and Dream Sock setup (key
 * sock-safety-content-fragment-v3): the Smart Sock 2's page, whose Done links the sock to a child.
 */
class SockSafetyContentFragmentV3 : SockSafetyContentFragmentV2() {
    object SockSafetyContentFragmentV3NavigationScope {
        fun newInstance() = SockSafetyContentFragmentV3()
    }
}
