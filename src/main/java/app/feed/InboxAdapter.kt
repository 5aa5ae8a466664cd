/*
 * Shows the Article messages from the inbox in a RecyclerView, as full rows or as compact grid
 * cells depending on grid. While attached it subscribes to the store's inbox slice. Each update is
 * posted to the list view's queue, where applyState compares the message maps and, when they
 * differ, rebuilds the article list and redraws. Updates that arrive while detached are dropped in
 * newState.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewbinding.ViewBinding
import app.preferences.StateListener
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.InboxMessage.Article
import com.leanplum.appinbox.InboxMessages
import com.galbelia.galbelia.GalbeLiaApp

class InboxAdapter(private val grid: Boolean = false) : RecyclerView.Adapter<ViewHolder>(), StateListener<InboxMessages> {
    private var recyclerView: View? = null
    private var messages: Map<String, InboxMessage> = emptyMap()
    private var articles: List<Article> = emptyList()

    /**
     * Runs from the posted callback; the null check skips updates whose list was detached between
     * posting and running. Comparing the whole map means a change to any message, even one that is
     * not an article, triggers a rebuild.
     */
    private fun applyState(state: InboxMessages){
        if (recyclerView != null){
            if(messages != state.messages) {
                updateArticles(state.messages)
                notifyDataSetChanged()
            }
        }

    }

    private fun updateArticles(messages: Map<String, InboxMessage>){
        this.messages = messages
        // Keeps only Article values, in the map's iteration order; every other message type is
        // filtered out of the list.
        this.articles = messages.values
            .mapNotNull { it as? Article }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Subscribes to core.inboxMessages only, so newState receives InboxMessages rather than the
        // whole app state.
        GalbeLiaApp.store.subscribe(this) { it.core.inboxMessages }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row shares one view type, so grid chooses the layout for the whole list.
        return if(grid){
            InboxViewHolder2.createCompactArticleHolder(parent)
        } else {
            InboxViewHolder2.createArticleHolder(parent)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun newState(state: InboxMessages) {
        recyclerView?.let {
            // View.post defers the work to the UI thread's queue, so notifyDataSetChanged runs
            // there whichever thread the store calls from.
            it.post { applyState(state) }
        }
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as InboxViewHolder2<ViewBinding>).bindArticle(articles[position])
    }
}
