package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image button (the expand/collapse chevron) that animates each change of its image.
 */
class AnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Call after the image was swapped for its upside-down twin: the view starts turned over, so
     * it still looks like the old image, and turns to the new one.
     */
    fun flipVertically() {
        animate().cancel()
        rotationX = 180f
        animate().rotationX(0f).setDuration(FLIP_DURATION_MS).start()
    }

    private companion object {
        const val FLIP_DURATION_MS = 250L
    }
}
