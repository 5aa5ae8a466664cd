/*
 * Shows the Dream Sock detail for the child selected in the store. Three fragment-scoped view
 * models are created lazily by their factories: a home UI model, a sleep-quality indicator model
 * and a sync model. Each kind of state has its own render method: renderStoreState handles the
 * store state, renderHomeState the home UI state, and renderSleepQualityIndicatorStateChanges the
 * indicator state. The members are internal, so classes in the module that receive this fragment
 * can use them, such as DreamFlowLauncher and the actions built here. The launcher runs each time
 * the view reaches STARTED, and its work is cancelled when the view drops below STARTED.
 */
package com.galbelia.galbelia.fragments.home

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.account.SleepStatusMessages
import app.flow.state.NavigationEvent
import app.redux.AppState2
import app.sensor.SockDevice2
import app.sleep.SleepEvent
import app.sleep.sessionStartTimeString
import app.ui.findSmartSockService
import app.ui.getDeviceForService
import app.ui.getServicesForUser
import app.viewmodel.DreamSyncViewModel
import app.viewmodel.HomeDetailDreamViewModel
import app.viewmodel.SleepQualityIndicatorViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.owletcore.firebase.objects.owletGender
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.sleep.R
import databinding.FragmentHomeDetailDreamBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The Dream Sock home detail, opened from the Home dashboard's sleep quality indicators card: the
 * chosen child's status cards (HomeDetailDreamViewModel), the sleep quality indicators
 * (SleepQualityIndicatorViewModel) and the sleep event the user logged (DreamSyncViewModel).
 */
class HomeDetailDreamFragment : OwletFragment(R.layout.fragment_home_detail_dream) {

    internal val binding by viewBinding(DreamBindingFunction)

    /**
     * viewModels keeps each model for this fragment's lifetime, so the same models live through
     * view recreation.
     */
    internal val uiViewModel by viewModels<HomeDetailDreamViewModel> { HomeDetailDreamViewModelFactory(this, null) }

    internal val cameraViewModel by viewModels<SleepQualityIndicatorViewModel> { SleepQualityViewModelFactory(this, null) }

    internal val sessionViewModel by viewModels<DreamSyncViewModel> { DreamSyncViewModelFactory(this, null) }

    /** The child on screen, as the store last named it. */
    var currentMonitoree: Reference.Monitoree? = null
        /**
         * Only this class assigns it: onViewCreated clears it, and renderStoreState sets it.
         */
        private set

    /** Set once the wellness warning has been acted on, so it stays hidden. */
    private val wellnessWarningHandled = Ref.BooleanRef()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts with empty name and avatar views, so the remembered child is cleared.
        // The next store state then counts as a change: for example, null against a child with id
        // "a" differ, so the name and avatar are bound. If the store also has no selected child,
        // null equals null and nothing is bound.
        currentMonitoree = null
        binding.infoButton.setOnClickListener { uiViewModel.openInfo() }
        binding.heartRateInfoButton.setOnClickListener { cameraViewModel.showHeartRateInfo() }
        binding.oxygenInfoButton.setOnClickListener { cameraViewModel.showOxygenInfo() }
        // The action gets the same BooleanRef that renderHomeState reads, so handling the warning
        // from the button affects later renders. The flag is a field, not view state, so it
        // outlives view recreation.
        val markShownAndRefresh = MarkShownAndRefreshAction(wellnessWarningHandled, this)
        binding.wellnessAlertsEnableButton.setOnClickListener { markShownAndRefresh() }
        binding.npsPromptDismissButton.setOnClickListener { uiViewModel.dismissNpsPrompt() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                DreamFlowLauncher(this@HomeDetailDreamFragment).invoke(this)
            }
        }
    }

    internal fun renderStoreState(state: AppState2) {
        val monitoree = state.appState.navigationState.selectedMonitoree
        // Only the id is compared. A new name or avatar for the same child is not redrawn by this
        // method.
        if (monitoree?.id != currentMonitoree?.id) {
            currentMonitoree = monitoree
            binding.childName.text = monitoree?.firstName.orEmpty()
            loadAvatar(monitoree, state)
        }
        val core = state.core
        // Any missing link (no child, no sock service, no device) makes sockDsn null.
        val sockDsn = core.firebaseDatabase.findSmartSockService(monitoree?.id)
            ?.let { core.getDeviceForService(it) }?.dsn
        // The camera is the first of the child's services whose type is Camera or CameraV2.
        val cameraDsn = core.firebaseDatabase.services.getServicesForUser(monitoree?.id)
            .firstOrNull { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }
            ?.let { core.getDeviceForService(it) }?.dsn
        // A null DSN leaves whatever id the model already had. The camera indicators' visibility,
        // though, is set from the camera's presence on every call.
        sockDsn?.let { cameraViewModel.setSockId(it) }
        cameraDsn?.let { cameraViewModel.setCameraId(it) }
        cameraViewModel.setCameraIndicatorsVisible(cameraDsn != null)
    }

    internal fun renderHomeState(state: HomeDetailDreamViewModel.UiState) = with(binding) {
        val content = state.uiContent
        val monitoree = content.childMonitoree
        // With no child, the status text is empty.
        sleepStatus.text = monitoree?.let {
            SleepStatusMessages.formatStatus(
                requireContext(), content.monitoreeStatus, it.firstName, it.owletGender,
                content.smartSockDevice is SockDevice2, false
            )
        }.orEmpty()
        loadingCard.isVisible = content.showLoadingCard
        troubleshootingCard.isVisible = content.showSockTroubleshootingInfo
        sessionInProgressCard.isVisible = content.showSleepSessionInProgress
        notificationsDisabledCard.isVisible = content.showNotificationsDisabled
        // Once the warning has been handled, the card stays hidden even while the state still asks
        // for it.
        wellnessAlertsDisabledCard.isVisible = content.showWellnessAlertsDisabledWarning && !wellnessWarningHandled.element
        npsPromptCard.isVisible = content.shouldShowNpsSurveyPrompt
        mainLayout.isVisible = content.showMainLayout
        sessionLength.isVisible = content.showSleepQualityGraph
        // Minutes are split into hours and minutes: 135 gives 2 and 15.
        sessionLength.text = getString(
            R.string.home_detail_dream_session_length, content.sessionLengthMinutes / 60, content.sessionLengthMinutes % 60
        )
        // Either variant of the predictive sleep card, with or without a camera, shows the same
        // card.
        predictiveSleepCard.isVisible = content.showPredictiveSleepCardNoCam || content.showPredictiveSleepCardWithCam
        sleepQualityIndicators.isVisible = content.showSleepQualityIndicators
        liveReadings.isVisible = content.liveHealthReadingsVisibility
        // A session that ended: its data and events are fetched again once.
        if (content.shouldRefreshSleepEvents) {
            RefreshDreamDataAction(this@HomeDetailDreamFragment).invoke()
            uiViewModel.onSleepEventsHandled()
        }
    }

    internal fun renderSleepQualityIndicatorStateChanges(state: SleepQualityIndicatorViewModel.UiState) = with(binding) {
        heartRateRow.isVisible = state.hrVisibility
        // With no heart rate value, the text is a double dash.
        heartRateValue.text = state.hrValue?.let { getString(R.string.home_detail_dream_bpm, it) }
            ?: getString(R.string.double_dash)
        heartRateValue.setTextColor(ContextCompat.getColor(requireContext(), state.hrReadingsColor.textColor))
        oxygenRow.isVisible = state.oxygenVisibility
        oxygenLabel.setText(state.oxygenLabel)
        // A number is shown only when the resource is the percentage format; otherwise the
        // resource's own text is shown. toInt truncates, so 97.6 shows as "97".
        oxygenValue.text = state.oxygen?.takeIf { state.oxygenStringResource == R.string.oxygen_value_percentage }
            ?.let { getString(R.string.oxygen_value_percentage, it.toInt().toString()) }
            ?: getString(state.oxygenStringResource)
        oxygenValue.setTextColor(ContextCompat.getColor(requireContext(), state.oxygenReadingsColor.textColor))
        liveReadingsStatus.setText(state.liveReadingStateResource)
        movementValue.setText(state.movementStringResource)
        wakingsValue.text = state.wakings.toString()
        temperatureValue.isVisible = state.camTempVisibility
        temperatureValue.text = getString(state.camTempLocaleResource, state.camTempString)
        humidityValue.isVisible = state.camHumidityVisibility
        humidityValue.text = state.camHumidity
        noiseValue.isVisible = state.camNoiseVisibility
        noiseValue.setText(state.camNoiseResource)
    }

    internal fun showSleepEvent(sleepEvent: SleepEvent) {
        binding.sleepEventText.isVisible = true
        // Nothing in this class hides this text again once it is shown.
        binding.sleepEventText.text = getString(R.string.home_detail_dream_sleep_event, sleepEvent.sessionStartTimeString())
    }

    internal fun displayAvatarImage(uri: Uri?) {
        // Glide.with(view) ties the load to that view. A null uri shows the baby-face drawable,
        // because it is both the placeholder and the error image.
        Glide.with(binding.childAvatar)
            .load(uri)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_babyface_placeholder_small)
            .error(R.drawable.ic_babyface_placeholder_small)
            .into(binding.childAvatar)
    }

    /** Opens the child's sock settings, where its readings are turned on. */
    internal fun enableSockSettings() {
        // The card is hidden before the lookup, so it disappears even when no sock service is
        // found and nothing opens.
        binding.wellnessAlertsDisabledCard.isVisible = false
        // This reads the store's current state, not the state last rendered.
        val service = GalbeLiaApp.store.state.core.firebaseDatabase.findSmartSockService(currentMonitoree?.id) ?: return
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(NavigationEvent.DeviceSockProfile(service.deviceKey, service.id))
        )
    }

    /** The avatar with the latest timestamp, when there is a Firebase app to fetch it from. */
    private fun loadAvatar(monitoree: Reference.Monitoree?, state: AppState2) {
        // The newest avatar is chosen by timestamp. With no child or no avatars, the placeholder
        // is shown straight away.
        val avatar = monitoree?.avatars?.values?.maxByOrNull { it.timestamp } ?: return displayAvatarImage(null)
        // With no Firebase app the method returns and leaves the current image as it is.
        val firebase = getFirebaseApp(state.core) ?: return
        val callback = AvatarUriCallback(this)
        // Only success is handled, so a failed download leaves the image already on screen.
        getAvatarStorageReference(firebase, monitoree.id, avatar.filename).downloadUrl
            .addOnSuccessListener { callback(it) }
    }

    companion object {
        fun newInstance(): HomeDetailDreamFragment = HomeDetailDreamFragment()
    }
}
