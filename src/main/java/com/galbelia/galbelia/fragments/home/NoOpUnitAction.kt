/*
 * Singleton callback that performs no work when invoked and returns Unit.
 */
package com.galbelia.galbelia.fragments.home

internal object NoOpUnitAction : () -> Unit {
    override operator fun invoke() {}
}
