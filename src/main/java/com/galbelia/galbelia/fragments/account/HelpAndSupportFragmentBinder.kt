/*
 * Function object that binds an already-inflated view to FragmentHelpAndSupportBinding for
 * HelpAndSupportFragment's binding delegate.
 */
package com.galbelia.galbelia.fragments.account

import android.view.View
import com.galbelia.galbelia.databinding.FragmentHelpAndSupportBinding

internal object HelpAndSupportFragmentBinder : (View) -> FragmentHelpAndSupportBinding {
    override fun invoke(view: View) = FragmentHelpAndSupportBinding.bind(view)
}
