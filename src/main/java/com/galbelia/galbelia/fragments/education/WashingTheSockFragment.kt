package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import app.databinding.SockWashingBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

/**
 * The washing-the-sock how-to page: remove the sensor, wash, dry; left through the back button.
 */
class WashingTheSockFragment : OwletFragment(R.layout.sock_washing) {

    private val binding by viewBinding(SockWashingBinding::bind)

    object WashingTheSockNavigationScope {
        fun newInstance() = WashingTheSockFragment()
    }

    override fun onBackPressed(): Boolean {
        // Back returns to the screen the page was opened from (the help videos list, a Guide tile).
        parentFragmentManager.popBackStackImmediate()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backNavigation.setOnClickListener { onBackPressed() }
    }
}
