/*
 * Adds nothing to FrameLayout; the generated overloads allow XML inflation and construction from
 * code.
 */
package com.galbelia.galbelia.ui.notch

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class NotchFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
