/*
 * Function object that binds an already-inflated view to FragmentHelpVideosBinding for
 * HelpVideosFragment's binding delegate.
 */
package com.galbelia.galbelia.fragments.account

import android.view.View
import app.databinding.FragmentHelpVideosBinding

internal object HelpVideosFragmentBinder : (View) -> FragmentHelpVideosBinding {
    override fun invoke(view: View) = FragmentHelpVideosBinding.bind(view)
}
