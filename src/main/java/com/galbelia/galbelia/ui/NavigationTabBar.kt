package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class NavigationTabBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
