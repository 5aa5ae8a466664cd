/*
 * A singleton function that turns an already inflated View into a FragmentHomeDetailDreamBinding
 * through the binding's static bind.
 */
package com.galbelia.galbelia.fragments.home

import android.view.View
import databinding.FragmentHomeDetailDreamBinding

internal object DreamBindingFunction : Function1<View, FragmentHomeDetailDreamBinding> {
    override fun invoke(view: View): FragmentHomeDetailDreamBinding = FragmentHomeDetailDreamBinding.bind(view)
}
