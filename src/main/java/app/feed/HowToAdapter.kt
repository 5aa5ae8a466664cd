/*
 * Fills a RecyclerView with how-to topic cards for the currently selected child, driven by the app
 * store. While attached to a list it listens to the whole AppState2, picks topics from which
 * device services that child has, and rebuilds the list only when the child or the resulting
 * topics change. Each card is a HowToViewHolder bound from the videos list.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HowToTopic
import app.databinding.HowToItemBinding
import app.preferences.StateListener
import app.redux.AppState2
import app.ui.getCameraServices
import app.ui.getDreamSockServices
import app.ui.getSmartSock3Services
import app.ui.getSmartSockServices
import com.galbelia.galbelia.GalbeLiaApp

class HowToAdapter : RecyclerView.Adapter<HowToViewHolder>(), StateListener<AppState2> {
    private var recyclerView: View? = null
    private var childId: String = ""
    /**
     * Last list from videosForChild; getItemCount and onBindViewHolder both read it, so it must
     * change only together with a notify call.
     */
    private var videos: List<HowToTopic> = mutableListOf()

    // The selected child's videos from the start, so the carousel row sees them when it is bound
    // (it hides itself when the adapter is empty).
    init {
        newState(GalbeLiaApp.store.state)
    }

    /**
     * Only SmartSock services yield topics, HowToTopic.SockHowTos; camera, SmartSock3, DreamSock
     * or no services all give an empty list, and a null service list counts as absent. The branch
     * order sets precedence: a child with both a SmartSock and a camera still gets the sock
     * topics.
     */
    private fun videosForChild(state: AppState2, childId: String): List<HowToTopic>{
        val hasSmartSock = state.core.firebaseDatabase.getSmartSockServices(childId)?.isNotEmpty() ?: false
        val hasSmartSock3 = state.core.firebaseDatabase.getSmartSock3Services(childId)?.isNotEmpty() ?: false
        val hasDreamSock = state.core.firebaseDatabase.getDreamSockServices(childId)?.isNotEmpty() ?: false
        val hasCamera = state.core.firebaseDatabase.getCameraServices(childId)?.isNotEmpty() ?: false
        return when {
            hasSmartSock ->
                HowToTopic.SockHowTos

            hasCamera -> emptyList()
            hasSmartSock3 -> emptyList()
            hasDreamSock -> emptyList()
            else -> emptyList()
        }
    }

    override fun newState(state: AppState2) {
        // With no selected monitoree the id is empty, the same as the initial childId, so with no
        // SmartSock the first call finds an empty list equal to videos and notifies nothing.
        val selectedChildId = state.appState.navigationState.selectedMonitoree?.id ?: ""
        // Videos are recomputed on every update, so devices that load after the child is picked
        // still refresh the list.
        val newVideos = videosForChild(state, selectedChildId)
        // List equality compares contents, so a recomputed but identical list causes no redraw;
        // any change redraws every row.
        if (selectedChildId != childId || newVideos != videos){
            childId = selectedChildId
            videos = newVideos
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HowToItemBinding.inflate(inflater, parent, false)
        return HowToViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Subscribing here and unsubscribing on detach limits store updates to the time the
        // adapter is attached to a list.
        GalbeLiaApp.store.subscribe(this)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: HowToViewHolder, position: Int) {
        // position stays below videos.size because getItemCount reports that size.
        holder.bind(videos[position])
    }

    override fun getItemCount(): Int {
        return videos.size
    }
}
