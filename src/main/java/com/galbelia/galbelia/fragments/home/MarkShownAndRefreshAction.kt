/*
 * Sets the shared BooleanRef to true, so any holder of the same ref sees the action ran, then
 * enables the fragment's sock settings.
 */
package com.galbelia.galbelia.fragments.home

import kotlin.jvm.internal.Ref

internal class MarkShownAndRefreshAction(
    private val flag: Ref.BooleanRef,
    private val fragment: HomeDetailDreamFragment
) : Function0<Unit> {
    override fun invoke() {
        flag.element = true
        fragment.enableSockSettings()
    }
}
