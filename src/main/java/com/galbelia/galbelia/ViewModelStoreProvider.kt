/*
 * Supplies the wrapped activity's ViewModelStore, reading the property again on each call instead
 * of caching it.
 */
package com.galbelia.galbelia

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: AppCompatActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
