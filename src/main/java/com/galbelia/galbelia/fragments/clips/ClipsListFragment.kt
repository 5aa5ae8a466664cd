/*
 * Lists the clips of one camera, sharing the app store with other screens. Between onStart and
 * onStop the fragment subscribes to the store's camera state and asks for the clip list on each
 * start. newState keeps only the clips whose service belongs to a service with this fragment's
 * device key, and rebuilds the selection against the new list. It also shows the progress, empty
 * or delete views to match. The adapter outlives the views and holds the clips, the selected set
 * and an auth token that is fetched once per view. Thumbnails and clip names are derived from the
 * signed-in user's uid and each clip's id.
 */
package com.galbelia.galbelia.fragments.clips

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attrs.loadThumbnail
import app.audio.FirebaseTokenFetcher
import app.databinding.ClipsEmptyBinding
import app.preferences.StateListener
import app.redux.CameraHubState
import app.flow.state.NavigationEvent
import clips.ClipEventType
import clips.MoshiAdapter
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import com.galbelia.videoclips.redux.VideoClipAction
import com.google.firebase.auth.FirebaseAuth

/**
 * The clips one camera (deviceKey) recorded, newest first, each with its thumbnail, event and
 * time. A tap plays the clip; a long press selects it, and Delete removes the selected clips.
 */
internal class ClipsListFragment : OwletFragment(R.layout.fragment_clips_list), StateListener<CameraHubState> {

    /**
     * Created with the fragment, so a recreated view reuses the same clips and selection.
     */
    private val adapter = ClipsAdapter()
    /**
     * The last deleteFailed value seen, so the toast shows only when the store's flag goes from
     * false to true, not on every later state.
     */
    private var deleteFailed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.clipsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ClipsListFragment.adapter
        }
        ClipsEmptyBinding.bind(view.findViewById(R.id.clipsEmpty)).apply {
            clipsIconImageView.setImageResource(R.drawable.clip_thumbnail_placeholder)
            clipsTitleTextView.setText(R.string.clips_empty_title)
            clipsMessageTextView.setText(R.string.clips_empty_message)
        }
        view.findViewById<Button>(R.id.deleteClipsButton).setOnClickListener {
            // toList copies the selection before clear, so the action keeps the clips that were
            // selected.
            GalbeLiaApp.store.dispatch(VideoClipAction.DeleteVideoClips(adapter.selected.toList()))
            adapter.selected.clear()
        }
        // Until the token arrives, thumbnails load with a null token. Its arrival rebinds every
        // row so they reload with it. A failure leaves the token null.
        FirebaseAuth.getInstance().currentUser?.let { user ->
            FirebaseTokenFetcher.getIdToken(user, { adapter.token = it; adapter.notifyDataSetChanged() }, {})
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribing before the dispatch lets the fetched list reach newState.
        GalbeLiaApp.store.subscribe(this) { it.cameraState }
        GalbeLiaApp.store.dispatch(VideoClipAction.GetVideoClipList)
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun newState(state: CameraHubState) {
        // A state that arrives with no view is dropped; the next state redraws everything.
        val view = view ?: return
        view.post {
            // Ids of the services with this camera's key. For example, with device key "A" and
            // services s1 (A) and s2 (B), only clips of s1 are kept.
            val services = GalbeLiaApp.store.state.core.firebaseDatabase.services.values
                .filter { it.deviceKey == arguments?.getString(DEVICE_KEY) }.map { it.id }
            // A null list means not loaded yet. It shows as empty rows, with the progress view on
            // at 170.
            adapter.clips = state.clips.orEmpty().filter { it.service.serviceId in services }
            // a refetched list holds new clip objects: the selection follows the clips' ids
            val selectedIds = adapter.selected.map { it.id }.toSet()
            adapter.selected.clear()
            adapter.selected.addAll(adapter.clips.filter { it.id in selectedIds })
            adapter.notifyDataSetChanged()
            view.findViewById<View>(R.id.clipsProgress).isVisible = state.clips == null
            // The empty view shows only once the list has loaded and no clip matches this camera.
            view.findViewById<View>(R.id.clipsEmpty).isVisible = state.clips != null && adapter.clips.isEmpty()
            showDeleteButton()
            // The check against the previous flag keeps the toast from repeating while the failure
            // stays set.
            if (state.deleteFailed && !deleteFailed) {
                Toast.makeText(requireContext(), R.string.clips_delete_failed, Toast.LENGTH_LONG).show()
            }
            deleteFailed = state.deleteFailed
        }
    }

    private fun showDeleteButton() {
        view?.findViewById<View>(R.id.deleteClipsButton)?.isVisible = adapter.selected.isNotEmpty()
    }

    private inner class ClipsAdapter : RecyclerView.Adapter<ClipHolder>() {
        var clips: List<MoshiAdapter> = emptyList()
        /**
         * Holds clip objects; newState swaps them for the matching objects of each new list.
         */
        val selected = mutableSetOf<MoshiAdapter>()
        var token: String? = null

        override fun getItemCount() = clips.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ClipHolder(LayoutInflater.from(parent.context).inflate(R.layout.clip_list_item, parent, false))

        override fun onBindViewHolder(holder: ClipHolder, position: Int) {
            val clip = clips[position]
            val name = clipName(clip)
            // Activated marks a selected row; the layout decides how that looks.
            holder.itemView.isActivated = clip in selected
            holder.eventType.setText(eventLabel(clip.eventType))
            holder.time.text = DateFormat.format("MMM d, h:mm a", clip.content.date)
            loadThumbnail(holder.thumbnail, name, token, ENDPOINT)
            // The tap opens the full-screen clip, using the same name that loads the thumbnail.
            holder.itemView.setOnClickListener {
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ShowClip(name, clip.eventType)))
            }
            holder.itemView.setOnLongClickListener {
                // remove returns false when the clip was not selected; the clip is then added, so
                // each long press toggles it.
                if (!selected.remove(clip)) selected.add(clip)
                // bindingAdapterPosition is read at press time, since the bound position may have
                // shifted since binding.
                notifyItemChanged(holder.bindingAdapterPosition)
                showDeleteButton()
                true
            }
        }
    }

    private class ClipHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.clipThumbnail)
        val eventType: TextView = view.findViewById(R.id.clipEventType)
        val time: TextView = view.findViewById(R.id.clipTime)
    }

    companion object {
        private const val DEVICE_KEY = "device_key"

        /** The clips' host is accounts<endpoint>; the app's environments all use this one. */
        private const val ENDPOINT = ""

        fun newInstance(deviceKey: String) = ClipsListFragment().apply {
            arguments = Bundle().apply { putString(DEVICE_KEY, deviceKey) }
        }

        /**
         * The path of a clip under the signed-in user. It serves both as the thumbnail name and as
         * the name of the clip to play.
         */
        fun clipName(clip: MoshiAdapter) =
            "accounts/${FirebaseAuth.getInstance().currentUser?.uid}/clips/${clip.id.id}"

        /**
         * Any event type without its own label, including any added later, gets the generic clip
         * label.
         */
        fun eventLabel(type: ClipEventType) = when (type) {
            ClipEventType.Motion -> R.string.clip_motion_detected
            ClipEventType.Sound -> R.string.clip_sound_detected
            ClipEventType.Cry -> R.string.clip_cry_detected
            else -> R.string.clip_event
        }
    }
}
