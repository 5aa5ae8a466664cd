package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import app.databinding.SockSizingBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

/**
 * The how-to page on putting the sock on (sizing and fit): text and a back button, which returns
 * to the screen it was opened from.
 */
class SockSizingFragment : OwletFragment(R.layout.sock_sizing) {

    private val binding by viewBinding(SockSizingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backNavigation.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStackImmediate()
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = SockSizingFragment()
    }
}
