/*
 * Binds one inbox DeviceBasics message to a row: the image is loaded through Glide, the title is
 * set, and a tap dispatches InboxAction.RunMessage with the message id to the app store.
 */
package app.feed

import android.view.View
import com.bumptech.glide.Glide
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage.DeviceBasics
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.DeviceBasicsBinding

class DeviceBasicsViewHolder(
        vhBinding: DeviceBasicsBinding,
) : BaseBindingViewHolder(vhBinding) {
    fun bindDeviceBasics(deviceBasics: DeviceBasics) {
        Glide.with(binding.image).load(deviceBasics.imageUrl).into(binding.image)
        // The listener is replaced on every bind, so a recycled row opens the message it currently
        // shows rather than an earlier one.
        itemView.setOnClickListener { openDeviceBasics(deviceBasics, it) }
        binding.title.setText(deviceBasics.title)
    }

    private fun openDeviceBasics(deviceBasics: DeviceBasics, view: View){
        GalbeLiaApp.store.dispatch(InboxAction.RunMessage(deviceBasics.id))
    }
}
