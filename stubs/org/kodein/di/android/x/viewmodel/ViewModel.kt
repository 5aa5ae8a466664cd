// Stand-in for kodein-di-framework-android-x-viewmodel (not served): the Fragment.viewModel() delegate the app's screens call.
package org.kodein.di.android.x.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The fragment's view model of type VM, kept in the owner's store: on first use it is built by the
 * fragment's container (the fragment is DIAware, its di the closestDI()) from the binding of VM
 * under tag, then reused while the store lives.
 */
inline fun <reified VM : ViewModel> Fragment.viewModel(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    tag: Any? = null,
): Lazy<VM> = ViewModelLazy(
    VM::class,
    { ownerProducer().viewModelStore },
    {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = (this@viewModel as DIAware).direct.instance<VM>(tag) as T
        }
    },
)
