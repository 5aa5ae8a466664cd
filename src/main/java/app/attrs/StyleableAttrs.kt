package app.attrs

import com.galbelia.sleep.R

/**
 * The attribute sets the app's custom views read from their layouts.
 */
object StyleableAttrs {
    val DebugDrawerExpandableView: IntArray = R.styleable.DebugDrawerExpandableView
}
