/*
 * Builds a sleep status info page from the arguments that newInstance puts in the Bundle.
 * onCreateView reads those arguments, inflates the binding by hand, puts the baby name into the
 * title and shows or hides the sock and camera sections. The done button calls onBackPressed.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.databinding.SleepStatusInfoBinding
import com.galbelia.sleep.R

class SleepStatusInfoFragment : InfoFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A null arguments Bundle or a missing name key falls back to the generic baby string.
        val babyNameKey = arguments?.getString(BABY_NAME_KEY) ?: getString(R.string.baby)
        // Bundle.getBoolean returns false for a missing key, so the true default only applies when
        // arguments itself is null.
        val showSockKey = arguments?.getBoolean(SHOW_SOCK_KEY) ?: true
        val showCamKey = arguments?.getBoolean(SHOW_CAM_KEY) ?: true

        return SleepStatusInfoBinding.inflate(inflater, container, false).apply {
            titleLabel.text = getString(R.string.sleep_status_tooltip_title, babyNameKey)
            sockLayout.isVisible = showSockKey
            camLayout.isVisible = showCamKey
            doneButton.setOnClickListener { onBackPressed() }
        }.root
    }

    companion object {

        /**
         * These keys are shared by newInstance and onCreateView, and the two must stay in step for
         * the values to be read back.
         */
        private const val BABY_NAME_KEY = "babyNameKey"
        private const val SHOW_SOCK_KEY = "showSockKey"
        private const val SHOW_CAM_KEY = "showCamKey"

        @JvmStatic
        fun newInstance(
            babyName: String,
            showSockInfo: Boolean,
            showCamInfo: Boolean,
        ): SleepStatusInfoFragment {

            // Arguments are set only here. A fragment built any other way shows the fallback name
            // and both sections.
            return SleepStatusInfoFragment().apply {
                arguments = Bundle().apply {
                    putString(BABY_NAME_KEY, babyName)
                    putBoolean(SHOW_SOCK_KEY, showSockInfo)
                    putBoolean(SHOW_CAM_KEY, showCamInfo)
                }
            }
        }
    }
}
