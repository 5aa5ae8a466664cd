/*
 * Debug-drawer module with one button that dispatches UserAction.UpdateUser(null) to the store, so
 * the store's reducers handle the user update.
 */
package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FirebaseAuthDrawerBinding
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.owletcore.firebase.objects.UserAction
import io.palaima.debugdrawer.base.DebugModuleAdapter

class StoreActionModule(
    private val store: Store<AppState2>
) : DebugModuleAdapter() {

    private var binding: FirebaseAuthDrawerBinding? = null
    /**
     * Force-unwraps the binding, so any use before onCreateView throws NullPointerException.
     */
    private val _binding: FirebaseAuthDrawerBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        // Inflated without a parent, so the root view gets no layout params from the drawer
        // container.
        binding = FirebaseAuthDrawerBinding.inflate(inflater)
        _binding.updateUserButton.setOnClickListener { onResetClicked(it) }
        return _binding.root
    }

    private fun onResetClicked(view: View) {
        // Passes null as the user value on every tap; nothing else is sent.
        store.dispatch(UserAction.UpdateUser(null))
    }
}
