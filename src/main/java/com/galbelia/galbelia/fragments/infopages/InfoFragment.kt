package com.galbelia.galbelia.fragments.infopages

import androidx.annotation.LayoutRes
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction

/**
 * Base of the info pages and tooltips MainActivity shows over the main screen for
 * NavigationState.infoPage. Closing one (its close button or back) hides the info page.
 */
abstract class InfoFragment(@LayoutRes layout: Int) : OwletFragment(layout) {

    /**
     * For pages that inflate their own view in onCreateView.
     */
    constructor() : this(0)

    fun hideInfo() {
        GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
    }

    override fun onBackPressed(): Boolean {
        hideInfo()
        return true
    }
}
