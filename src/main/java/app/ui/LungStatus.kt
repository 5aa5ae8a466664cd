/*
 * Two lung status levels, each giving a drawable tint color, a text color and a drawable resource;
 * Low uses alert red for both colors.
 */
package app.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.galbelia.sleep.R

enum class LungStatus(@ColorRes val drawableColor: Int, @ColorRes val textColor: Int, @DrawableRes val drawableId: Int) {
    Low(R.color.alert_red, R.color.alert_red, R.drawable.ic_lung_low),
    Normal(R.color.mint, R.color.primary_text, R.drawable.ic_lungs_white)
}
