/*
 * Adds no behaviour of its own to ConstraintLayout; the generated overloads keep it usable from
 * XML and code.
 */
package com.galbelia.galbelia.ui.notch

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class NotchConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
