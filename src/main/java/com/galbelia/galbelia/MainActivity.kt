/*
 * Renders the navigation part of the store in a single activity with three stacked layers. The tab
 * root is committed at once without the back stack; each full-screen screen goes on the back stack
 * under its route key; and a single info page is found by its tag. newState rebuilds only the
 * layers whose values differ from the shown* fields, always reading the store's latest state on
 * the main thread. A back-stack listener reports pops made by the system back, so the store
 * follows the fragments. A second listener, on the auth result, swaps in the login screen; route,
 * tabRoot and infoPage turn store values into fragments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.childprofile.ChildProfileBornYetFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileDueDateFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileNewFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileAddPictureFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics2.UnauthenticatedFlowAnalytics
import app.audio.AuthResult2
import app.audio.DeviceInfo
import app.attrs.BaseActivity
import app.databinding.ActivityMainBinding
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.flow.state.NavigationState
import app.flow.state.SheetChoice
import app.flow.state.UiEffect
import app.flow.state.routingUrl
import app.preferences.StateListener
import app.ui.handleIntentAction
import com.galbelia.galbelia.fragments.LoadingFragment
import com.galbelia.galbelia.fragments.MonitoreeSelectionFragment
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.notifications.CleanSockReminderBottomSheetFragment
import com.galbelia.galbelia.fragments.notifications.DreamNotificationFragment
import com.galbelia.galbelia.fragments.notifications.GlobalMedicalAlertNotificationFragment
import com.galbelia.galbelia.fragments.notifications.NotificationFragment
import com.galbelia.galbelia.fragments.account.AccountManagementFragment
import com.galbelia.galbelia.fragments.history.HistoryFragment
import com.galbelia.galbelia.fragments.history.DreamNoSleepHistoryHelpInfoFragment
import com.galbelia.galbelia.fragments.childprofile.SetUpChildProfileFragment
import com.galbelia.galbelia.fragments.account.HelpVideosFragment
import com.galbelia.galbelia.fragments.account.HelpAndSupportFragment
import com.galbelia.galbelia.fragments.childprofile.OwlSetFragment
import com.galbelia.galbelia.fragments.account.MyProfileFragment
import com.galbelia.galbelia.fragments.deviceprofile.ChildInfoConfirmationFragment
import com.galbelia.galbelia.fragments.infopages.GlobalHistoricalGraphsOxygenInfoFragment
import com.galbelia.galbelia.fragments.infopages.GlobalHistoricalGraphsHeartRateInfoFragment
import com.galbelia.galbelia.fragments.infopages.TroubleshootingFragment
import com.galbelia.galbelia.fragments.education.SockSizingFragment
import com.galbelia.galbelia.fragments.infopages.MedicalDeviceInformationFragment
import com.galbelia.galbelia.fragments.camerasetup.AssignChildToCameraFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraReadyToAssignFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraReadyForUpdateFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupCheckUpdatesFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraUpdateErrorFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupHowToScanFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupNameCameraFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupQrCodeFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupWarningFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupWhileRegisteringFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPairingFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPickWifiFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraV2SetupFirstFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupFirstFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPluginFragment
import com.galbelia.galbelia.fragments.education.CameraPositioningFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraWifiManagementFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraProfileFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraNotificationsFragment
import com.galbelia.galbelia.fragments.deviceprofile.SockProfileFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhatDeviceDoIHaveFragment
import com.galbelia.galbelia.fragments.deviceprofile.ChangeSensitivityInfoFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupPairFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupRegisterFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupSelectBaseAccessPointFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupIntroFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockCareConversionBuyDreamSockFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockCareConversionRequiredFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockConvertingCareSockFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupSelectWifiRouterFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupWifiMissingFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupWifiPasswordFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSafetyContentFragmentV3
import com.galbelia.galbelia.fragments.deviceprofile.WhichDeviceDoYouHaveFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupEnterWifiPasswordFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectBaseAccessPointFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectWifiRouterFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupManualWifiConnectionInfoFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsConnectTheBaseStationV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsSetupV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupPlugInBaseV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SkipWifiSetupV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSafetyContentFragmentV2
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupConnectingToWifiV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.WifiConnectionFailedV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.WifiConnectionFailedV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupRegisterV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupConnectingToWifiV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsConnectTheBaseStationV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsSetupV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupPairingV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupPlugInBaseV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupOtaUpdatingV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupOtaUpToDateV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationNotifications
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationPlacement
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationReadings
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupRegisterV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.RegistrationWasSuccessfulV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupChargingV2Fragment
import app.ayla.state.AylaSetupState
import com.galbelia.galbelia.fragments.smartsocksetupshared.AssignChildToSockFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupCantFindDeviceFragment
import com.galbelia.galbelia.fragments.guide.GlobalSockGuideNotificationsFragment
import com.galbelia.galbelia.fragments.guide.SockGuidePlacementFragment
import com.galbelia.galbelia.fragments.infopages.BabyStatusFragment
import com.galbelia.galbelia.fragments.home.SockControlHubBackupBatteryTooltipFragment
import com.galbelia.galbelia.fragments.home.SockControlHubBluetoothTooltipFragment
import com.galbelia.galbelia.fragments.home.SockControlHubRecoveryModeTooltipFragment
import com.galbelia.galbelia.fragments.infopages.BatteryFragment
import com.galbelia.galbelia.fragments.infopages.BatteryV3Fragment
import com.galbelia.galbelia.fragments.infopages.CamWifiConnectivityFragment
import com.galbelia.galbelia.fragments.infopages.CameraAudioStatusFragment
import com.galbelia.galbelia.fragments.infopages.CameraVideoQualityFragment
import com.galbelia.galbelia.fragments.infopages.CameraDeviceNotificationsFragment
import com.galbelia.galbelia.fragments.infopages.HomeGlobalSleepSessionInfoFragment
import com.galbelia.galbelia.fragments.infopages.SleepQualityIndicatorsTooltipFragment
import com.galbelia.galbelia.fragments.infopages.CameraNotificationsInfoFragment
import com.galbelia.galbelia.fragments.infopages.LiveHealthReadingsInfoFragment
import com.galbelia.galbelia.fragments.education.BaseStationAndBasicsFragment
import com.galbelia.galbelia.fragments.education.SockReadingsFragment
import com.galbelia.galbelia.fragments.education.TipsAndTricksFragment
import com.galbelia.galbelia.fragments.education.WashingTheSockFragment
import com.galbelia.galbelia.fragments.education.GlobalBeginUpgradeFragment
import com.galbelia.galbelia.fragments.guide.SockGuideReplacingSensorsFragment
import com.galbelia.galbelia.fragments.guide.SockGuideSleepSafetyFragment
import com.galbelia.galbelia.fragments.guide.SockGuideFindingHomeFragment
import com.galbelia.galbelia.fragments.guide.ArticlesFragment
import com.galbelia.galbelia.fragments.guide.GuideTabFragment
import com.galbelia.galbelia.fragments.guide.SockGuideIrritationFragment
import com.galbelia.galbelia.fragments.guide.UkCeSockGuideSleepSafetyFragment
import com.galbelia.galbelia.fragments.guide.SockGuideCleaningSockFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialFindingHomeFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialIntroFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialIrritationFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialOwlSetFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialSleepSafetyFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.UkCeSockTutorialSleepSafetyFragment
import com.galbelia.galbelia.fragments.globalsocktutorial.GlobalSockTutorialNotificationsFragment
import com.galbelia.galbelia.fragments.education.OpportunisticNotificationEducationFragment
import com.galbelia.galbelia.fragments.education.WellnessAlertTestFragment
import com.galbelia.galbelia.fragments.clips.ClipPlayFragment
import com.galbelia.galbelia.fragments.clips.ClipsListFragment
import com.galbelia.galbelia.fragments.infopages.GlobalIntendedUseRangeTooltipFragment
import com.galbelia.galbelia.fragments.infopages.HistoryOxygenHeartRateInfoFragment
import com.galbelia.galbelia.fragments.infopages.PredictiveSleepInfoFragment
import com.galbelia.galbelia.fragments.infopages.SockWifiConnectivityFragment
import com.galbelia.galbelia.fragments.infopages.SleepGraphInfoFragment
import com.galbelia.galbelia.fragments.infopages.SleepStatusInfoFragment
import com.galbelia.galbelia.fragments.home.HomeGlobalFragment
import com.galbelia.galbelia.fragments.home.HomeDetailDreamFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.sleep.R
import logging.Analytics.AppLog

/**
 * The main screen after sign-in. It shows NavigationState: the selected tab's root screen under
 * the tab bar, the full-screen flow over it (one back-stack entry per route key, so
 * BackToNamedState(key) pops back to that screen, or closes the flow without it) and the info page over both, and carries out the
 * intent effect (OpenIntent) once. Incoming links go to the store as RouteToAction.
 */
class MainActivity : BaseActivity(), StateListener<NavigationState> {
    /**
     * Set in onCreate, before any listener that uses it is registered.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * The shown* fields record what the fragments show now. Each show* method compares the new
     * value against them and does nothing when it is unchanged.
     */
    private var shownTab: NavigationTab? = null
    /**
     * Only matters on the Home tab, where it picks between the child list and the home screen.
     */
    private var shownChildSelected = false
    /**
     * Null until the first render. showFullScreen uses that to recognize a recreated activity
     * whose fragments were already restored.
     */
    private var shownFullScreen: NavigationEvent? = null
    /**
     * Null until the first render, so the first page value, Home or Closed included, passes
     * through showInfoPage once.
     */
    private var shownInfoPage: CameraAction2? = null
    /**
     * Starts at Dismiss, so a state whose intent action is Dismiss is never handed to
     * handleIntentAction. Any other value is handled once, until it changes.
     */
    private var shownIntentAction: UiEffect = UiEffect.Dismiss
    /**
     * The back-stack depth last seen. onFullScreenBackStackChanged uses it to tell a pop (the
     * count went down) from a push.
     */
    private var fullScreenDepth = 0
    /**
     * True while newState applies a state. A dispatch made by a screen it starts is then rendered
     * afterwards instead of nesting inside the running render.
     */
    private var rendering = false
    /**
     * The intent still waiting to be routed. It is set on first creation and on each new intent,
     * and cleared once onResume routes it.
     */
    private var unroutedIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBindingInflater(layoutInflater)
        setContentView(binding.root)
        // Each layer (tabs, full screen, info page) gets the whole insets.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.root.children.forEach(WindowInsetsDispatcher(insets))
            // The insets are returned as they came, after each child layer has been given them.
            insets
        }
        // The bar buttons only dispatch. The bar's selection and the tab screen change when the
        // state comes back through newState.
        with(binding.navigationBar) {
            home.setOnClickListener { selectTab(NavigationTab.HOME) }
            history.setOnClickListener { selectTab(NavigationTab.HISTORY) }
            guide.setOnClickListener { selectTab(NavigationTab.GUIDE) }
            account.setOnClickListener { selectTab(NavigationTab.ACCOUNT) }
        }
        // Read before the listener is added. On recreation the restored full-screen entries are
        // already on the stack; starting from 0 would make the next pop, say from 3 to 2, look
        // like no pop.
        fullScreenDepth = supportFragmentManager.backStackEntryCount
        supportFragmentManager.addOnBackStackChangedListener(::onFullScreenBackStackChanged)
        // Home is chosen only when the store has never chosen a tab. A recreated activity keeps
        // whatever tab the store holds.
        if (GalbeLiaApp.store.state.appState.navigationState.selectedTab == NavigationTab.UNKNOWN) {
            selectTab(NavigationTab.HOME)
        }
        // A recreated activity keeps its state; its intent was routed when it was first created.
        if (savedInstanceState == null) {
            // Routed in onResume rather than here, so the link is handled while this screen is in
            // front.
            unroutedIntent = intent
        }
        UnauthenticatedFlowAnalytics.logMainActivityCreated()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current for any code that reads it later.
        setIntent(intent)
        // Routed on the onResume that follows.
        unroutedIntent = intent
    }

    /**
     * Links are routed once the screen is in front: a link outside the app's scheme opens in
     * Leanplum's current activity, which is this one from now on.
     */
    override fun onResume() {
        super.onResume()
        // Cleared after routing, so a later resume, such as returning from another activity, does
        // not route the same link again.
        unroutedIntent?.let(::routeIntent)
        unroutedIntent = null
    }

    override fun onStart() {
        super.onStart()
        // Renders happen only between onStart and onStop, so no fragment transaction is attempted
        // on a stopped activity.
        GalbeLiaApp.store.subscribe(this) { it.appState.navigationState }
        // Captured before the sign-out listener subscribes. A DisconnectedEvent already in the
        // store is this same object and fails the identity check, so only a newer one signs out.
        authAtStart = GalbeLiaApp.store.state.core.authResult
        GalbeLiaApp.store.subscribe(signOutListener) { it.core.authResult }
    }

    override fun onStop() {
        // Both listeners are removed before super.onStop, so no render or sign-out starts on a
        // stopping activity.
        GalbeLiaApp.store.unsubscribe(this)
        GalbeLiaApp.store.unsubscribe(signOutListener)
        super.onStop()
    }

    /**
     * Set again on each onStart. signOutListener compares it by identity, not equality.
     */
    private var authAtStart: AuthResult2? = null

    /** Signed out while shown (log out, the account deleted): the login screen takes its place. */
    private val signOutListener = object : StateListener<AuthResult2> {
        override fun newState(state: AuthResult2) {
            // Any other auth result is ignored, and so is the disconnect that was already there
            // when the screen started.
            if (state !is AuthResult2.DisconnectedEvent || state === authAtStart) return
            // Unsubscribed before the switch, so a later state cannot start a second login screen.
            GalbeLiaApp.store.unsubscribe(this)
            // The listener may be called off the main thread, and the activity must be started and
            // finished on it.
            runOnUiThread {
                startActivity(LoginActivity.createIntent(this@MainActivity))
                finish()
            }
        }
    }

    /**
     * Actions may be dispatched off the main thread; the screens change on it, to the state as it
     * is then (a state posted from another thread may be older than one shown since).
     */
    override fun newState(posted: NavigationState): Unit = runOnUiThread {
        // A screen that this render starts (the Home tab's) may dispatch at once: the state it
        // makes is shown once this render's transactions are done.
        if (rendering) {
            // Renders again after this render ends, from the store's state at that time rather
            // than from the posted one.
            binding.root.post { newState(GalbeLiaApp.store.state.appState.navigationState) }
            return@runOnUiThread
        }
        rendering = true
        // The posted value is ignored, because the store's current state is at least as new.
        val state = GalbeLiaApp.store.state.appState.navigationState
        // The order matters. The tab goes first, then the flow above it, then the info page, whose
        // heart-rate choice depends on the full-screen fragment already being in place. The sheet
        // and the intent effect come last.
        showTab(state.selectedTab, state.selectedMonitoree != null)
        showFullScreen(state.fullScreen)
        showInfoPage(state.infoPage)
        showReminderSheet(state.reminderBottomSheet)
        // Handled once per change of value. A recreated activity starts again from Dismiss, so it
        // handles a non-Dismiss effect still held in the store once more.
        if (state.intentAction != shownIntentAction) {
            shownIntentAction = state.intentAction
            handleIntentAction(state.intentAction)
        }
        rendering = false
    }

    /**
     * Back goes to the screen in front: the info page, else the top full-screen screen, else the
     * tab's. When that screen does not handle it, the full-screen stack pops one screen, or the
     * app leaves.
     */
    override fun onBackPressed() {
        val fragments = supportFragmentManager
        // Looked up from front to back: the tagged info page, then whatever is in the full-screen
        // container, then the tab root.
        val front = fragments.findFragmentByTag(INFO_PAGE)
            ?: fragments.findFragmentById(R.id.full_screen_container)
            ?: fragments.findFragmentById(R.id.tab_container)
        // If the front fragment is not an OwletFragment, or its handler returns false, the press
        // goes to the dispatcher.
        if ((front as? OwletFragment)?.onBackPressed() != true) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun routeIntent(intent: Intent?) {
        // An intent without a routing URL is ignored; the store decides what a link opens.
        intent?.routingUrl()?.let { GalbeLiaApp.store.dispatch(NavigationAction.RouteToAction(it)) }
    }

    private fun selectTab(tab: NavigationTab) {
        // Nothing is shown here; the change arrives through newState.
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(tab))
    }

    /**
     * Example: on Home with no child chosen, picking one makes childSelected true, so the same tab
     * passes the check and the child list is swapped for the home screen. On History, a change of
     * child alone changes nothing.
     */
    private fun showTab(tab: NavigationTab, childSelected: Boolean) {
        // The Home tab lists the children until one is chosen; back on Home clears the choice.
        if (tab == shownTab && (tab != NavigationTab.HOME || childSelected == shownChildSelected)) return
        shownTab = tab
        shownChildSelected = childSelected
        with(binding.navigationBar) {
            // Every bar item is set. For a known tab exactly one item is selected; for UNKNOWN
            // none is.
            mapOf(home to NavigationTab.HOME, history to NavigationTab.HISTORY, guide to NavigationTab.GUIDE, account to NavigationTab.ACCOUNT)
                .forEach { (item, itsTab) -> item.isSelected = itsTab == tab }
        }
        // With no root for the tab, the bar is still updated but the container keeps its old
        // screen.
        val fragment = tabRoot(tab, childSelected) ?: return AppLog.warning("No screen for tab", hashMapOf("tab" to tab.name))
        // commitNow puts the root in place before the full-screen layer is rendered. None of this
        // class's tab, info page or sheet transactions go on the back stack, so every entry it
        // adds is a full-screen screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.tab_container, fragment, tab.name)
            .commitNow()
    }

    private fun showFullScreen(event: NavigationEvent) {
        // A repeat of the shown event is skipped. onFullScreenBackStackChanged sets
        // shownFullScreen itself, so a system back is not replayed here.
        if (event == shownFullScreen) return
        // Nothing shown yet in this activity: a recreated one may have restored the screen already.
        val restoring = shownFullScreen == null
        shownFullScreen = event
        val fragments = supportFragmentManager
        when (event) {
            is NavigationEvent.ExitFlow, is NavigationEvent.IdleState -> closeFlow()
            // Back to a screen no longer open (the child info confirmation closes the sock profile
            // under the flow it starts) closes the flow.
            is NavigationEvent.BackToNamedState ->
                if ((0 until fragments.backStackEntryCount).any { fragments.getBackStackEntryAt(it).name == event.fragmentName }) {
                    // With flags 0, every entry above the named one is popped and the named entry
                    // stays on top. When several entries share the name, the most recent one is
                    // the target.
                    fragments.popBackStackImmediate(event.fragmentName, 0)
                } else closeFlow()
            else -> {
                // route returns the key that serves as both the fragment tag and the back-stack
                // name; BackToNamedState and the restore check both look it up.
                val (key, fragment) = route(event)
                    ?: return AppLog.warning("No screen for navigation event", hashMapOf("event" to event.toString()))
                val depth = fragments.backStackEntryCount
                // Example: the activity is recreated with a restored stack whose top entry is
                // sock-profile-fragment. The first render gets DeviceSockProfile, finds that key
                // on top and adds nothing, so the screen is not doubled.
                if (restoring && depth > 0 && fragments.getBackStackEntryAt(depth - 1).name == key) return
                // replace swaps the screen in the container; the previous screen comes back when
                // this entry is popped.
                fragments.beginTransaction()
                    .replace(R.id.full_screen_container, fragment, key)
                    .addToBackStack(key)
                    .commit()
                // commitNow cannot be combined with addToBackStack, so the commit is executed at
                // once here instead. The stack is then settled before the info page is chosen.
                fragments.executePendingTransactions()
            }
        }
    }

    private fun closeFlow() {
        val fragments = supportFragmentManager
        // With nothing open there is nothing to pop.
        if (fragments.backStackEntryCount > 0) {
            // Popping inclusive from the first entry's id empties the stack, removing every
            // full-screen screen in one step.
            fragments.popBackStackImmediate(fragments.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * A back press that pops a screen tells the state where the flow now is (the key on top, or
     * idle when none is left), so the event of the popped screen can open it again.
     */
    private fun onFullScreenBackStackChanged() {
        val fragments = supportFragmentManager
        val depth = fragments.backStackEntryCount
        // Only a drop in the count counts as a pop; a push from showFullScreen just updates the
        // depth.
        val popped = depth < fullScreenDepth
        fullScreenDepth = depth
        if (!popped) return
        // Example: with entries a, b, c at depth 3, a system back pops c and leaves depth 2, so
        // the event is BackToNamedState of b's name. Popping b and then a ends at depth 0 with
        // IdleState.
        val event = if (depth == 0) {
            NavigationEvent.IdleState()
        } else {
            NavigationEvent.BackToNamedState(fragments.getBackStackEntryAt(depth - 1).name.orEmpty())
        }
        // A closeFlow done for ExitFlow ends at depth 0 with ExitFlow still shown, so it is not
        // reported. A pop done for BackToNamedState ends on the named entry, so its event is built
        // from the shown one's name. Only pops the store did not ask for are dispatched.
        if (event != shownFullScreen && !(depth == 0 && shownFullScreen == NavigationEvent.ExitFlow)) {
            // Already shown: the state only learns of it (popping again inside this pop throws).
            shownFullScreen = event
            // The store then calls newState with this event, and showFullScreen finds it already
            // shown.
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(event))
        }
    }

    /**
     * The clean-sock reminder sheet, shown once per request; closing it sets the request back.
     */
    private fun showReminderSheet(choice: SheetChoice) {
        // Both checks keep it to one sheet: nothing happens unless the choice is Confirm, and
        // nothing while the tagged sheet is already showing.
        if (choice != SheetChoice.Confirm || supportFragmentManager.findFragmentByTag(REMINDER_SHEET) != null) return
        // showNow adds the sheet at once, so a render right after this already finds its tag.
        CleanSockReminderBottomSheetFragment.newInstance().showNow(supportFragmentManager, REMINDER_SHEET)
    }

    private fun showInfoPage(page: CameraAction2) {
        if (page == shownInfoPage) return
        shownInfoPage = page
        val transaction = supportFragmentManager.beginTransaction()
        // The old page is removed first, in the same transaction, so at most one info page is open
        // at a time. Home and Closed leave none open.
        supportFragmentManager.findFragmentByTag(INFO_PAGE)?.let { transaction.remove(it) }
        if (page != CameraAction2.Home && page != CameraAction2.Closed) {
            val fragment = infoPage(page)
            // An unknown page still closes the previous one; the warning is the only other effect.
            if (fragment == null) {
                AppLog.warning("No info page", hashMapOf("page" to page.toString()))
            } else {
                transaction.add(R.id.info_container, fragment, INFO_PAGE)
            }
        }
        // commitNow keeps the info page off the back stack. Back reaches it through
        // onBackPressed's tag lookup instead.
        transaction.commitNow()
    }

    /**
     * The root screen of each tab.
     */
    private fun tabRoot(tab: NavigationTab, childSelected: Boolean): Fragment? = when (tab) {
        // Home shows the child list until a child is selected; showTab uses the same test to
        // decide when to rebuild.
        NavigationTab.HOME -> if (childSelected) HomeGlobalFragment.newInstance() else MonitoreeSelectionFragment.newInstance()
        NavigationTab.GUIDE -> GuideTabFragment.newInstance()
        NavigationTab.ACCOUNT -> AccountManagementFragment.newInstance()
        NavigationTab.HISTORY -> HistoryFragment.newInstance()
        else -> null
    }

    /**
     * The route object for each full-screen event: the back-stack key and the screen.
     */
    private fun route(event: NavigationEvent): Pair<String, OwletFragment>? = when (event) {
        // Most entries build the pair through a route or navigation object given the fragment's
        // companion or args. The rest pair a literal key with a new instance.
        NavigationEvent.DashboardHome -> HelpVideosRoute(HelpVideosFragment)
        NavigationEvent.SubscriptionPrompt -> MyProfileNavigation(MyProfileFragment)
        NavigationEvent.PremiumUpsell -> HelpAndSupportRoute(HelpAndSupportFragment)
        is NavigationEvent.YoureOwlSet -> OwlSetNavigation(event)(OwlSetFragment)
        // The Guide tab's upgrade card: "Learn more" opens the Dream Sock 3 to 4 upgrade.
        NavigationEvent.ChildInfoStart -> GlobalBeginUpgradeNavigation(GlobalBeginUpgradeFragment)
        is NavigationEvent.ChildInfoConfirmation -> ChildInfoConfirmationNavigation(event)(ChildInfoConfirmationFragment)
        NavigationEvent.ChildProfileIntro -> ChildProfileBornYetNavigation(ChildProfileBornYetFragment)
        NavigationEvent.ChildProfileNew -> ChildProfileNewRoute(ChildProfileNewFragment)
        NavigationEvent.ChildProfileReview -> ChildProfileDueDateNavLambda(ChildProfileDueDateFragment)
        is NavigationEvent.ChildProfileAddPicture -> ChildProfileAddPictureRoute(event)(ChildProfileAddPictureFragment)
        is NavigationEvent.ChildProfile -> "child-profile-fragment" to ChildProfileFragment.newInstance(event.monitoree.id)
        is NavigationEvent.Loading -> "loading-fragment" to LoadingFragment.newInstance(event.loadingMessage)
        is NavigationEvent.CameraNotificationsInfo -> CameraNotificationInfoNavigation(event)(CameraNotificationsInfoFragment)
        is NavigationEvent.CameraNotifications -> CameraProfileNavigation(event)(CameraNotificationsFragment)
        is NavigationEvent.CameraWifiManagement ->
            "camera-wifi-management-fragment" to CameraWifiManagementFragment.newInstance(event.deviceKey)
        is NavigationEvent.DeviceCameraProfile -> "camera-profile-fragment" to CameraProfileFragment.newInstance(event.deviceKey)
        is NavigationEvent.DeviceSockProfile ->
            "sock-profile-fragment" to SockProfileFragment.newInstance(event.deviceKey, event.serviceKey)
        NavigationEvent.HomeDetailDream -> "home-detail-dream-fragment" to HomeDetailDreamFragment.newInstance()
        // The Dream Sock history's empty state: not seeing sleep session info.
        NavigationEvent.GuideOpen -> DreamNoSleepHistoryHelpNavLambda(DreamNoSleepHistoryHelpInfoFragment)
        NavigationEvent.AlertsDisabled -> ChangeSensitivityHelperNavigation(ChangeSensitivityInfoFragment)
        is NavigationEvent.GuideSleepSafetyEducationalContent ->
            if (event.isUkCeSleepSafetyGuide) UkCeSockGuideSleepSafetyRoute(UkCeSockGuideSleepSafetyFragment)
            else SockGuideSleepSafetyNavigation(SockGuideSleepSafetyFragment.SockGuideSleepSafetyArgs)
        NavigationEvent.GuideStop -> SockGuideIrritationNavLambda(SockGuideIrritationFragment)
        is NavigationEvent.GuideFindingHomeEducationalContent -> SockGuideFindingHomeNavLambda(event)(SockGuideFindingHomeFragment)
        NavigationEvent.GuidePause -> SockGuideReplacingSensorsRoute(SockGuideReplacingSensorsFragment.SockGuideReplacingSensorsNavigationScope)
        NavigationEvent.GuidePrevious -> GlobalSockGuideNotificationsNavigation(GlobalSockGuideNotificationsFragment)
        NavigationEvent.GuidePlay -> SockGuidePlacementNavLambda(SockGuidePlacementFragment)
        NavigationEvent.GuideNext -> SockGuideCleaningSockRoute(SockGuideCleaningSockFragment)
        // The Dream Sock tutorial after setup (docs/navigation.md, "Dream Sock tutorial").
        NavigationEvent.SockTutorialIntro ->
            if (settingUpDreamSock()) DreamSockTutorialIntroRoute(DreamSockTutorialIntroFragment.DreamSockTutorialIntroNavArgs)
            else SockSetupOtaUpToDateV3Navigation(SockSetupOtaUpToDateV3Fragment)
        // The health-notification tutorial (HealthNotificationsTutorialMiddleware) is the Dream Sock tutorial, whose end completes it;
        // a Dream Sock without health notifications goes to it at the end of its setup (also the setup's follow-up).
        NavigationEvent.OtaUpdateSkip, NavigationEvent.OtaUpdateDone -> DreamSockTutorialIntroRoute(DreamSockTutorialIntroFragment.DreamSockTutorialIntroNavArgs)
        is NavigationEvent.SockDreamTutorialSleepSafety ->
            if (event.isUkCeSleepSafetyTutorial) UkSleepSafetyNavigation(event)(UkCeSockTutorialSleepSafetyFragment)
            else DreamSleepSafetyNavigation(event)(DreamSockTutorialSleepSafetyFragment)
        is NavigationEvent.SockDreamTutorialFindingHome -> DreamFindingHomeNavigation(event)(DreamSockTutorialFindingHomeFragment)
        NavigationEvent.FindingHomeIntro -> GlobalSockTutorialNotificationsNavigation(GlobalSockTutorialNotificationsFragment)
        NavigationEvent.FindingHomeDone -> DreamSockTutorialIrritationNavigation(DreamSockTutorialIrritationFragment)
        NavigationEvent.SleepSafetyDone -> DreamSockTutorialOwlSetNavigation(DreamSockTutorialOwlSetFragment)
        is NavigationEvent.OpportunisticNotificationEducation ->
            OpportunisticNotificationEducationNavigation(event)(OpportunisticNotificationEducationFragment.OpportunisticNotificationEducationArgs)
        is NavigationEvent.OpportunisticNotificationRequiredLearning ->
            OpportunisticNotificationDisabledNavigation(event)(OpportunisticNotificationEducationFragment.OpportunisticNotificationEducationArgs)
        NavigationEvent.AlertsEnabled -> BaseStationAndBasicsRoute(BaseStationAndBasicsFragment)
        // The help videos' "Learn how to put the sock on" and the howTo/sockSizing link.
        NavigationEvent.AlertsReview -> "sock-sizing-fragment" to SockSizingFragment.newInstance()
        NavigationEvent.NotificationCenter -> TipsAndTricksRoute(TipsAndTricksFragment.TipsAndTricksNavigationScope)
        NavigationEvent.NotificationFilter -> WashingTheSockRoute(WashingTheSockFragment.WashingTheSockNavigationScope)
        NavigationEvent.DefaultState -> ArticlesRoute(ArticlesFragment.ArticlesNavArgs)
        NavigationEvent.NotificationSettings -> SockReadingsNavigation(SockReadingsFragment.SockReadingsArgs)
        is NavigationEvent.ShowClip -> ClipPlayNavLambda(event)(ClipPlayFragment)
        is NavigationEvent.ClipsList -> ClipsListNavigation(event)(ClipsListFragment)
        NavigationEvent.CameraSetupSkip -> CameraV2SetupFirstRoute(CameraV2SetupFirstFragment)
        NavigationEvent.CameraSetupComplete -> CameraSetupFirstNavigation(CameraSetupFirstFragment.CameraSetupFirstArgs)
        NavigationEvent.CameraSetupPlugin -> CameraSetupPluginRoute(CameraSetupPluginFragment.CameraSetupPluginNavArgs)
        is NavigationEvent.CameraTutorial -> CameraPositioningNavigation(event)(CameraPositioningFragment)
        is NavigationEvent.CameraSetupPairing -> CameraPairingNavigation(event)(CameraSetupPairingFragment)
        is NavigationEvent.CameraSetupHowToScan -> CameraHowToScanNavigation(event)(CameraSetupHowToScanFragment)
        is NavigationEvent.CameraSetupPickWifi -> CameraPickWifiNavigation(event)(CameraSetupPickWifiFragment)
        is NavigationEvent.CameraSetupQRCode ->
            "camera-setup-qr-code-fragment" to CameraSetupQrCodeFragment.newInstance(event.flow, event.ssid, event.password)
        NavigationEvent.CameraSetupFinish -> "camera-setup-while-registering-fragment" to CameraSetupWhileRegisteringFragment.newInstance()
        NavigationEvent.CameraSetupRetry -> CameraSetupNameCameraNavLambda(CameraSetupNameCameraFragment)
        // Example: if there is no setup service key, or no matching service or device, the warning
        // screen gets an empty serial.
        NavigationEvent.ClipsRefresh -> CameraSetupWarningNavLambda(NavigationEvent.CameraSetupWarnings(setupCameraDsn()))(CameraSetupWarningFragment)
        is NavigationEvent.CameraSetupWarnings -> CameraSetupWarningNavLambda(event)(CameraSetupWarningFragment)
        NavigationEvent.ClipsEmpty -> CameraReadyToAssignNavLambda(CameraReadyToAssignFragment)
        // A child assigned, the camera is set up; what follows is mounting it (the setup's follow-up, CameraTutorial).
        NavigationEvent.ClipsLoaded -> OwlSetNavigation(NavigationEvent.YoureOwlSet(app.setup.SetupMode.CameraInstallation))(OwlSetFragment)
        is NavigationEvent.CameraReadyForUpdate -> CameraReadyForUpdateNavigation(event)(CameraReadyForUpdateFragment)
        is NavigationEvent.CameraSetupCheckUpdates -> CameraSetupCheckUpdatesNavigation(event)(CameraSetupCheckUpdatesFragment)
        is NavigationEvent.CameraUpdateError -> CameraUpdateErrorNavigation(event)(CameraUpdateErrorFragment)
        is NavigationEvent.AssignChildToCamera -> AssignChildToCameraNavLambda(event)(AssignChildToCameraFragment)
        // Device setup (docs/navigation.md, "Setup flows").
        is NavigationEvent.WhichDeviceDoYouHave -> WhichDeviceDoYouHaveNavLambda(event)(WhichDeviceDoYouHaveFragment)
        NavigationEvent.DeviceSetupStart -> WhatDeviceDoIHaveNavLambda(WhatDeviceDoIHaveFragment)
        NavigationEvent.ProfileStart -> SockSetupLetsSetupV3Route(SockSetupLetsSetupV3Fragment)
        NavigationEvent.DeviceSetupDone -> SockSetupLetsSetupV2Navigation(SockSetupLetsSetupV2Fragment)
        NavigationEvent.WifiSetupPrompt -> SockSetupPlugInV2Navigation(SockSetupPlugInBaseV2Fragment)
        NavigationEvent.ChildHistory -> SockSetupLetsConnectTheBaseStationV2Navigation(SockSetupLetsConnectTheBaseStationV2Fragment)
        NavigationEvent.ProfileDone -> SockSetupPlugInNavigation(SockSetupPlugInBaseV3Fragment)
        NavigationEvent.ProfileEdit -> LetsConnectBaseNavigation(SockSetupLetsConnectTheBaseStationV3Fragment)
        // The Dream Sock's own first pages (the picker's Dream Sock with the dreamExperience flag on); their
        // Next connects the base.
        NavigationEvent.TutorialSkip -> DreamSockSetupIntroNavLambda(DreamSockSetupIntroFragment.DreamSockSetupIntroNavigator)
        NavigationEvent.TutorialNext -> LetsConnectBaseNavigation(SockSetupLetsConnectTheBaseStationV3Fragment)
        // A Dream Sock setup takes its own base picker. Any other sock type, Smart Sock 2
        // included, takes the shared one.
        NavigationEvent.SockSetupStart ->
            if (settingUpDreamSock()) DreamSockSetupSelectBaseAccessPointNavLambda(DreamSockSetupSelectBaseAccessPointFragment)
            else SockSetupSelectBaseAccessPointNavLambda(SockSetupSelectBaseAccessPointFragment)
        NavigationEvent.SockSetupDone ->
            if (settingUpDreamSock()) DreamSockSetupSelectWifiRouterRoute(DreamSockSetupSelectWifiRouterFragment.DreamSockSetupSelectWifiRouterNavigationScope)
            else SockSetupSelectWifiRouterNavLambda(SockSetupSelectWifiRouterFragment.SockSetupSelectWifiRouterNavigator)
        NavigationEvent.SockSetupRetry -> SockSetupManualWifiConnectionInfoRoute(SockSetupManualWifiConnectionInfoFragment)
        NavigationEvent.SockPairingStart ->
            if (settingUpDreamSock()) DreamSockSetupWifiPasswordNavigation(DreamSockSetupWifiPasswordFragment)
            else SockSetupEnterWifiPasswordRoute(SockSetupEnterWifiPasswordFragment.SockSetupEnterWifiPasswordNavigationScope)
        // Only the Legacy (Smart Sock 2) type gets the V2 connecting screen. Any other or missing
        // type, Dream Sock included, gets V3.
        NavigationEvent.SockSetupFinish ->
            if (settingUpSmartSock2()) SockSetupConnectingToWifiV2Route(SockSetupConnectingToWifiV2Fragment)
            else SockSetupConnectingToWifiV3Navigation(SockSetupConnectingToWifiV3Fragment)
        NavigationEvent.SockPairingDone -> WifiConnectionFailedV2Navigation(WifiConnectionFailedV2Fragment)
        NavigationEvent.SockPairingRetry -> WifiConnectionFailedV3Navigation(WifiConnectionFailedV3Fragment)
        NavigationEvent.ChildHistoryEmpty -> SkipWifiSetupV2NavLambda(SkipWifiSetupV2Fragment)
        // Example: a Legacy setup whose Ayla state is NotInLan registers next. A Legacy setup in
        // any other Ayla state reads the V2 safety content, and any other device type reads the V3
        // content.
        NavigationEvent.SleepSafetyReview ->
            if (!settingUpSmartSock2()) SockSafetyContentFragmentV3Route(SockSafetyContentFragmentV3.SockSafetyContentFragmentV3NavigationScope)
            else if (baseJoinedWifi()) SockSetupRegisterV2NavLambda(SockSetupRegisterV2Fragment)
            else SockSafetyContentFragmentV2Route(SockSafetyContentFragmentV2)
        NavigationEvent.NotificationsOptIn -> RegistrationWasSuccessfulV2Route(RegistrationWasSuccessfulV2Fragment)
        // The Smart Sock 2 base's registration refused: it is searched for again or the setup is left.
        NavigationEvent.NotificationsOptOut -> SockSetupCantFindDeviceRoute(SockSetupCantFindDeviceFragment)
        NavigationEvent.WellnessStart -> SockSetupChargingV2Navigation(SockSetupChargingV2Fragment)
        // Skipping the base's Wi-Fi (no base in range, or skip on connecting the base).
        NavigationEvent.ProfileRemove ->
            if (settingUpDreamSock()) DreamSockSetupWifiMissingNavigation(DreamSockSetupWifiMissingFragment)
            else SkipWifiSetupV2NavLambda(SkipWifiSetupV2Fragment)
        NavigationEvent.ProfileSave ->
            if (settingUpDreamSock()) DreamSockSetupPairNavLambda(DreamSockSetupPairFragment)
            else SockSetupPairingNavigation(SockSetupPairingV3Fragment)
        // Registered with its sock already paired: pairing is skipped for the child's profile.
        NavigationEvent.GuideFavorite -> SetUpChildProfileNavigation(SetUpChildProfileFragment)
        NavigationEvent.NextSetupStep ->
            if (settingUpDreamSock()) DreamSockSetupRegisterNavigation(DreamSockSetupRegisterFragment)
            else "sock-setup-register-v3" to SockSetupRegisterV3Fragment.newInstance()
        // A care sock registered by the Dream Sock setup: converting it (US and Canada) or buying a Dream Sock.
        NavigationEvent.GuideIntro -> "DreamSockCareConversionRequiredFragment" to DreamSockCareConversionRequiredFragment.newInstance
        NavigationEvent.GuideEnd -> DreamSockCareConversionBuyDreamSockNavigation(DreamSockCareConversionBuyDreamSockFragment)
        NavigationEvent.GuideReview -> DreamSockConvertingCareSockNavigation(DreamSockConvertingCareSockFragment)
        NavigationEvent.CameraSetupReset -> AssignChildToSockNavigation(AssignChildToSockFragment)
        is NavigationEvent.SockSetupCantFind -> SockSetupCantFindDeviceRoute(SockSetupCantFindDeviceFragment)
        is NavigationEvent.SockSetupOtaUpdatingV3 -> "sock-setup-ota-updating-v3" to SockSetupOtaUpdatingV3Fragment.newInstance(event.text)
        NavigationEvent.WellnessDone -> SockV3SetupEducationPlacementNavigation(SockV3SetupEducationPlacement)
        NavigationEvent.TutorialEnd -> "sock-v3-setup-education-notifications" to SockV3SetupEducationNotifications.newInstance()
        NavigationEvent.OtaUpdateStart -> SockV3SetupEducationReadingsRoute(SockV3SetupEducationReadings)
        is NavigationEvent.Notification -> NotificationRoute(event)(NotificationFragment)
        is NavigationEvent.DreamNotification -> DreamNotificationRoute(event)(DreamNotificationFragment)
        is NavigationEvent.MedicalNotification -> MedicalAlertNavigation(event)(GlobalMedicalAlertNotificationFragment)
        is NavigationEvent.WellnessAlertTest -> WellnessAlertTestNavigation(event)(WellnessAlertTestFragment)
        else -> null
    }

    /**
     * The fragment for each info page id.
     */
    private fun infoPage(page: CameraAction2): Fragment? = when (page) {
        // Screens that name the child take babyName, so they fall back to the generic word when no
        // child is selected.
        CameraAction2.PlayAction -> SleepStatusInfoFragment.newInstance(babyName(), showSockInfo = true, showCamInfo = true)
        CameraAction2.Info -> SleepGraphInfoFragment.newInstance(babyName())
        CameraAction2.InfoDestination3 -> GlobalHistoricalGraphsOxygenInfoFragment.newInstance()
        is CameraAction2.MedicalInfo -> MedicalDeviceInformationFragment.newInstance()
        // The Dream home detail's heart-rate info (beside its oxygen info) or the live readings card's.
        CameraAction2.HeartRateInfoDestination ->
            if (supportFragmentManager.findFragmentById(R.id.full_screen_container) is HomeDetailDreamFragment) GlobalHistoricalGraphsHeartRateInfoFragment.newInstance()
            else LiveHealthReadingsInfoFragment.newInstance()
        CameraAction2.HistoryInfo -> HistoryOxygenHeartRateInfoFragment.newInstance()
        CameraAction2.Battery -> BatteryFragment.newInstance()
        // Several ids share one screen: both battery ids open the V3 battery page.
        CameraAction2.BatteryV3, CameraAction2.BatteryInfo -> BatteryV3Fragment.newInstance()
        CameraAction2.BabyStatus -> BabyStatusFragment.newInstance(babyName())
        // Both Wi-Fi ids open the same sock connectivity page.
        CameraAction2.SockWifi, CameraAction2.BaseStationInfo -> SockWifiConnectivityFragment.newInstance()
        CameraAction2.SockInfo -> SockControlHubBluetoothTooltipFragment.newInstance()
        CameraAction2.OfflineInfo -> SockControlHubBackupBatteryTooltipFragment.newInstance()
        CameraAction2.PlacementInfo -> SockControlHubRecoveryModeTooltipFragment.newInstance()
        CameraAction2.SnapshotAction -> CamWifiConnectivityFragment.newInstance()
        CameraAction2.SpeakerAction -> CameraAudioStatusFragment.newInstance()
        CameraAction2.PauseAction -> CameraVideoQualityFragment.newInstance()
        CameraAction2.MuteAction -> CameraDeviceNotificationsFragment.newInstance()
        CameraAction2.SleepInfo -> HomeGlobalSleepSessionInfoFragment.newInstance()
        is CameraAction2.MonitoreeDetail -> GlobalIntendedUseRangeTooltipFragment.newInstance(page.monitoreeId)
        // The child info confirmation of a child outside the intended use range.
        is CameraAction2.ChildInfo -> GlobalIntendedUseRangeTooltipFragment.newInstance(page.childId)
        CameraAction2.Troubleshooting -> TroubleshootingFragment.newInstance()
        CameraAction2.InfoDestination -> SleepQualityIndicatorsTooltipFragment.newInstance()
        CameraAction2.InfoDestination2 -> PredictiveSleepInfoFragment.newInstance(babyName())
        else -> null
    }

    /** The serial of the camera being set up (the device behind the setup's service key). */
    private fun setupCameraDsn(): String = GalbeLiaApp.store.state.let { state ->
        val database = state.core.firebaseDatabase
        // Two lookups: the setup's service key gives its service, then the service's device key
        // gives its device. A missing key or a miss at either step ends in an empty string.
        state.appState.navigationState.deviceSetupState.serviceKey?.let { database.services[it] }?.let { database.devices[it.deviceKey]?.dsn }
    }.orEmpty()

    /** The Smart Sock 2 base has just joined the home Wi-Fi and is registered next. */
    private fun baseJoinedWifi() =
        GalbeLiaApp.store.state.sockState.aylaState.aylaSetupState == AylaSetupState.AylaSetupStateNotInLan

    /**
     * True only when the setup's device type is the Legacy sock itself; a Dream Sock or no type
     * gives false.
     */
    private fun settingUpSmartSock2() =
        GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.deviceType == DeviceInfo.SockDeviceInfo.Legacy

    /** The Dream Sock has its own base picker and pairing screens; the Smart Sock 3 steps serve it otherwise. */
    private fun settingUpDreamSock() =
        (GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.deviceType as? DeviceInfo.SockDeviceInfo.SockDeviceState)?.flavor?.isDream == true

    /**
     * A null or empty first name falls back to the localized word for baby.
     */
    private fun babyName(): String =
        GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.firstName?.takeIf { it.isNotEmpty() } ?: getString(R.string.baby)

    companion object {
        // INFO_PAGE tags the info page for showInfoPage's removal and onBackPressed's lookup.
        // REMINDER_SHEET keeps the sheet from being shown twice.
        private const val INFO_PAGE = "info-page"
        private const val REMINDER_SHEET = "clean-sock-reminder"

        // Other screens open this one through it; it adds no flags or extras.
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, MainActivity::class.java)
    }
}
