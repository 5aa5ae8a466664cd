/*
 * Generic view holder for inbox articles whose layout is chosen by its factory:
 * createArticleHolder inflates a full row, createCompactArticleHolder a grid cell, and the private
 * constructor leaves these as the only ways to build one. bindArticle branches on the binding's
 * actual type to fill the image, the title and, for full rows, an unread marker. Taps dispatch to
 * the app store and log through DreamSockAnalytics; full rows may open a full-screen educational
 * screen instead when a feature flag is on.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics2.DreamSockAnalytics
import app.databinding.ArticleGridViewHolderBinding
import app.databinding.FullArticleBinding
import app.flow.state.NavigationEvent
import app.ui.getSockForMonitoree
import com.bumptech.glide.Glide
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage.Article
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction

class InboxViewHolder2<T: ViewBinding> private constructor(private val binding: T) : RecyclerView.ViewHolder(binding.root) {

    fun bindArticle(article: Article){

        // A binding of any other type matches neither branch and is left unbound.
        when(binding){
            is ArticleGridViewHolderBinding -> {
                Glide.with(binding.articleImage).load(article.imageUrl).into(binding.articleImage)
                itemView.setOnClickListener { openArticle(article, it) }
                binding.articleMessage.setText(article.title)
            }
            is FullArticleBinding -> {
                Glide.with(binding.articleImage).load(article.imageUrl).into(binding.articleImage)
                itemView.setOnClickListener { openArticleOrFullScreen(article, it) }
                binding.articleMessage.setText(article.title)
                // The marker shows only while the article is unread.
                binding.readIndicator.isVisible = !article.read
            }
        }
    }

    private fun openArticle(article: Article, view: View){
        GalbeLiaApp.store.dispatch(InboxAction.RunMessage(article.id))
        this.getAnalytics().logGuideArticleTapped(article.title)
    }
    private fun openArticleOrFullScreen(article: Article, view: View){
        // When the flag is on, the article id is not used; the full-screen event carries
        // getChildName's value instead. Otherwise the inbox message runs as it does for a grid
        // cell.
        if (shouldShowFullScreen()) {
            val navEvent = NavigationEvent.GuideFindingHomeEducationalContent(getChildName())
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(navEvent))

        } else {
            GalbeLiaApp.store.dispatch(InboxAction.RunMessage(article.id))
        }
        // Logged on both branches, after the dispatch.
        this.getAnalytics().logGuideArticleTapped(article.title)
    }

    /**
     * Looks up the selected monitoree's sock and returns its dsn; null when no monitoree is
     * selected or the lookup yields nothing.
     */
    private fun getChildName(): String? {
        val monitoree = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.id?.let {
            GalbeLiaApp.store.state.getSockForMonitoree(
                it
            )
        }
        return monitoree?.dsn
    }

    /**
     * Built fresh on each tap from the feature flags current at that moment.
     */
    private fun getAnalytics(): DreamSockAnalytics =
        DreamSockAnalytics(GalbeLiaApp.store.state.core.featureFlags)

    /**
     * Read from stateFlow's current value at tap time, so a change to the flag applies from the
     * next tap on.
     */
    private fun shouldShowFullScreen(): Boolean =
        GalbeLiaApp.store.stateFlow.value.sockState.featureFlagState.hardcodedEducationalContent.value

    companion object InboxViewHolderFactory {
        fun createArticleHolder(parent: ViewGroup): InboxViewHolder2<FullArticleBinding> {
            val binding = FullArticleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return InboxViewHolder2(binding)
        }

        fun createCompactArticleHolder(parent: ViewGroup): InboxViewHolder2<ArticleGridViewHolderBinding> {
            val binding = ArticleGridViewHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return InboxViewHolder2(binding)
        }

    }

}
