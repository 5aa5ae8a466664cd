/*
 * Lists one menu row per HowToTopic value, in enum order, each showing the topic's image and title
 * string and dispatching the topic's action to the app store when tapped.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat

import com.galbelia.galbelia.GalbeLiaApp

import app.databinding.HelpVideoItemBinding

class MenuAdapter(
    private val context: Context
) : BaseAdapter() {

    private val inflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater

    /**
     * getCount and getView both index HowToTopic.values(), so each position maps to the same enum
     * entry.
     */
    override fun getCount(): Int = HowToTopic.values().size

    override fun getItem(position: Int): Any = 0

    override fun getItemId(position: Int): Long = 0L

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val item = HowToTopic.values()[position]
        val binding = HelpVideoItemBinding.inflate(inflater)
        binding.displayImage.background = ContextCompat.getDrawable(context, item.image)
        binding.displayText.text = context.resources.getString(item.title)
        // The listener captures this row's topic.
        binding.root.setOnClickListener { view ->
            onMenuClick(item, view)
        }
        return binding.root
    }

    private fun onMenuClick(item: HowToTopic, view: View) {
        GalbeLiaApp.store.dispatch(item.action)
    }

}
