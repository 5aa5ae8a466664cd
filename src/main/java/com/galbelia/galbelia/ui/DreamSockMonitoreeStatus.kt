/*
 * Shows a monitoree's name above its status as two plain text lines in one vertical LinearLayout.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class DreamSockMonitoreeStatus @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameText = TextView(context)
    private val statusText = TextView(context)

    /**
     * The two TextViews are added once at construction, name first, so the name always sits above
     * the status.
     */
    init {
        orientation = VERTICAL
        addView(nameText)
        addView(statusText)
    }

    fun setMonitoreeName(name: String) {
        nameText.text = name
    }

    fun setMonitoreeStatus(status: String) {
        statusText.text = status
    }
}
