package com.galbelia.galbelia.fragments.account

import android.view.View
import com.galbelia.galbelia.databinding.FragmentAccountManagementBinding

/**
 * Passed to viewBinding to bind the generated binding to the fragment's view.
 */
internal object AccountManagementFragmentBinder : (View) -> FragmentAccountManagementBinding {
    override fun invoke(view: View) = FragmentAccountManagementBinding.bind(view)
}
