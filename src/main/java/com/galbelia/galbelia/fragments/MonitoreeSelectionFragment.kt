/*
 * Shows the child list and keeps it in step with the UI state of ChildListViewModel. onViewCreated
 * installs a ChildListAdapter with this fragment as its listener. It then collects uiState while
 * the view is started, passing each state's child entries and flag to the adapter and choosing
 * whether the recents screen may keep a screenshot. Adapter callbacks go on to the view model by
 * child id.
 */
package com.galbelia.galbelia.fragments

import app.adapter.ChildListAdapter
import app.childlist.ChildListViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentMonitoreeListBinding
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.allowRecentsScreenshot
import app.ui.blockRecentsScreenshot
import app.util.themedColor

class MonitoreeSelectionFragment : OwletFragment(R.layout.fragment_monitoree_list),
    ChildListAdapter.ChildActionListener {

    private val binding : FragmentMonitoreeListBinding by viewBinding(FragmentMonitoreeListBinding::bind)

    private val viewModel: ChildListViewModel by viewModel()

    private fun renderUiState(uiState: ChildListViewModel.UiState) {

        (binding.monitoreeList.adapter as? ChildListAdapter)?.childUiStates = uiState.childUiStates

        (binding.monitoreeList.adapter as? ChildListAdapter)?.isGlobalAppFlagEnabled = uiState.isGlobalAppFlagEnabled

        applyScreenshotPolicy(uiState.shouldAllowStaleScreenshots)
    }

    private fun applyScreenshotPolicy(shouldAllowStaleScreenshot: Boolean) {
        // With no attached activity the screenshot policy is not applied for this state.
        activity?.let { act ->
            if (shouldAllowStaleScreenshot) act.allowRecentsScreenshot()
            else act.blockRecentsScreenshot()
        }
    }

    private fun applyStatusBarColor() {
        activity?.let {
            // The colour is resolved against the activity's current theme.
            it.window.statusBarColor = themedColor(it, R.color.header_background, it.theme)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor()
    }

    override fun onStart() {
        super.onStart()

        // This runs each time the fragment starts, not only when it is first created.
        viewModel.checkCleanSockReminder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and starts it
            // again on return, so a stopped view gets no state updates.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel
                    .uiState
                    .onEach(::renderUiState)
                    .launchIn(this)
            }
        }

        binding.monitoreeList.layoutManager = LinearLayoutManager(context)
        binding.monitoreeList.adapter = ChildListAdapter().apply {
            listener = this@MonitoreeSelectionFragment
        }
    }

    override fun onChildSelected(childId: String) {
        viewModel.onChildClicked(childId)
    }

    override fun onChildDeleted(childId: String) {
        viewModel.startDeviceSetup(childId)
    }

    override fun onChildEdited(childId: String) {
        viewModel.openChildHistory(childId)
    }

    companion object {
        @JvmStatic fun newInstance() = MonitoreeSelectionFragment()
    }
}
