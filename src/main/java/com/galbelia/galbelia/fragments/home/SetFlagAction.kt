/*
 * Callback that sets a shared boolean reference to true, so anyone holding the same reference sees
 * it.
 */
package com.galbelia.galbelia.fragments.home

import kotlin.jvm.internal.Ref

internal class SetFlagAction(private val flag: Ref.BooleanRef) : () -> Unit {
    override operator fun invoke() {
        flag.element = true
    }
}
