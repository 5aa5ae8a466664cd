/*
 * Base view holder that keeps a DeviceBasicsBinding and uses its root as the item view.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceBasicsBinding

abstract class BaseBindingViewHolder(val binding: DeviceBasicsBinding)  : RecyclerView.ViewHolder(binding.root) {
}
