package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

class GlobalLoadingStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
