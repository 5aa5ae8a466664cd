/*
 * While attached to a RecyclerView, the adapter is subscribed to the store's core state, and it
 * unsubscribes on detach. Each authenticated state rebuilds the child list sorted by first name.
 * The swap and notifyDataSetChanged are posted together to the view's thread. Tapping a row
 * dispatches a full-screen navigation to that child's profile.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.audio.AuthResult2
import app.audio.MonitoreeLookup
import app.databinding.ChildProfileSelectItemBinding
import app.flow.state.NavigationEvent
import app.preferences.CoreState
import app.preferences.StateListener
import app.redux.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference

/**
 * The account's children, by first name; a click opens the child's profile.
 */
class ChildProfileListAdapter : RecyclerView.Adapter<ChildProfileListAdapter.ChildViewHolder>(),
    StateListener<CoreState> {

    /**
     * Replaced only inside the posted block, so binding and counting always read one complete
     * list.
     */
    private var children = listOf<Reference.Monitoree.ChildMonitoree>()
    private var recyclerView: View? = null

    override fun newState(state: CoreState) {
        // A state that is not authenticated keeps the list already shown rather than clearing it.
        if (state.authResult !is AuthResult2.Authenticated) return
        val current = MonitoreeLookup.childMonitorees(state.firebaseDatabase).values.sortedBy { it.firstName }
        // When no view is attached, the new list is dropped; the next attach subscribes again.
        recyclerView?.post {
            children = current
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        ChildProfileSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val child = children[position]
        holder.binding.profileName.text = child.firstName
        // This list only opens profiles, so the row's selection image is always hidden.
        holder.binding.radioButtonImage.visibility = View.GONE
        holder.binding.root.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfile(child)))
        }
    }

    /**
     * Hashes the child's id; RecyclerView uses this only when stable ids are on, and two ids can
     * hash alike.
     */
    override fun getItemId(position: Int) = children[position].id.hashCode().toLong()

    override fun getItemCount() = children.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        GalbeLiaApp.store.subscribe(this) { appState: AppState2 -> appState.core }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Unsubscribes first, so no later state posts to a view that is being let go.
        GalbeLiaApp.store.unsubscribe(this)
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    class ChildViewHolder(val binding: ChildProfileSelectItemBinding) : RecyclerView.ViewHolder(binding.root)
}
