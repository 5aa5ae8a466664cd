/*
 * Shows one HowToTopic as a card: its drawable and string resources are looked up through the
 * item's context, and a tap dispatches the topic's own action to the app store.
 */
package app.feed

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HowToTopic
import app.databinding.HowToItemBinding
import com.galbelia.galbelia.GalbeLiaApp

class HowToViewHolder(private val binding: HowToItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(video: HowToTopic) {
        // video.image and video.title are resource ids, resolved against the current context on
        // each bind.
        binding.image.setImageDrawable(ContextCompat.getDrawable(itemView.context, video.image))
        binding.title.text = itemView.context.getString(video.title)
        binding.root.setOnClickListener { openVideo(video, it) }
    }

    private fun openVideo(video: HowToTopic, view: View){
        GalbeLiaApp.store.dispatch(video.action)
    }
}
