/*
 * Builds the UDI details screen's state once, at construction, from build metadata and the isUkCe
 * flag. Nothing updates it afterwards, so getState() returns a read-only flow holding that single
 * value. The only store interaction is dismissInfo, which dispatches the hide-info navigation
 * action.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.HelpLinks
import com.galbelia.sleep.R
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.preferences.Store

class UdiDetailsViewModel(
    private val store: Store<AppState2>,
    isUkCe: Boolean,
    versionCode: Int,
    versionName: String,
    buildDate: Date,
    buildDateFormatter: SimpleDateFormat
) : ViewModel() {
    private val supportLink: String
    private val udiStringResource: Int
    private val mutableState: MutableStateFlow<UiState>
    private val state: StateFlow<UiState>

    init {
        // isUkCe picks the support link, the UDI string resource and the layout flag together, so
        // the three always agree.
        // The remote-config links are not in the store yet: both read the bundled support link,
        // which has no UK variant.
        supportLink =
            if (isUkCe) HelpLinks().support else HelpLinks().support
        udiStringResource =
            if (isUkCe) R.string.udi_details_ukce else R.string.udi_details
        // The date is formatted once here with the caller's formatter, so the UI receives a
        // ready-made string rather than a Date.
        val formattedBuildDate = buildDateFormatter.format(buildDate)
        mutableState = MutableStateFlow(
            UiState(
                R.string.medical_device_information_app_version,
                versionCode,
                versionName,
                formattedBuildDate,
                udiStringResource,
                supportLink,
                isUkCe
            )
        )
        state = mutableState.asStateFlow()
    }

    fun getState(): StateFlow<UiState> {
        return state
    }

    fun dismissInfo(): Boolean {
        // Returns true after dispatching, regardless of the store's handling.
        store.dispatch(NavigationAction.HideInfoNavigationAction)
        return true
    }

    /**
     * This class passes every field, so the defaults apply only when UiState is built elsewhere.
     */
    data class UiState(
        val appVersionStringFormatterResource: Int = 0,
        val versionCode: Int = 0,
        val versionName: String = "",
        val buildDate: String = "",
        val udiStringResource: Int = 0,
        val supportLink: String = "",
        val isUkCeLayout: Boolean = false
    )
}
