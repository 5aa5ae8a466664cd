/*
 * Ranks password strength levels, each pairing a label string with a color resource; constants
 * compare by declaration order.
 */
package app.account

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.galbelia.sleep.R

enum class PasswordStrength(@StringRes val string: Int, @ColorRes val color: Int) {
    WEAKEST(R.string.password_strength_weakest, R.color.password_strength_weakest),
    WEAK(R.string.password_strength_weak, R.color.password_strength_weak),
    STRONG(R.string.password_strength_strong, R.color.password_strength_strong),
    /**
     * The top three levels share one color, so only their labels tell them apart.
     */
    STRONGER(R.string.password_strength_stronger, R.color.password_strength_strong),
    STRONGEST(R.string.password_strength_strongest, R.color.password_strength_strong),
}
