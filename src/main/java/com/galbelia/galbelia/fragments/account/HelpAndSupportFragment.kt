/*
 * Help and support screen. Each onStart fills in version text, wires link rows to URLs from the
 * remote config held in GalbeLiaApp.store, and sets the medical info rows by feature flag and
 * country. It also arms two hidden gestures: for developer accounts only, repeated taps on the
 * maintenance button enable logging, and alternating taps on the version rows open
 * DrawerEntryActivity. Every link handler reads AppState2 at click time, so it uses whatever
 * remote config the store holds then, and each needs an attached context to open anything.
 */
package com.galbelia.galbelia.fragments.account

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.flow.state.NavigationState
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.redux.AppState2
import app.session.SessionStateManager
import com.galbelia.owletcore.firebase.managers.FirebaseRemoteConfigManager
import model.GuideViewHolder
import app.ui.DialogUtils
import app.ui.isEuropeanCountry
import com.galbelia.galbelia.DrawerEntryActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import app.account.LocaleInfo
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import org.kodein.di.instance
import java.util.Locale

class HelpAndSupportFragment: OwletFragment(R.layout.fragment_help_and_support){

    private val binding by viewBinding(HelpAndSupportFragmentBinder)
    /**
     * Counts maintenance-button taps toward enabling logging; nothing resets it, so taps add up
     * across stops and starts of this instance.
     */
    private var tapCount: Int = 0
    /**
     * Recomputed on each start; enableLogging sets it to true and disableLogging leaves it
     * unchanged, so onLoggingTap ignores taps until the next onStart.
     */
    private var loggingEnabled: Boolean = false

    /**
     * Set by a tap on appVersion and cleared by the next title tap, so each counted title tap
     * needs a fresh version tap.
     */
    private var secretTapArmed: Boolean = false
    private var secretTapCount: Int = 0
    private val localeProvider: LocaleInfo by instance()

    companion object FACTORY {
        @JvmStatic
        fun newInstance(): HelpAndSupportFragment {
            return HelpAndSupportFragment()
        }
    }

    override fun onStart() {
        super.onStart()

        binding.appVersionTitleText.setOnClickListener { onSecretTap(it) }
        binding.appVersion.setOnClickListener { armSecretTap(it) }
        // Version name and code are fixed literals in this call.
        binding.appVersion.text = resources.getString(R.string.app_version_dream, "3.4.2", 41001)
        binding.sdkVersion.text = resources.getString(R.string.sock_sdk_version, SessionStateManager.sdkVersion)
        // The store's state is cast to AppState2 here and throughout the class. If the remote
        // config still equals a freshly built GuideViewHolder, setup is requested through
        // coreStoreMapper.
        if ((GalbeLiaApp.store.state as AppState2).core.remoteConfig == GuideViewHolder()) {
            FirebaseRemoteConfigManager.setupRemoteConfig(GalbeLiaApp.instance.coreStoreMapper)
        }

        binding.buttonBackToSettings.setOnClickListener { onBackClick(it) }

        binding.termsTextView.setOnClickListener { openLegalNotice(it) }

        // The developer list and Android version rows are always hidden, while the update dev mode
        // row is always shown and opens the learn-more link.
        binding.developerListHolder.visibility = View.GONE
        binding.appAndroidVersionHolder.visibility = View.GONE
        binding.preferenceUpdateDevMode.visibility = View.VISIBLE
        binding.preferenceUpdateDevMode.setOnClickListener{ openAboutLink(it) }
        binding.placemarkBazaarDevButton.setOnClickListener{ openHelpCenter(it) }
        binding.knowledgeBaseButton.setOnClickListener { openFaq(it) }
        binding.privacyPolicyTextView.setOnClickListener{ openPrivacyPolicy(it) }
        binding.termsOfUseTextView.setOnClickListener{ openTermsOfUse(it) }

        // Both conditions must hold: a stored loggingEnabled flag on a non-developer account
        // leaves the controls hidden.
        loggingEnabled = (GalbeLiaApp.store.state as AppState2).core.appState.loggingEnabled &&
            NavigationState.isDeveloperAccount((GalbeLiaApp.store.state as AppState2).core.firebaseDatabase.user?.email)
        if(loggingEnabled){
            showLoggingControls()
        }

        // Repeated taps on this button enable logging
        if (NavigationState.isDeveloperAccount((GalbeLiaApp.store.state as AppState2).core.firebaseDatabase.user?.email)) {
            // Other accounts get no listener on this button; its visibility is not changed here.
            binding.maintenanceDevButton.setOnClickListener {
                onLoggingTap(it)
            }
        }

        // Canada is judged by the device default locale, not localeProvider.
        val showMedicalInfo = (GalbeLiaApp.store.state as AppState2).core.featureFlags.medicalDeviceInfo.value && (Locale.getDefault().country != Locale.CANADA.country)
        // Example: with the device locale set to en_CA, all three views are hidden even when the
        // medicalDeviceInfo flag is on.
        binding.medicalDeviceInfoLayout.visibility = if (showMedicalInfo) View.VISIBLE else View.GONE
        binding.medicalDividerView.visibility = if (showMedicalInfo) View.VISIBLE else View.GONE
        binding.medicalLabel.visibility = if (showMedicalInfo) View.VISIBLE else View.GONE
        // Read once per start from localeProvider and captured by the click listener, so a locale
        // change applies only after the next onStart.
        val isEuropeanCountry = localeProvider.defaultLocale.isEuropeanCountry

        binding.medicalDeviceInfoLayout.setOnClickListener {
            onMedicalInfoClick(isEuropeanCountry, it)
        }
    }

    // Five taps on the title, each after a tap on the version, open DrawerEntryActivity
    private fun onSecretTap(view: View) {
        // Trace: a version tap followed by a title tap gives 1. Repeating that pair five times
        // brings the count to 5, which is above 4 and opens the activity. A title tap with no
        // version tap before it drops the count to 0.
        secretTapCount = if (secretTapArmed) secretTapCount + 1 else 0
        secretTapArmed = false

        if (secretTapCount > 4) {
            requireActivity().startActivity(Intent(context, DrawerEntryActivity::class.java))
            secretTapCount = 0
        }
    }

    private fun armSecretTap(view: View) {
        secretTapArmed = true
    }

    /**
     * Returns true to report the press as handled; the on-screen back button calls this too.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    private fun openPrivacyPolicy(view: View) {
        val state = GalbeLiaApp.store.state as AppState2
        val uri = state.core.remoteConfig.helpLinks.privacy_policy
        context?.let { DialogUtils.openLink(it, uri) }
    }

    private fun openTermsOfUse(view: View) {
        val state = GalbeLiaApp.store.state as AppState2
        val uri = state.core.remoteConfig.helpLinks.terms_and_conditions
        context?.let { DialogUtils.openLink(it, uri) }
    }

    private fun openHelpCenter(view: View) {
        val state = GalbeLiaApp.store.state as AppState2
        val address = state.core.remoteConfig.helpLinks.support
        context?.let { DialogUtils.openLink(it, address) }
    }

    private fun openFaq(view: View) {
        val state = GalbeLiaApp.store.state as AppState2
        val address = state.core.remoteConfig.helpLinks.dream_sock_troubleshooting
        context?.let { DialogUtils.openLink(it, address) }
    }

    private fun onLoggingTap(view: View) {
        if (!loggingEnabled) {
            // 6 minus tapCount is the number of taps remaining. Trace: taps one to three stay
            // silent (6, 5 and 4 left), taps four to six toast 3, 2 and 1, and the seventh enables
            // logging. Since tapCount then stays at 6, if logging is off at a later start, a
            // single tap re-enables it.
            when (6 - tapCount) {
                0 -> {
                    enableLogging()
                }
                1 -> {
                    DialogUtils.showToast(context, "${6 - tapCount} tap away from enabling logging", Toast.LENGTH_SHORT)
                    tapCount++
                }
                2, 3 -> {
                    DialogUtils.showToast(context, "${6 - tapCount} taps away from enabling logging", Toast.LENGTH_SHORT)
                    tapCount++
                }
                else -> { tapCount++ }
            }
        }
    }

    private fun onMedicalInfoClick(isEuropeanCountry: Boolean, view: View) {
        val uri = CameraAction2.MedicalInfo(isEuropeanCountry)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(uri))
    }

    /**
     * Opens the same terms of use link as openTermsOfUse.
     */
    private fun openLegalNotice(view: View) {
        val state = GalbeLiaApp.store.state as AppState2
        val address = state.core.remoteConfig.helpLinks.terms_and_conditions
        context?.let { DialogUtils.openLink(it, address) }
    }

    private fun openAboutLink(view: View) {
        val state = GalbeLiaApp.store.state as AppState2
        val address = state.core.remoteConfig.helpLinks.learn_more_smart_sock
        context?.let { DialogUtils.openLink(it,  address) }
    }

    /**
     * Clicking logControlsEnableLogging turns logging off through onDisableLoggingClick.
     */
    private fun showLoggingControls() {
        binding.maintenanceDevButtonsHolder.visibility = View.VISIBLE
        binding.logControlsEnableLogging.setOnClickListener { onDisableLoggingClick(it) }
    }

    private fun onDisableLoggingClick(view: View) {
        disableLogging()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun disableLogging() {
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.EnableLogging(false))
        binding.maintenanceDevButtonsHolder.visibility = View.GONE
        DialogUtils.showToast(context, "Logging disabled", Toast.LENGTH_SHORT)

    }

    private fun enableLogging() {
        // Dispatches the change to the store first, then sets the flag so further taps are
        // ignored, then shows the controls.
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.EnableLogging(true))
        loggingEnabled = true
        DialogUtils.showToast(context, "Logging enabled", Toast.LENGTH_SHORT)
        showLoggingControls()
    }
}
