package com.galbelia.galbelia.fragments.dreamsocksetup

import com.galbelia.galbelia.fragments.smartsocksetupv2.SkipWifiSetupV2Fragment

/**
 * Setting the Dream Sock up without its Wi-Fi (no base in range, or skipped): the Smart Sock 2's
 * skip-Wi-Fi page, which goes on to the sleep safety consent or leaves the setup.
 */
class DreamSockSetupWifiMissingFragment : SkipWifiSetupV2Fragment() {
    companion object {
        fun newInstance() = DreamSockSetupWifiMissingFragment()
    }
}
