/*
 * A static page of the sock guide. Both the dismiss button and system back call the same
 * DismissViewModel.onBackPressed, so the page is left the same way in both cases.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import app.viewmodel.DismissViewModel
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * The replacing-sensors page of the sock guide: text and a dismiss button.
 */
class SockGuideReplacingSensorsFragment : OwletFragment(R.layout.fragment_sock_guide_replacing_sensors) {

    private val viewModel: DismissViewModel by viewModel()

    object SockGuideReplacingSensorsNavigationScope {
        fun newInstance() = SockGuideReplacingSensorsFragment()
    }

    /**
     * The view model's result is passed straight back as whether back was consumed.
     */
    override fun onBackPressed(): Boolean = viewModel.onBackPressed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click ignores the Boolean the view model returns.
        view.findViewById<View>(R.id.dismissNavigation).setOnClickListener { viewModel.onBackPressed() }
    }
}
