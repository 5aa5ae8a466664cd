/*
 * Binds one education message to a row: it loads the image URL with Glide, sets the title, and
 * shows the unread marker when the message is not read.
 */
package app.feed

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.EducationViewHolderBinding

class EducationViewHolder(private val binding: EducationViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(education: InboxMessage.Education) {
        Glide.with(binding.image).load(education.imageUrl).into(binding.image)
        // Rebinding replaces the listener, so a recycled row dispatches RunMessage with the id of
        // the message it now shows.
        itemView.setOnClickListener {
            GalbeLiaApp.store.dispatch(InboxAction.RunMessage(education.id))
        }
        binding.title.text = education.title
        binding.unread.isVisible = !education.read
    }
}
