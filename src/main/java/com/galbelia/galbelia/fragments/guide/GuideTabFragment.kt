/*
 * Shows a guide tab whose layout is picked once, in onCreateView, from the number of monitorees
 * found in the app store state: more than one gives the switcher layout, otherwise the plain one.
 * onViewCreated wires both layouts the same way apart from which of the title, gradient, switcher
 * and top bar are visible, then collects InboxViewModel state. Each emitted state goes through
 * renderState, which hands messages to the shared GuideAdapter, sets the week title and may stop
 * the pull-to-refresh spinner. The binding field must be set before any helper runs, since each
 * one branches on its concrete type.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.account.LocaleInfo
import app.adapter.BabySwitchAdapter
import app.audio.MonitoreeLookup
import app.databinding.GuideTabBinding
import databinding.GuideTabWithSwitcherBinding
import app.feed.GuideAdapter
import app.viewmodel.InboxViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel
import org.kodein.di.instance
import kotlinx.coroutines.launch

class GuideTabFragment : OwletFragment() {

    /**
     * Typed as the ViewBinding interface so either layout fits; each helper matches on the
     * concrete class, and a binding of any other type matches no branch and nothing happens.
     */
    private lateinit var binding: ViewBinding
    private val localeProvider: LocaleInfo by instance()
    /**
     * Assigned in onViewCreated before state collection starts, so renderState never finds it
     * uninitialised.
     */
    private lateinit var adapter: GuideAdapter

    private val viewModel: InboxViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val appState = GalbeLiaApp.store.state
        // Read only once here, so the layout does not change if the monitoree count changes while
        // this view is alive.
        val monitoree = MonitoreeLookup.monitorees(appState.core.firebaseDatabase)
        // More than one monitoree shows the baby switcher layout
        binding = if (monitoree.size > 1) {
            GuideTabWithSwitcherBinding.inflate(inflater, container, false)
        } else {
            GuideTabBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = GuideAdapter(localeProvider)

        // Observe InboxViewModel state
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled when it
            // stops, so renderState does not touch views after onDestroyView.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { renderState(it) }
            }
        }

        val guideTitle = getString(R.string.guide)
        // Shadowing the property with a local val gives a stable value the when can smart-cast.
        when (val binding = binding) {
            is GuideTabWithSwitcherBinding -> {
                binding.gradientTitle.visibility = View.GONE
                binding.gradient.visibility = View.GONE

                binding.babySwitcher.visibility = View.VISIBLE
                binding.topBar.visibility = View.VISIBLE

                binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                binding.gradientTitle.text = guideTitle
                binding.recyclerView.adapter = adapter
                binding.swipeRefresh.setOnRefreshListener(::onRefresh)

                binding.swipeRefresh.setColorSchemeColors(resources.getColor(R.color.mint_dark))
                binding.swipeRefresh.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.primary_background))

                binding.babySwitcher.layoutManager = LinearLayoutManager(binding.babySwitcher.context, LinearLayoutManager.HORIZONTAL, false)
                binding.babySwitcher.adapter = BabySwitchAdapter()
            }
            is GuideTabBinding -> {
                binding.gradientTitle.visibility = View.VISIBLE
                binding.gradient.visibility = View.VISIBLE

                binding.babySwitcher.visibility = View.GONE
                binding.topBar.visibility = View.GONE

                binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                binding.gradientTitle.text = guideTitle
                binding.recyclerView.adapter = adapter
                binding.swipeRefresh.setOnRefreshListener(::onRefresh)

                binding.swipeRefresh.setColorSchemeColors(resources.getColor(R.color.mint_dark))
                binding.swipeRefresh.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.primary_background))

                binding.babySwitcher.layoutManager = LinearLayoutManager(binding.babySwitcher.context, LinearLayoutManager.HORIZONTAL, false)
                binding.babySwitcher.adapter = BabySwitchAdapter()
            }
        }
    }

    /**
     * Nothing in the app fetches the inbox (README), so no state ends the refresh: the spinner goes
     * as soon as no refresh is running.
     */
    private fun onRefresh() {
        viewModel.refresh()
        // Reads the state value right after refresh(); if it already reports no refresh running,
        // the spinner is hidden at once.
        setRefreshing(viewModel.state.value.isRefreshing)
    }

    private fun renderState(state: InboxViewModel.UiState) {
        setRefreshing(state.isRefreshing)

        adapter.submitMessages(state.messages)
        // Zero means no week count, so the title keeps the guide text set in onViewCreated; for 12
        // weeks, the week_number string formatted with 12 goes to both title views.
        if (state.birthdayWeeks != 0) {
            showWeeks(state.birthdayWeeks)
        }
    }

    private fun showWeeks(weeks: Int) {
        val weekString = getString(R.string.week_number, weeks)
        when (val binding = binding) {
            is GuideTabWithSwitcherBinding -> {
                binding.title.text = weekString
                binding.gradientTitle.text = weekString
            }
            is GuideTabBinding -> {
                binding.title.text = weekString
                binding.gradientTitle.text = weekString
            }
        }
    }

    /**
     * Only ever turns the spinner off; a true value leaves it alone, because SwipeRefreshLayout
     * shows the spinner itself when the user pulls.
     */
    private fun setRefreshing(isRefresh: Boolean) {
        when (val binding = binding) {
            is GuideTabWithSwitcherBinding -> if (!isRefresh) binding.swipeRefresh.isRefreshing = false else Unit
            is GuideTabBinding -> if (!isRefresh) binding.swipeRefresh.isRefreshing = false else Unit
        }
    }

    companion object {
        /**
         * Lets Java callers use GuideTabFragment.newInstance() without going through the Companion
         * object.
         */
        @JvmStatic
        fun newInstance() = GuideTabFragment()
    }
}
