/*
 * Displays an oxygen info screen whose layout is inflated by the base fragment, and routes both
 * the up-navigation button and the back key to hideInfo on the view model, so the view model alone
 * decides how the screen is dismissed.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.OxygenInfoBinding
import kotlin.jvm.JvmStatic
import org.kodein.di.android.x.viewmodel.viewModel
import app.viewmodel.HideInfoViewModel

class GlobalHistoricalGraphsOxygenInfoFragment : OwletFragment(R.layout.fragment_global_historical_graphs_oxygen_info){

    private val viewModel: HideInfoViewModel by viewModel()
    /**
     * Binds to the inflated view, so it is only read from onViewCreated onward.
     */
    private val binding by viewBinding(OxygenInfoBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(): GlobalHistoricalGraphsOxygenInfoFragment {
            return GlobalHistoricalGraphsOxygenInfoFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.upNavigation.setOnClickListener { onButtonClick(it) }
    }

    private fun onButtonClick(view: View) {
        viewModel.hideInfo()
    }

    /**
     * The Boolean from hideInfo is passed straight back as whether this fragment handled the back
     * press.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.hideInfo()
    }
}
