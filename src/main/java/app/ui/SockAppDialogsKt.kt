/*
 * Maps a setup error whose app build and base station disagree on environment or region to a
 * dialog. Each dialog's confirm action dispatches navigation back to the named access-point
 * selection state. For a non-dev app paired with a dev base, the dialer is also opened for
 * support. Other error variants, other combinations and a null context show nothing.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import app.flow.state.NavigationEvent
import app.ayla.state.AppBaseCombination
import app.ayla.state.SetupError
import java.util.Locale

/**
 * Opens the dialer with a prefilled number; ACTION_DIAL lets the user confirm before a call is
 * placed.
 */
private fun Context.dialCustomerSupport() {
    val callIntent = Intent(Intent.ACTION_DIAL)

    // The tel: URI is built from the override value returned for the device's default locale.
    callIntent.data = Uri.parse("tel:${OwletLocale.getCountryNameOverride(Locale.getDefault())}")
    startActivity(callIntent)
}

/**
 * The context is nullable, so each dialog branch checks it and silently skips the dialog when it
 * is null.
 */
fun SetupError.showSockAppError(context: Context?) {
    when (this) {
        is SetupError.AppBaseMismatchState -> {

            // Only the six listed combinations raise a dialog; the else branch ignores every other
            // combination.
            when (this.combination) {
                AppBaseCombination.FieldAppWithDevBase,
                AppBaseCombination.EuropeAppWithDevBase -> {
                    if (context != null){
                        // The last argument is the action for the customer-support button.
                        DialogUtils.showDialog(context, R.string.sock_wrong_app_title, R.string.sock_non_dev_app_with_dev_base, R.string.chat_customer_support) {
                            // Navigation is dispatched before the dialer starts, so the app is
                            // already heading back to access-point selection when the user
                            // returns.
                            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(
                                NavigationEvent.BackToNamedState("select-sock-access-point")
                            ))

                            context.dialCustomerSupport()
                        }
                    }
                }
                // A dev app paired with a field or Europe base gets a dialog with only an okay
                // button and returns to access-point selection.
                AppBaseCombination.DevAppWithFieldBase,
                AppBaseCombination.DevAppWithEuropeBase -> {
                    if (context != null) {
                        DialogUtils.showDialog(context, R.string.sock_wrong_app_title, R.string.sock_dev_app_with_non_dev_base, R.string.okay) {
                            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(
                                NavigationEvent.BackToNamedState("select-sock-access-point")
                            ))
                        }
                    }
                }
                // A Europe/field pairing in either direction is treated as a region restriction
                // rather than a wrong-app case.
                AppBaseCombination.EuropeAppWithFieldBase,
                AppBaseCombination.FieldAppWithEuropeBase -> {
                    if (context != null) {
                        DialogUtils.showDialog(context, R.string.sock_cant_use_device_in_region_title, R.string.sock_cant_use_device_in_region, R.string.okay) {
                            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(
                                NavigationEvent.BackToNamedState("select-sock-access-point")
                            ))
                        }
                    }
                }

                else -> {

                }
            }
        }
        // No dialog is shown for the other setup errors
        is SetupError.NoMismatchState,
        is SetupError.MismatchState,
        is SetupError.SupportedRegionState -> {

        }
        is SetupError.AylaSetupErrorDetail -> {

        }
        is SetupError.OtherState -> {

        }
    }
}
