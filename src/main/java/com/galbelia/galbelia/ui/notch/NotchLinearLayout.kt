/*
 * Adds nothing to LinearLayout; the generated overloads allow XML inflation and construction from
 * code.
 */
package com.galbelia.galbelia.ui.notch

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class NotchLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
