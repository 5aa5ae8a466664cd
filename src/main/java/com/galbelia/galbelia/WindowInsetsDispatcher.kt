/*
 * Dispatches the window insets it holds to each child view it is invoked with.
 */
package com.galbelia.galbelia

import android.view.View
import android.view.WindowInsets

internal class WindowInsetsDispatcher(
    private val insets: WindowInsets?
) : (View) -> Unit {
    override fun invoke(child: View) {
        dispatchInsetsToChild(child)
    }

    private fun dispatchInsetsToChild(child: View) {
        // Each child is given its own WindowInsets, built with the copy constructor from the held
        // insets, instead of sharing one instance.
        child.dispatchApplyWindowInsets(WindowInsets(insets))
    }
}
