/*
 * Singleton function object whose invocation does nothing and returns Unit.
 */
package com.galbelia.galbelia.fragments.home

internal object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
