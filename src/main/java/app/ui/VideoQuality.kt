/*
 * Video quality options, each paired with a string resource id stored as menuId.
 */
package app.ui

import com.galbelia.sleep.R

@Suppress("EnumEntryName")
enum class VideoQuality(val menuId: Int) {
    AutoWithResolution(R.string.auto_with_resolution),
    Auto(R.string.auto_title),
    HighDef(R.string.hd_title),
    StandardDef(R.string.sd_title),
    LowDef(R.string.low_title)
}
