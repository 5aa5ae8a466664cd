/*
 * Fills a RecyclerView with the guide screen's cards, built from in-app inbox messages. Messages
 * arrive through submitMessages and are applied later on the view's UI queue. They are filtered
 * into (category, message) rows, joined by section rows that carry no message, and sorted by
 * category. Each row's category ordinal is also its view type, which onCreateViewHolder maps back
 * to a holder. The NPS survey holder's status listener is captured when the holder is created, so
 * later message updates can push the survey status to it.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.LocaleInfo
import app.databinding.ArticlesCarouselBinding
import app.databinding.DreamSockUpgradeBinding
import app.databinding.FeaturedBinding
import app.databinding.NpsSurveyBinding
import app.databinding.PromoBinding
import app.databinding.PromoImageBinding
import app.redux.AppState2
import app.ui.getSockServices
import com.leanplum.appinbox.InboxDeviceType
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.NpsSurveyStatus
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.ui.TipsView
import java.util.Date
import java.util.Locale

/**
 * localeProvider is used only by the device basics holder.
 */
class GuideAdapter(private val localeProvider: LocaleInfo) : RecyclerView.Adapter<GuideViewHolder>() {

    /**
     * Rows in display order; the second element is null for section rows, which have no message of
     * their own.
     */
    private var items: ArrayList<Pair<FeedCategory, InboxMessage?>> = arrayListOf()
    /**
     * Last map passed to buildItems; applyMessages compares new maps against it and reads the NPS
     * survey from it.
     */
    private var messages: Map<String, InboxMessage>? = null
    /**
     * Set only while attached; submitMessages and applyMessages do nothing when it is null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Does nothing until an NPS survey holder is created, then holds that holder's listener.
     */
    private var onNpsStatus: (NpsSurveyStatus) -> Unit = {}

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    private fun isFeatureEnabled(): Boolean {
        // Reads the current value of the store's state flow; the cast assumes the store holds an
        // AppState2.
        val state = GalbeLiaApp.store.stateFlow.value as AppState2
        return state.sockState.featureFlagState.hardcodedEducationalContent.value
    }

    /**
     * True only when a monitoree is selected and the database lists at least one sock service for
     * its id; no selection or a null list gives false.
     */
    private fun hasMonitoreeData(): Boolean {
        val state = GalbeLiaApp.store.state as AppState2
        val monitoreeId = state.appState.navigationState.selectedMonitoree?.id
        val hasSock = monitoreeId?.let { id ->
            state.core.firebaseDatabase.getSockServices(id)?.isNotEmpty()
        } ?: false
        return hasSock
    }

    fun submitMessages(newMessages: Map<String, InboxMessage>) {
        // Posting defers the update to the view's UI queue; with no attached view the messages are
        // dropped.
        recyclerView?.post {
            applyMessages(newMessages)
        }
    }

    private fun applyMessages(messages: Map<String, InboxMessage>) {
        // Checked again because the view may detach between posting and running.
        if(recyclerView == null) return
        if(isFeatureEnabled()) {
            // Reduced feed: only surveys and upgrade cards, plus device basics when the monitoree has devices
            val filteredMessages = messages.filter { it.value is InboxMessage.NpsSurvey || it.value is InboxMessage.DreamSockUpgrade }.toMutableMap()
            // The DeviceBasics entry does not become a row itself; buildItems only uses it to add
            // the device basics section row.
            if(hasMonitoreeData()) {
                val basics = InboxMessage.DeviceBasics("DeviceBasics", Date(), "", InboxDeviceType.unspecified, "")
                filteredMessages["DeviceBasics"] = basics
            }
            // In this branch the rows are rebuilt and the list refreshed on every call, without
            // comparing against the previous map.
            buildItems(filteredMessages)
            notifyDataSetChanged()
        } else if(this.messages != messages) {
            buildItems(messages)
            notifyDataSetChanged()
        }
        // Runs after any rebuild: the first NPS survey in the stored map sends its status to the
        // survey holder's listener, if one has been created.
        this.messages?.values?.firstOrNull { it is InboxMessage.NpsSurvey }?.let {
            (it as? InboxMessage.NpsSurvey)?.status?.let { onNpsStatus(it) }
        }
    }

    private fun buildItems(messages: Map<String, InboxMessage>?) {
        if(messages == null) return
        this.messages = messages
        // Only these five types become message rows; article, education and device basics messages
        // are dropped here and shown as a single section row each below.
        val newItems = messages.values.mapNotNull {
            when (it) {
                is InboxMessage.Featured,
                is InboxMessage.PromoWithImage,
                is InboxMessage.Promo,
                is InboxMessage.NpsSurvey,
                is InboxMessage.DreamSockUpgrade -> it
                else -> null
            }
        }.map { Pair(it.guideViewType, it) }
        items = ArrayList(newItems)
        // The tips row is added only when the device language is English.
        if (Locale.getDefault().language == Locale.ENGLISH.language) {
            items.add(Pair(FeedCategory.TipsAndMilestones, null))
        }
        items.add(Pair(FeedCategory.HowTos, null))
        // Each section row is added once, however many matching messages exist.
        if (messages.values.any { it.guideViewType == FeedCategory.Articles }) {
            items.add(Pair(FeedCategory.Articles, null))
        }
        if (messages.values.any { it.guideViewType == FeedCategory.Education }) {
            items.add(Pair(FeedCategory.Education, null))
        }
        if (messages.values.any { it.guideViewType == FeedCategory.DeviceBasics }) {
            items.add(Pair(FeedCategory.DeviceBasics, null))
        }
        // Sorting by ordinal follows the FeedCategory declaration order. The sort is stable, so
        // two Promo messages keep the map's iteration order and stay next to each other.
        if (items.size > 1) {
            items.sortWith(compareBy { it.first.ordinal })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        // viewType is the ordinal from getItemViewType, so indexing values() with it gives back
        // the category.
        val selectedViewType = FeedCategory.values()[viewType]
        return when (selectedViewType) {
            FeedCategory.TipsAndMilestones -> GuideViewHolder.EmptyViewHolder(TipsView(parent.context))
            FeedCategory.HowTos -> GuideViewHolder.ArticlesCarouselViewHolder(
                ArticlesCarouselBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            FeedCategory.Promo -> GuideViewHolder.PromoViewHolder(
                PromoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            FeedCategory.ImagePromo -> GuideViewHolder.PromoWithImageViewHolder(
                PromoImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            FeedCategory.Featured -> GuideViewHolder.FeaturedViewHolder(FeaturedBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            FeedCategory.NpsSurvey -> {
                val vh = GuideViewHolder.NpsSurveyViewHolder(
                    NpsSurveyBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                // Keeps the newest survey holder's listener; applyMessages calls it with the
                // survey status.
                onNpsStatus = vh.statusListener
                return vh
            }
            FeedCategory.Articles -> GuideViewHolder.ArticlesHeaderViewHolder(
                ArticlesCarouselBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // The flag is read when the holder is created, so the holder keeps the value it was
            // built with.
            FeedCategory.DeviceBasics -> GuideViewHolder.BasicsViewHolder(
                ArticlesCarouselBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), isFeatureEnabled(), localeProvider
            )
            FeedCategory.Education -> GuideViewHolder.DevicesViewHolder(
                ArticlesCarouselBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            FeedCategory.DreamSockUpgradeAvailable -> GuideViewHolder.UpgradeViewHolder(DreamSockUpgradeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        // Section rows pass null to bind.
        holder.bind(items[position].second) }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].first.ordinal
}
