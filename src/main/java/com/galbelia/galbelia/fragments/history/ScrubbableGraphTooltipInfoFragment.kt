/*
 * Shows a full-screen explanation for a graph tooltip: an optional icon, a label and a
 * description, all passed as resource ids in the fragment arguments built by create. The getters
 * read those ids back each time they are used and resolve the strings against the current context.
 * Both the info button and the back press leave by dispatching navigation to the history screen in
 * its loading state.
 */
package com.galbelia.galbelia.fragments.history

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentScrubbableGraphTooltipInfoBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.SleepGraphState

class ScrubbableGraphTooltipInfoFragment :
    OwletFragment(R.layout.fragment_scrubbable_graph_tooltip_info) {

    private val binding by viewBinding(FragmentScrubbableGraphTooltipInfoBinding::bind)

    /**
     * Bundle.getInt gives 0 for a missing key, so this is null only when the fragment has no
     * arguments at all, not when the icon id alone is absent.
     */
    private val iconRes: Int?
        get() = arguments?.getInt(ARG_TOOLTIP_ICON_RES_KEY)

    private val label: String
        get() {
            // Empty text results only when there are no arguments or the fragment has no context.
            val labelRes = arguments?.getInt(ARG_TOOLTIP_LABEL_RES_KEY) ?: return ""
            return context?.getString(labelRes) ?: ""
        }

    private val description: String
        get() {
            val descriptionRes = arguments?.getInt(ARG_TOOLTIP_DESCRIPTION_RES_KEY) ?: return ""
            return context?.getString(descriptionRes) ?: ""
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)
            iconRes?.let {
                tooltipInfoIcon.visibility = View.VISIBLE
                tooltipInfoIcon.setImageResource(it)
            } ?: tooltipInfoIcon.let { imageView -> imageView.visibility = View.GONE }
            tooltipLabel.text = label
            tooltipDescription.text = description
            // The info button leads to the same navigation as the back key.
            infoButton.setOnClickListener(::onInfoClicked)
        }
    }

    private fun onInfoClicked(view: View) {
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowHistoryScreen(SleepGraphState.Loading)
        )
        // Returning true reports the back press as handled here.
        return true
    }

    companion object {
        private const val ARG_TOOLTIP_ICON_RES_KEY = "tooltip_icon_res"
        private const val ARG_TOOLTIP_LABEL_RES_KEY = "tooltip_label_res"
        private const val ARG_TOOLTIP_DESCRIPTION_RES_KEY = "tooltip_description_res"

        /**
         * JvmStatic lets Java code call create directly on the class.
         */
        @JvmStatic
        fun create(
            @DrawableRes tooltipIconRes: Int,
            @StringRes tooltipLabelRes: Int,
            @StringRes tooltipDescriptionRes: Int
        ): ScrubbableGraphTooltipInfoFragment {
            val fragment = ScrubbableGraphTooltipInfoFragment()
            val args = Bundle().apply {
                putInt(ARG_TOOLTIP_ICON_RES_KEY, tooltipIconRes)
                putInt(ARG_TOOLTIP_LABEL_RES_KEY, tooltipLabelRes)
                putInt(ARG_TOOLTIP_DESCRIPTION_RES_KEY, tooltipDescriptionRes)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
