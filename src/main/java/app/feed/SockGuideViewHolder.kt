/*
 * Binds a SockGuideItem into the shared device-basics layout. It resolves the title string, loads
 * the drawable through Glide, and on tap dispatches ShowFullScreen with the item's navigation
 * event.
 */
package app.feed

import com.bumptech.glide.Glide
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import app.databinding.DeviceBasicsBinding

class SockGuideViewHolder(vhBinding: DeviceBasicsBinding): BaseBindingViewHolder(vhBinding) {

    fun bind(item: SockGuideItem) {
        binding.title.text = binding.root.context.getString(item.titleResId)
        Glide.with(binding.image).load(item.imageResId).into(binding.image)
        // The listener is replaced on every bind, so a recycled row opens its current tile.
        itemView.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(item.fullScreenNavigationScreen))
        }
    }
}
