/*
 * Debug-drawer module that lists feature flags from three slices of the store state and lets a tap
 * set or clear a local override for one flag. Store state goes through buildFlags into showFlags,
 * which refills the adapter's list; each FlagViewHolder then shows a flag's name and value.
 * Tapping a row opens FlagOverrideDialog, which writes the override through localFeatureFlags and
 * dispatches a refresh to the store. onCreateView must run before onStart or onOpened, because
 * both reach the lateinit adapter. The `dialog` field is shared by the module and its view
 * holders, and it is cleared on dismiss or on stop.
 */
package app.debug

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeatureFlagItemBinding
import app.databinding.FeatureFlagsBinding
import app.databinding.RadioSelectionDialogBinding
import app.featureflag.ClipsRowState
import app.featureflags.LocalFeatureFlags
import app.preferences.Store
import app.redux.AppState2
import app.util.CoroutineDispatchers
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import io.palaima.debugdrawer.base.DebugModuleAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FeatureFlagDebugModule(
    private val callingActivity: AppCompatActivity,
    private val store: Store<AppState2>,
    private val localFeatureFlags: LocalFeatureFlags,
    private val dispatcherProvider: CoroutineDispatchers
) : DebugModuleAdapter() {

    /**
     * Holds the state collection started in onOpened, so onClosed can cancel it.
     */
    private var flagsJob: Job? = null
    /**
     * The override dialog currently on screen. Only onFlagClicked sets it; its dismiss listener
     * and onStop both clear it.
     */
    private var dialog: Dialog? = null

    private lateinit var binding: FeatureFlagsBinding
    /**
     * Created in onCreateView. Calling showFlags before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FlagAdapter

    /**
     * Merges the sleep, app-wide and camera flag groups, then sorts them by display name,
     * so a row's position does not depend on its group.
     */
    private fun buildFlags(state: AppState2): List<ClipsRowState<*>> {
        val sleepFlags = state.sockState.featureFlagState
        val sleepFlagsList = listOf(
            sleepFlags.sleepRealTimeHeartRate,
            sleepFlags.sleepRealTimeOxygenLevel,
            sleepFlags.sleepHistoricalHeartRate,
            sleepFlags.sleepHistoricalOxygenLevel,
            sleepFlags.tenMinuteAverageOxygen,
            sleepFlags.routineBuilder,
            sleepFlags.detailedChartsGraphs,
            sleepFlags.oxygenScrollableChart,
            sleepFlags.heartRateScrollableChart,
            sleepFlags.heartRateScrollableChartTooltip,
            sleepFlags.liveSleep,
            sleepFlags.predictiveSleep,
            sleepFlags.sleepDetailAverageHeartRate,
            sleepFlags.sleepDetailAverageOxygen,
            sleepFlags.hardcodedEducationalContent
        )

        val appFlags = state.core.featureFlags
        val appFlagsList = listOf(
            appFlags.globalFlags,
            appFlags.cleoAccounts,
            appFlags.npsSurvey,
            appFlags.medicalDeviceInfo,
            appFlags.dreamSockAnalyticsFlag,
            appFlags.aylaFieldEnabled,
            appFlags.aylaDevEnabled,
            appFlags.dreamExperience,
            appFlags.dreamSockSetup,
            appFlags.dreamSockTutorial
        )

        val featureFlags = state.cameraState.featureFlags
        val featureFlagsList = listOf(
            featureFlags.enableQueuedControlService,
            featureFlags.enableQueuedVideoCodecController,
            featureFlags.enableVideoClips,
            featureFlags.enableV2Camera,
            featureFlags.enableCryDetection,
            featureFlags.enablePictureInPicture,
            featureFlags.camV1QrCodeErrorCorrectionLevel,
            featureFlags.camV2QrCodeErrorCorrectionLevel,
            featureFlags.camV2IsUsingMemfault,
            featureFlags.camV1IsUsingMemfault,
            featureFlags.devAllowShortRoomComfortInterval,
            featureFlags.devEnableCameraStreamingLogs
        )

        // Concatenation order matters only for ties, because sortedWith is stable: flags with
        // equal names keep the order sleep, app, camera.
        val allFlags = sleepFlagsList + appFlagsList + featureFlagsList

        return allFlags.sortedWith(FlagNameComparator())
    }

    /**
     * The whole list is replaced on every update, so there are no per-item change positions to
     * report and a full refresh is used.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showFlags(state: AppState2) {
        val flags = buildFlags(state)
        // Clearing and refilling keeps the same list instance that the adapter reads in
        // onBindViewHolder and getItemCount.
        adapter.flags.clear()
        adapter.flags.addAll(flags)
        adapter.notifyDataSetChanged()
    }

    override fun onClosed() {
        super.onClosed()

        // Stops redrawing on state changes. The safe call makes this a no-op if onOpened never
        // ran.
        flagsJob?.cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        // A new adapter is created each time the view is built, and later showFlags calls fill
        // that adapter.
        adapter = FlagAdapter()

        binding = FeatureFlagsBinding.inflate(inflater, parent, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(parent.context)

        return binding.root
    }

    override fun onOpened() {
        super.onOpened()

        // Every emitted state rebuilds and redraws the full list. The scope is created here and
        // not stored, so cancelling flagsJob is the only way to stop this collection.
        flagsJob = store.stateFlow.onEach {
            showFlags(it)
        }.launchIn(CoroutineScope(dispatcherProvider.mainDispatcher))
    }

    override fun onStart() {
        super.onStart()

        // Shows the current state at once rather than waiting for the collection started in
        // onOpened.
        showFlags(store.state)
    }

    override fun onStop() {
        super.onStop()

        // Closes any open override dialog when the module stops, so it does not stay on screen
        // past the drawer.
        dialog?.dismiss()
        dialog = null
    }

    private inner class FlagAdapter() :
        RecyclerView.Adapter<FlagViewHolder>() {

        /**
         * Filled only by showFlags. Position i here is row i on screen.
         */
        val flags: MutableList<ClipsRowState<*>> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = FeatureFlagItemBinding.inflate(layoutInflater, parent, false)
            return FlagViewHolder(binding)
        }

        override fun onBindViewHolder(holder: FlagViewHolder, position: Int) {
            holder.bind(flags[position])
        }

        override fun getItemCount(): Int {
            return flags.size
        }

    }

    inner class FlagViewHolder(private val binding: FeatureFlagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(featureFlag: ClipsRowState<*>) {
            // A null value renders as the text "null".
            val flagValueFromSplit = "${featureFlag.value}"
            binding.name.text = featureFlag.resourceString
            // Values with a local override are wrapped in asterisks
            binding.value.text =
                if (localFeatureFlags.getOverride(featureFlag.splitSettingsKey) != null) "*$flagValueFromSplit*" else flagValueFromSplit

            // Holders are recycled, so the listener is replaced on each bind to point at the flag
            // now shown.
            binding.root.setOnClickListener {
                onFlagClicked(featureFlag, it)
            }
        }

        private fun onFlagClicked(featureFlag: ClipsRowState<*>, view: View) {
            // The current override is passed in so the dialog can preselect the matching choice.
            dialog = FlagOverrideDialog(
                callingActivity,
                featureFlag,
                localFeatureFlags.getOverride(featureFlag.splitSettingsKey)
            ) { newValue ->
                localFeatureFlags.setOverride(featureFlag.splitSettingsKey, newValue)
                // The override is written first, then the store is asked to refresh. Any new state
                // that reaches stateFlow while the drawer is open redraws the list, including the
                // asterisk marker.
                store.dispatch(FeatureFlagAction.Refresh)
            }.also { flagOverrideDialog ->
                flagOverrideDialog.setOnDismissListener { onDismiss() }
                flagOverrideDialog.show()
            }
        }

        private fun onDismiss() {
            dialog = null
        }

    }

    /**
     * Radio list for one flag. The first choice passes null to the callback and clears the
     * override; the rest pass a key of featureFlag.treatmentMapping.
     */
    class FlagOverrideDialog(
        context: Context,
        private val featureFlag: ClipsRowState<*>,
        private val localOverrideValue: String?,
        private val callback: (String?) -> Unit
    ) : Dialog(context) {

        private lateinit var binding: RadioSelectionDialogBinding

        // A null value clears the local override
        private val options = listOf(
            "Use value from Split.io (or enum default if this is not set)" to null
        ) + featureFlag.treatmentMapping.keys.map { "Override value to '$it'" to it }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val inflater = LayoutInflater.from(context)
            binding = RadioSelectionDialogBinding.inflate(inflater)
            setContentView(binding.root)

            binding.title.text = featureFlag.resourceString
            binding.description.text = featureFlag.description

            // Buttons are added in the same order as options, so child index i of the radio group
            // matches options[i]. onConfirm and the preselection step rely on this.
            options.forEachIndexed { _, (text, _) ->
                val radioButton = RadioButton(context)
                radioButton.text = text
                binding.radioGroup.addView(radioButton)
            }

            // With keys "on" and "off", a null override picks index 0 (the Split choice) and "on"
            // picks index 1. An override that matches no key gives -1, so nothing is checked.
            val defaultSelectedIndex =
                options.indexOfFirst { it.second == localOverrideValue }
            if (defaultSelectedIndex >= 0) {
                binding.radioGroup.check(binding.radioGroup.getChildAt(defaultSelectedIndex).id)
            }

            binding.saveButton.setOnClickListener {
                onConfirm(binding, it)
            }
        }

        private fun onConfirm(binding: RadioSelectionDialogBinding, view: View) {
            // Finds the checked child by id and passes the value at that index. If nothing is
            // checked, the callback is not called and the override stays unchanged.
            for (i in 0 until binding.radioGroup.childCount) {
                val radioButton = binding.radioGroup.getChildAt(i)
                if (radioButton.id == binding.radioGroup.checkedRadioButtonId) {
                    callback(options[i].second)
                }
            }

            // Dismissal always happens, which fires the listener set in onFlagClicked.
            dismiss()
        }

    }

    class FlagNameComparator : Comparator<ClipsRowState<*>> {
        override fun compare(first: ClipsRowState<*>, second: ClipsRowState<*>): Int {
            // compareValues orders null before any value, so any flag whose resourceString is null
            // sorts first.
            return compareValues(first.resourceString, second.resourceString)
        }
    }

}
