package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import app.preferences.StateListener
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.sleep.R

/**
 * The main screen's tab bar. While it is on screen, the item of the tab the store has selected is
 * shown selected.
 */
class NavigationTabBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StateListener<NavigationTab> {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        GalbeLiaApp.store.subscribe(this) { it.appState.navigationState.selectedTab }
    }

    override fun onDetachedFromWindow() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromWindow()
    }

    /**
     * Actions may be dispatched off the main thread; the items change on it, to the tab selected
     * then.
     */
    override fun newState(state: NavigationTab) {
        post {
            val selected = when (GalbeLiaApp.store.state.appState.navigationState.selectedTab) {
                NavigationTab.HOME -> R.id.home
                NavigationTab.HISTORY -> R.id.history
                NavigationTab.GUIDE -> R.id.guide
                NavigationTab.ACCOUNT -> R.id.account
                NavigationTab.UNKNOWN -> View.NO_ID
            }
            children.forEach { it.isSelected = it.id == selected }
        }
    }
}
