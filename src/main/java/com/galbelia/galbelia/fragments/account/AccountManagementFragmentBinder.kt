/*
 * Function object that binds an already-inflated view to MonitoreeProfilesBinding for
 * AccountManagementFragment's binding delegate.
 */
package com.galbelia.galbelia.fragments.account

import android.view.View
import app.databinding.MonitoreeProfilesBinding

internal object AccountManagementFragmentBinder : (View) -> MonitoreeProfilesBinding {
    override fun invoke(view: View) = MonitoreeProfilesBinding.bind(view)
}
