/*
 * Runs the welcome screen: it plays an intro video through JoinVideoHelper, auto-rotates a
 * ViewPager of pages, and offers join and login buttons. onStart builds the helper, the pager
 * adapter and a fresh daemon Timer; onStop stops the helper and cancels the timer, so each
 * start/stop pair owns one timer. Button clicks dispatch login navigation actions to the app-wide
 * store rather than navigating directly.
 */
package com.galbelia.galbelia.fragments.loginflow

import app.adapter.JoinPagerAdapter
import android.content.pm.ActivityInfo
import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.WelcomeBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import helpers.JoinVideoHelper
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import app.flow.state.LoginStep

class JoinOwletFragment : OwletFragment(R.layout.welcome) {

    private val binding by viewBinding(WelcomeBinding::bind)

    var pageIndex = 0

    private lateinit var joinVideoHelper: JoinVideoHelper
    /**
     * Created anew in every onStart, because a cancelled Timer cannot schedule further tasks.
     */
    private lateinit var timer: Timer

    override fun onPause() {
        super.onPause()
        joinVideoHelper.pause()
    }

    override fun onStart() {
        super.onStart()
        joinVideoHelper = JoinVideoHelper(this, binding)
        joinVideoHelper.start()

        // Viewpager content
        binding.viewpager.adapter = JoinPagerAdapter()
        binding.tabLayout.setupWithViewPager(binding.viewpager, true)

        val respFirst =
            binding.viewpager.context.resources.getInteger(R.integer.initial_delay_screen)
                .toLong()
        val respRest =
            binding.viewpager.context.resources.getInteger(R.integer.next_screen_time_delay)
                .toLong()

        // The daemon timer waits respFirst milliseconds, then fires every respRest milliseconds on
        // its own background thread.
        timer = Timer(true).apply {
            scheduleAtFixedRate(object : TimerTask() {

                // Moves the pager to the next page on the main thread, wrapping around at the end
                private fun advanceScreen() {
                    val currentBinding = binding
                    // TimerTask.run executes off the main thread, so the page change is handed to
                    // the lifecycle coroutine scope, which runs it on the main thread.
                    lifecycleScope.launch {
                        with(currentBinding.viewpager) {
                            var index = currentItem + 1
                            // Wraps to the first page. With 3 pages and currentItem 2, index
                            // becomes 3, which is not below 3, so it resets to 0. With no adapter
                            // the count is 0, so index is always 0.
                            if (index >= (adapter?.count ?: 0)) {
                                index = 0
                            }
                            currentItem = index
                        }
                    }
                }

                override fun run() {
                    advanceScreen()
                }
            }, respFirst, respRest)
        }

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding.appVersionJoin.text = resources.getString(
            R.string.app_version_full,
            getString(com.tutk.core.R.string.app_name),
            "3.4.2",
            41001
        )

        // Joining picks the region (the server environment) first, then creates the account.
        binding.joinButton.setOnClickListener {
            GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.RegionSelect))
        }
        binding.login.setOnClickListener {
            GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.Login))
        }
    }

    override fun onStop() {
        super.onStop()
        joinVideoHelper.stop()
        // Stops the periodic page changes; the next onStart creates a new timer.
        timer.cancel()
    }

    companion object {

        @JvmStatic
        fun newInstance(): JoinOwletFragment {
            return JoinOwletFragment()
        }

    }
}
