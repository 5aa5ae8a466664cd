/*
 * Shows a help screen for the base station: an embedded video in a web view plus a legend that
 * explains each light colour. onStart wires the toggle button, loads the video and builds the
 * legend, and it does all three again on every start. The web view's chrome client can show
 * content in the fullScreenMode container, and onBackPressed empties and hides that container
 * before it will ever leave the screen. The toggle button runs the same back logic, and pause and
 * resume are passed on to the web view.
 */
package com.galbelia.galbelia.fragments.education

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import databinding.FragmentBaseStationBasicsEducationBinding
import app.ui.loadHtmlIframe
import app.account.FullScreenChromeClient

class BaseStationAndBasicsFragment : OwletFragment(R.layout.fragment_base_station_basics_education) {

    /**
     * The binding is created from the inflated layout view, so it is only usable while that view
     * exists.
     */
    private val binding by viewBinding(FragmentBaseStationBasicsEducationBinding::bind)

    override fun onBackPressed(): Boolean {
        val fullScreenMode = binding.fullScreenMode

        // In full screen, back only closes the overlay and stays on this screen; both branches
        // return true.
        return if (fullScreenMode.isVisible) {
            fullScreenMode.visibility = View.GONE
            // Hiding alone would keep any child views attached, so the container is emptied as
            // well, which lets the next full-screen request start from an empty container.
            fullScreenMode.removeAllViews()
            true
        } else {
            // Outside full screen, back locks the activity to portrait before leaving, so the next screen does not keep a landscape orientation.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // It returns to the screen it was opened from (the help videos list, a Guide tile).
            parentFragmentManager.popBackStackImmediate()
            return true
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets the web view suspend its processing while the fragment is paused, and onResume
        // below starts it again.
        binding.baseStationBasicsVideo.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.baseStationBasicsVideo.onResume()
    }

    override fun onStart() {
        super.onStart()

        // This is set in onStart, so it is set again, along with the player and legend, each time
        // the fragment comes back from being stopped, which reloads the video.
        binding.videoToggleButton.setOnClickListener(::onVideoToggleClick)

        setupVideoPlayer()
        setupLegendText()
    }

    private fun setupLegendText() {
        // Green Blinking
        with(binding) {
            // Each block builds "label description" and colours only the label. For example, a
            // 14-character label gets a span over 0..14, so the space and the description keep the
            // view's default colour.
            var colorString = resources.getString(R.string.blinking_green)
            var plainString = resources.getString(R.string.blinking_green_description)
            var resultString = SpannableString("$colorString $plainString")
            var color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mint))
            resultString.setSpan(color, 0, colorString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // SPANNABLE keeps the text as a Spannable inside the TextView, so the colour span is
            // kept.
            blinkingGreenText.setText(resultString, TextView.BufferType.SPANNABLE)

            // Green Pulsing
            colorString = resources.getString(R.string.pulsing_green)
            plainString = resources.getString(R.string.pulsing_green_description)
            resultString = SpannableString("$colorString $plainString")
            color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mint))
            resultString.setSpan(color, 0, colorString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            pulsingGreenText.setText(resultString, TextView.BufferType.SPANNABLE)

            // Blue Flashing
            colorString = resources.getString(R.string.flashing_blue)
            plainString = resources.getString(R.string.flashing_blue_description)
            resultString = SpannableString("$colorString $plainString")
            color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.alert_blue))
            resultString.setSpan(color, 0, colorString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            flashingBlueText.setText(resultString, TextView.BufferType.SPANNABLE)

            // Yellow Flashing
            colorString = resources.getString(R.string.flashing_yellow)
            plainString = resources.getString(R.string.flashing_yellow_description)
            resultString = SpannableString("$colorString $plainString")
            color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.alert_yellow))
            resultString.setSpan(color, 0, colorString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            flashingYellowText.setText(resultString, TextView.BufferType.SPANNABLE)

            // Red Flashing
            colorString = resources.getString(R.string.flashing_red)
            plainString = resources.getString(R.string.flashing_red_description)
            resultString = SpannableString("$colorString $plainString")
            color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.alert_red))
            resultString.setSpan(color, 0, colorString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            flashingRedText.setText(resultString, TextView.BufferType.SPANNABLE)

            // White
            colorString = resources.getString(R.string.white)
            plainString = resources.getString(R.string.white_description)
            resultString = SpannableString("$colorString $plainString")
            // White uses the light primary text colour instead of a white colour resource.
            color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_text_light))
            resultString.setSpan(color, 0, colorString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            whiteText.setText(resultString, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Silences the lint warning about turning on JavaScript in a web view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupVideoPlayer() {
        val display = requireActivity().windowManager.defaultDisplay

        with(binding) {
            // The chrome client is attached before the page loads, so it is already in place if
            // the player asks for full screen.
            baseStationBasicsVideo.webChromeClient =
                FullScreenChromeClient(requireActivity(), fullScreenMode)
            // The embed query asks the player to start on load (autoplay=1) and to limit related
            // videos (rel=0). The window's default display is passed along with it.
            baseStationBasicsVideo.loadHtmlIframe(
                display,
                "https://www.youtube.com/embed/aZ2RIFBtqUI?autoplay=1&rel=0",
            )
        }
    }

    /**
     * The button does the same as back: it closes full screen if it is open, and otherwise leaves
     * the screen.
     */
    private fun onVideoToggleClick(@Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressed()
    }

    companion object {
        @JvmStatic
        fun create(): BaseStationAndBasicsFragment = BaseStationAndBasicsFragment()
    }
}
