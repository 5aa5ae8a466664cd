/*
 * Adds a debug-drawer row whose button opens the ratings dialog and then resets the rating-prompt
 * state in the app-wide store, recording now as the last prompt date and IDLE as the rating state.
 */
package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.databinding.AppRatingBinding
import app.preferences.AppRatingState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.ui.RatingsDialog
import com.galbelia.owletcore.redux.SharedPreferencesAction
import io.palaima.debugdrawer.base.DebugModuleAdapter
import java.util.Date

class AppRatingModule(callingActivity: AppCompatActivity) : DebugModuleAdapter() {
    private val activity = callingActivity
    private var binding: AppRatingBinding? = null

    /**
     * The dialog is shown before the two dispatches, so the store holds the reset values once this
     * returns.
     */
    private fun onRateClick(view: View) {
        RatingsDialog(activity).show()
        // start over from the beginning
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.LastPromptDate(Date()))
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.ChangeAppRatingState(AppRatingState.IDLE))
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = AppRatingBinding.inflate(inflater)
        // binding is assigned first because requireBinding throws while it is still null.
        requireBinding().rateButton.setOnClickListener(::onRateClick)
        return requireBinding().root
    }

    /**
     * Valid only after onCreateView has run.
     */
    private fun requireBinding(): AppRatingBinding = binding!!
}
