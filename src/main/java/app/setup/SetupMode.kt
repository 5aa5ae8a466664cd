package app.setup

import androidx.annotation.StringRes
import com.galbelia.sleep.R

/**
 * Which setup flow just finished; passed by ordinal in fragment arguments, so keep the order.
 */
enum class SetupMode(@StringRes val titleText: Int, @StringRes val stringId: Int, @StringRes val buttonText: Int) {
    None(R.string.owl_set_title, R.string.owl_set_subtext_none, R.string.owl_set_button_home),
    BabyReadings(R.string.owl_set_title, R.string.owl_set_subtext_baby_readings, R.string.owl_set_button_readings),
    DueDate(R.string.owl_set_title, R.string.owl_set_subtext_due_date, R.string.owl_set_button_home),
    CameraInstallation(R.string.owl_set_title, R.string.owl_set_subtext_camera_installation, R.string.owl_set_button_camera)
}
