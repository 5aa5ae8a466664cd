/*
 * Builds the sleep graph tooltip from an inflated binding and puts the baby name from its
 * arguments into the title and body. The close button is routed to the back-press handling
 * inherited from InfoFragment.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SleepGraphInfoBinding
import com.galbelia.sleep.R

class SleepGraphInfoFragment : InfoFragment() {

    companion object {

        private const val ARGUMENT_BABY_NAME = "baby_name"

        @JvmStatic
        fun newInstance(babyName: String): SleepGraphInfoFragment {
            return SleepGraphInfoFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString(ARGUMENT_BABY_NAME, babyName)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When there are no arguments or no key, the localized R.string.baby text is used as the
        // name.
        val babyName = arguments?.getString(ARGUMENT_BABY_NAME) ?: getString(R.string.baby)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        val binding = SleepGraphInfoBinding.inflate(inflater, container, false)

        binding.titleText.text = getString(R.string.sleep_graph_tooltip_title, babyName)
        binding.bodyText.text = getString(R.string.sleep_graph_tooltip_text_graph, babyName)

        binding.closeButton.setOnClickListener(::onTooltipClicked)

        return binding.root
    }

    private fun onTooltipClicked(view: View) {
        // The Boolean returned by onBackPressed is ignored here.
        onBackPressed()
    }
}
