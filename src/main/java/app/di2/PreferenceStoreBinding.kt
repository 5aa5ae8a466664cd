/*
 * Returns a new PreferenceStoreImpl as the PreferenceStore on each call; no dependencies are read
 * from the container.
 */
package app.di2

import app.util.PreferenceStore
import app.util.PreferenceStoreImpl
import org.kodein.di.DirectDI

internal class PreferenceStoreBinding private constructor() : (DirectDI) -> PreferenceStore {
    companion object {
        val instance = PreferenceStoreBinding()
    }

    override fun invoke(bindSingleton: DirectDI): PreferenceStore = PreferenceStoreImpl()
}
