package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.flow.state.HomeSection
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R

/**
 * The History tab's page switcher: one tab a page (the day overview, the graphs, the
 * notifications), in HomeSection order. A tap shows its page (navigationState.historyTab); the
 * page shown is marked by select.
 */
class OverviewGraphSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        for (section in HomeSection.values()) {
            addView(TextView(context).apply {
                setText(
                    when (section) {
                        HomeSection.Overview -> R.string.history_overview
                        HomeSection.Graphs -> R.string.history_graphs
                        HomeSection.Notifications -> R.string.notifications
                    }
                )
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setOnClickListener { GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryTab(section)) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        select(HomeSection.Overview)
    }

    /** The shown page's tab in mint on a grey band, the others grey on white. */
    fun select(shown: HomeSection?) {
        for (section in HomeSection.values()) {
            (getChildAt(section.ordinal) as TextView).apply {
                isSelected = section == shown
                setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.mint_dark else R.color.secondary_text))
                setBackgroundColor(ContextCompat.getColor(context, if (isSelected) R.color.header_background else R.color.primary_background))
            }
        }
    }
}
