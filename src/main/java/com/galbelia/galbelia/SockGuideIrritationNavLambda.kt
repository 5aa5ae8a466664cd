/*
 * Pairs the irritation guide fragment from newInstance with a fixed tag; the tag carries a Dream
 * prefix that this class's name does not.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.SockGuideIrritationFragment

internal object SockGuideIrritationNavLambda : (SockGuideIrritationFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(it: SockGuideIrritationFragment.Companion) =
            "DreamSockGuideIrritationFragment" to it.newInstance()
}
