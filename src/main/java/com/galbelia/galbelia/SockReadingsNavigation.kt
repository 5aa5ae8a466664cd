/*
 * Stateless function object pairing a fixed string key with the fragment built from the given sock
 * readings args.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.SockReadingsFragment

object SockReadingsNavigation : (SockReadingsFragment.SockReadingsArgs) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: SockReadingsFragment.SockReadingsArgs) = "sock-readings-fragment" to navigate.build()
}
