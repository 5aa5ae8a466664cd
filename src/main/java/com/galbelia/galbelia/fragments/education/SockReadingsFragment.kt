package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.sleep.R

/**
 * The understanding-the-readings how-to page: text and a back button.
 */
class SockReadingsFragment : OwletFragment(R.layout.fragment_sock_readings) {

    object SockReadingsArgs {
        fun build() = SockReadingsFragment()
    }

    override fun onBackPressed(): Boolean {
        // Back returns to the screen the page was opened from (the help videos list, a Guide tile).
        parentFragmentManager.popBackStackImmediate()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.backNavigation).setOnClickListener { onBackPressed() }
    }
}
