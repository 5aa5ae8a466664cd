/*
 * Three noise levels, each mapped to the string resource for its label.
 */
package app.ui

import androidx.annotation.StringRes
import com.galbelia.sleep.R

enum class NoiseLevel(@StringRes val resId: Int) {
    Low(R.string.low_noise),
    Medium(R.string.medium_noise),
    High(R.string.high_noise)
}
