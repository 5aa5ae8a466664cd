/*
 * Holds one fragment and hands back that same instance on every invoke.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

class OwnerFragmentSupplier(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
