/*
 * Provides one RecyclerView view holder per kind of guide-feed row. Each holder shares a single
 * bind(message) entry point that receives the row's inbox message or null. Carousel holders ignore
 * the message: they read the selected monitoree from GalbeLiaApp.store and install a horizontal
 * LinearLayoutManager with a new adapter. Message holders cast the message to their own
 * InboxMessage subtype, fill their views and wire clicks. Every user action is sent as a dispatch
 * to the store rather than changing state in place. The survey holder also keeps form state across
 * rebinds and maps store status changes onto its views.
 */
package app.feed

import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArticlesCarouselBinding
import app.databinding.DreamSockUpgradeBinding
import app.databinding.FeaturedBinding
import app.databinding.NpsSurveyBinding
import app.databinding.PromoBinding
import app.databinding.PromoImageBinding
import app.flow.state.NavigationEvent
import app.redux.AppState2
import com.bumptech.glide.Glide
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.NpsSurveyStatus
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.ConvertDreamSock3ToDreamSock4
import app.account.LocaleInfo
import logging.Analytics

/**
 * Sealed, so the subclasses below are the complete set of holders; each is built from its own
 * binding and passes binding.root up as the item view.
 */
sealed class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  /**
   * Called on every bind and rebind; holders that need a particular message subtype return early
   * on null or on another subtype, leaving their views as last bound.
   */
  abstract fun bind(message: InboxMessage?)

  class ArticlesHeaderViewHolder(private val binding: ArticlesCarouselBinding) :
    GuideViewHolder(binding.root) {

    // Runs on every bind, so a new layout manager and a new InboxAdapter replace the previous ones
    // each time the row is rebound.
    override fun bind(message: InboxMessage?) {
      binding.carouselList.apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = InboxAdapter()
      }

      // The store state is cast to AppState2 unconditionally, so any other state type throws
      // ClassCastException here. With a selected monitoree, its first name is the format argument
      // of the title; otherwise the plain articles title is shown.
      val monitoree = (GalbeLiaApp.store.state as AppState2).appState.navigationState.selectedMonitoree
      if (monitoree != null) {
        binding.titleText.text = binding.root.context.getString(
          R.string.articles_based_on_baby_age,
          monitoree.firstName
        )
      } else {
        binding.titleText.text = binding.root.context.getString(R.string.articles)
      }

      binding.viewAllButton.setOnClickListener(this::onArticlesHeaderClicked)
    }

    // Takes View? so it fits the click listener signature as a method reference; the view itself
    // is not used.
    private fun onArticlesHeaderClicked(view: View?) {
      GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.DefaultState))
    }
  }

  class BasicsViewHolder(
    private val binding: ArticlesCarouselBinding,
    private val isHardcodedContentVisible: Boolean,
    private val localeProvider: LocaleInfo
  ) :
    GuideViewHolder(binding.root) {

    override fun bind(message: InboxMessage?) {
      // Without a selected monitoree, bind returns before touching any view, so a recycled holder
      // keeps the title and adapter it last showed.
      val currentChild =
        (GalbeLiaApp.store.state as AppState2).appState.navigationState.selectedMonitoree ?: return

      // The flag, fixed at construction, chooses between the two basics titles.
      val text = if (isHardcodedContentVisible) {
        binding.root.context.getString(R.string.owlet_sock_basics)
      } else {
        binding.root.context.getString(R.string.owlet_device_basics)
      }

      binding.titleText.text = text
      binding.viewAllButton.visibility = View.GONE
      binding.carouselList.apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The adapter receives this holder, the selected child's id and the locale provider, all
        // captured at this bind.
        adapter = SockGuideAdapter(this@BasicsViewHolder, currentChild.id, localeProvider)
      }
    }
  }

  class DevicesViewHolder(private val binding: ArticlesCarouselBinding) :
    GuideViewHolder(binding.root) {

    override fun bind(message: InboxMessage?) {
      // Same early return as the basics row: no selected monitoree means nothing on the row is
      // updated.
      val currentChild = (GalbeLiaApp.store.state as AppState2).appState.navigationState.selectedMonitoree ?: return

      binding.titleText.text = binding.root.context.getString(R.string.more_about_owlet_devices)
      binding.viewAllButton.visibility = View.GONE
      binding.carouselList.apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The adapter receives this holder and the child's id.
        adapter = EducationAdapter(this@DevicesViewHolder, currentChild.id)
      }
    }
  }

  class ArticlesCarouselViewHolder(private val binding: ArticlesCarouselBinding) :
    GuideViewHolder(binding.root) {
    override fun bind(message: InboxMessage?) {
      binding.carouselList.apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = HowToAdapter()
      }

      // The count is read right after the new HowToAdapter is attached, so adapter!! cannot be
      // null here. The row is hidden only when that adapter starts with zero items; later changes
      // to its data are not re-checked until the next bind.
      if (binding.carouselList.adapter!!.itemCount <= 0) {
        binding.root.visibility = View.GONE
      } else {
        binding.root.visibility = View.VISIBLE
      }

      binding.viewAllButton.setOnClickListener(this::onArticlesHeaderClicked)
    }

    private fun onArticlesHeaderClicked(view: View) {
      // This view-all action opens DashboardHome, whereas the header row's action dispatches
      // DefaultState.
      GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.DashboardHome))
    }
  }

  class FeaturedViewHolder(private val binding: FeaturedBinding) :
    GuideViewHolder(binding.root) {
    override fun bind(message: InboxMessage?) {
      // A null or non-Featured message returns before any view is reset.
      val featured = message as? InboxMessage.Featured ?: return

      binding.featuredTitle.text = featured.title
      // The unread dot is visible only while the message is not marked read.
      binding.unreadIndicator.visibility =
        if (featured.read) View.GONE else View.VISIBLE

      Glide.with(binding.featuredImage).load(featured.imageUrl).into(binding.featuredImage)
      // Both listeners capture this bind's message, so each rebind replaces them: a tap runs the
      // message by id, and dismiss deletes it by id.
      binding.root.setOnClickListener { onFeaturedClicked(featured, it) }
      binding.dismissButton.setOnClickListener { onFeaturedDismissed(featured, it) }
    }

    private fun onFeaturedClicked(featured: InboxMessage.Featured, view: View) {
      GalbeLiaApp.store.dispatch(InboxAction.RunMessage(featured.id))
    }

    private fun onFeaturedDismissed(featured: InboxMessage.Featured, view: View) {
      GalbeLiaApp.store.dispatch(InboxAction.DeleteMessage(featured.id))
    }
  }

  class PromoWithImageViewHolder(private val binding: PromoImageBinding) :
    GuideViewHolder(binding.root) {
    override fun bind(message: InboxMessage?) {
      // Same pattern as the featured row: cast or return, then fill the text, load the image with
      // Glide and bind the tap and dismiss actions to this message's id.
      val promoWithImage = message as? InboxMessage.PromoWithImage ?: return

      binding.message.text = promoWithImage.message
      Glide.with(binding.image).load(promoWithImage.imageUrl).into(binding.image)
      binding.root.setOnClickListener { onPromoImageClicked(promoWithImage, it) }
      binding.dismissButton.setOnClickListener { onPromoImageDismissed(promoWithImage, it) }
    }

    private fun onPromoImageClicked(promo: InboxMessage.PromoWithImage, view: View) {
      GalbeLiaApp.store.dispatch(InboxAction.RunMessage(promo.id))
    }

    private fun onPromoImageDismissed(promo: InboxMessage.PromoWithImage, view: View) {
      GalbeLiaApp.store.dispatch(InboxAction.DeleteMessage(promo.id))
    }
  }

  class PromoViewHolder(
    private val binding:
    PromoBinding
  ) : GuideViewHolder(binding.root) {
    override fun bind(message: InboxMessage?) {
      // All colours come from the message as colour ints; a non-Promo message leaves the previous
      // promo's colours in place.
      val promo = message as? InboxMessage.Promo ?: return

      binding.promoTitle.text = promo.title
      with(binding.promoTitle) {
        setTextColor(promo.textColor)
      }

      with(binding.promoMessage) {
        text = promo.message
        setTextColor(promo.textColor)
      }
      with(binding.promoButton) {
        // ColorStateList.valueOf yields one colour for every view state, so the pressed and
        // disabled states use the same button tint.
        backgroundTintList = ColorStateList.valueOf(promo.buttonColor)
        setTextColor(promo.buttonTextColor)
        text = promo.buttonText
      }
      with(binding.promoBackgroundGradient) {
        setGradientBackground(promo.topColor, promo.bottomColor)
      }
      binding.promoButton.setOnClickListener { onPromoClicked(promo, it) }
      with(binding.promoDismissButton) {
        imageTintList = ColorStateList.valueOf(promo.dismissButtonColor)
        setOnClickListener { onPromoDismissed(promo, it) }
      }
    }

    private fun onPromoDismissed(promo: InboxMessage.Promo, view: View) {
      GalbeLiaApp.store.dispatch(InboxAction.DeleteMessage(promo.id))
    }

    private fun onPromoClicked(promo: InboxMessage.Promo, view: View) {
      GalbeLiaApp.store.dispatch(InboxAction.RunMessage(promo.id))
    }
  }

  /**
   * Form state lives in the holder. rating is the chosen score, surveyId is the bound survey and
   * lastStatus is the status already drawn. The form has three steps: score prompt, feedback
   * entry, then sending or sent.
   */
  class NpsSurveyViewHolder(private val binding: NpsSurveyBinding) :
    GuideViewHolder(binding.root) {
    /**
     * A lambda that routes any NpsSurveyStatus it receives to applyStatus through onStatusUpdate;
     * this class never calls it itself.
     */
    val statusListener: (NpsSurveyStatus) -> Unit =
      { status: NpsSurveyStatus -> onStatusUpdate(this, status) }

    /**
     * -1 means no score has been chosen yet; submitRating sets a value from 0 to 10.
     */
    private var rating = -1
    private var surveyId = ""
    private var lastStatus: NpsSurveyStatus? = null

    override fun bind(message: InboxMessage?) {
      val npsSurvey = message as? InboxMessage.NpsSurvey ?: return

      // A holder recycled for another survey starts that survey's form afresh; a rebind of the
      // same survey keeps the rating and feedback being entered.
      if (npsSurvey.id != surveyId) {
        rating = -1
        binding.npsSurveyFeedbackInput.setText("")
        binding.npsSurveySendingAnimation.visibility = View.GONE
        showRatingPrompt()
      }
      // Set after the comparison above, so the next bind can tell a rebind of this survey from a
      // different survey.
      surveyId = npsSurvey.id
      // Cleared on every bind so the status read below is re-applied even when it equals what this
      // holder last drew. For example, a survey still Sending that is bound to a recycled holder
      // starts its animation again.
      lastStatus = null

      // The bound survey's current entry in the store's inbox; none when it has left the inbox.
      val currentStatus =
        (GalbeLiaApp.store.state as AppState2).core.inboxMessages.messages[npsSurvey.id] as? InboxMessage.NpsSurvey

      // Applied only while the survey is still in the store's inbox map with a non-null status;
      // Idle leaves the form as set above.
      currentStatus?.status?.let { applyStatus(it) }

      // Each score button passes its own value, 0 through 10. Dismiss reads surveyId when clicked,
      // so it deletes whichever survey is bound at that moment.
      binding.npsSurveyRating0.setOnClickListener { onRating0Clicked(this, it) }
      binding.npsSurveyRating1.setOnClickListener { onRating1Clicked(this, it) }
      binding.npsSurveyRating2.setOnClickListener { onRating2Clicked(this, it) }
      binding.npsSurveyRating3.setOnClickListener { onRating3Clicked(this, it) }
      binding.npsSurveyRating4.setOnClickListener { onRating4Clicked(this, it) }
      binding.npsSurveyRating5.setOnClickListener { onRating5Clicked(this, it) }
      binding.npsSurveyRating6.setOnClickListener { onRating6Clicked(this, it) }
      binding.npsSurveyRating7.setOnClickListener { onRating7Clicked(this, it) }
      binding.npsSurveyRating8.setOnClickListener { onRating8Clicked(this, it) }
      binding.npsSurveyRating9.setOnClickListener { onRating9Clicked(this, it) }
      binding.npsSurveyRating10.setOnClickListener { onRating10Clicked(this, it) }
      binding.npsSurveyDismissButton.setOnClickListener { onDeleteSurveyClicked(this, it) }
    }

    /**
     * Reads surveyId, rating and the typed feedback when clicked; the send button is only wired
     * once a score has moved the form to the feedback step.
     */
    private fun sendSurvey(binding: NpsSurveyBinding, holder: NpsSurveyViewHolder, view: View) {
      val feedback = binding.npsSurveyFeedbackInput.text.toString()
      GalbeLiaApp.store.dispatch(InboxAction.SendNpsSurvey(holder.surveyId, holder.rating, feedback))
    }

    /**
     * This is the second step, reached only from submitRating. The send and back listeners are set
     * only here, so they exist only after a score has been tapped.
     */
    private fun showThanksMessage() {
      binding.npsSurveyContainer.visibility = View.VISIBLE
      binding.npsSurveyRatingLayout.visibility = View.GONE
      binding.npsSurveyFeedbackLayout.visibility = View.VISIBLE
      binding.npsSurveyTitle.text =
        binding.root.context.getString(R.string.thanks_for_your_feedback)
      binding.npsSurveySendButton.setOnClickListener { sendSurvey(binding, this, it) }
      binding.npsSurveyBackButton.setOnClickListener { onShowRatingClicked(this, it) }
    }

    private fun showSendingAnimation() {
      binding.npsSurveyContainer.visibility = View.GONE
      binding.npsSurveySendingAnimation.visibility = View.VISIBLE

      // The sending view's drawable must implement Animatable, or this cast throws.
      val avd = binding.npsSurveySendingAnimation.drawable as Animatable
      avd.start()
    }

    /**
     * Final step: only the sent title is left, and the animation is hidden and stopped.
     */
    private fun showSentState() {
      binding.npsSurveyContainer.visibility = View.VISIBLE
      binding.npsSurveySendingAnimation.visibility = View.GONE
      binding.npsSurveyRatingLayout.visibility = View.GONE
      binding.npsSurveyFeedbackLayout.visibility = View.GONE
      binding.npsSurveyTitle.text = binding.root.context.getString(R.string.message_sent)

      val avd = binding.npsSurveySendingAnimation.drawable as Animatable
      avd.stop()
    }

    /**
     * Returns to the first step without clearing rating or the feedback text. Going back and
     * choosing another score therefore keeps what was typed.
     */
    private fun showRatingPrompt() {
      binding.npsSurveyContainer.visibility = View.VISIBLE
      binding.npsSurveyRatingLayout.visibility = View.VISIBLE
      binding.npsSurveyFeedbackLayout.visibility = View.GONE
      binding.npsSurveyTitle.text =
        binding.root.context.getString(R.string.how_likely_to_recommend)
    }

    private fun applyStatus(status: NpsSurveyStatus) {
      // The identity check skips a status already drawn: Sending followed by Sending does not
      // restart the animation, while Sending followed by Success moves to the sent state.
      if (status === lastStatus) return

      when (status) {
        // Returns before lastStatus is recorded, so Idle never counts as the last drawn status.
        NpsSurveyStatus.Idle -> return // do nothing
        NpsSurveyStatus.Sending -> showSendingAnimation()
        NpsSurveyStatus.Success -> showSentState()
        // A failed send shows nothing on the card; it dispatches a delete of the bound survey
        // instead.
        NpsSurveyStatus.Failed -> {
          GalbeLiaApp.store.dispatch(
            InboxAction.DeleteMessage(
              surveyId
            )
          )
        }
        else -> {}
      }

      lastStatus = status
    }

    private fun submitRating(value: String) {
      // value is always one of the literals "0" to "10" from the handlers below, so toInt cannot
      // throw here.
      rating = value.toInt()
      showThanksMessage()
    }

    /**
     * Each handler below receives this holder and the clicked view from its listener lambda; the
     * view is never used.
     */
    private fun onShowRatingClicked(holder: NpsSurveyViewHolder, view: View) {
      holder.showRatingPrompt()
    }

    private fun onRating0Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("0")
    }

    private fun onRating1Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("1")
    }

    private fun onRating2Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("2")
    }

    private fun onRating3Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("3")
    }

    private fun onRating4Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("4")
    }

    private fun onRating5Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("5")
    }

    private fun onRating6Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("6")
    }

    private fun onRating7Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("7")
    }

    private fun onRating8Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("8")
    }

    private fun onRating9Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("9")
    }

    private fun onRating10Clicked(holder: NpsSurveyViewHolder, view: View) {
      submitRating("10")
    }

    private fun onDeleteSurveyClicked(holder: NpsSurveyViewHolder, view: View) {
      GalbeLiaApp.store.dispatch(InboxAction.DeleteMessage(holder.surveyId))
    }

    /**
     * Target of statusListener: a status pushed from outside goes through the same duplicate check
     * as one read during bind.
     */
    private fun onStatusUpdate(holder: NpsSurveyViewHolder, status: NpsSurveyStatus) {
      holder.applyStatus(status)
    }
  }

  class UpgradeViewHolder(private val binding: DreamSockUpgradeBinding) :
    GuideViewHolder(binding.root) {
    override fun bind(message: InboxMessage?) {
      // A null or other message hides the whole row instead of returning with old content.
      val messageDreamSockUpdate = message as? InboxMessage.DreamSockUpgrade
      if (messageDreamSockUpdate == null) {
        binding.root.visibility = View.GONE
        return
      }

      binding.root.visibility = View.VISIBLE
      // Falls back to the generic baby string when no name is given; only the offer header uses
      // the name.
      val childName = messageDreamSockUpdate.monitoreeName
        ?: binding.root.context.resources.getString(R.string.baby)

      // The three layouts are checked in order: upgrading, then error, then the offer. If both
      // isUpgrading and hasError are set, the upgrading text wins.
      if (messageDreamSockUpdate.isUpgrading) {
        binding.header
          .text = binding.root.context.resources.getString(R.string.global_upgrade_available_upgrading_header)

        binding.message
          .visibility = View.VISIBLE
        binding.message
          .text = binding.root.context.resources.getString(
          R.string.global_upgrade_available_upgrading_body
        )

        binding.upgradeActionButton.visibility = View.GONE
        return
      }

      if (messageDreamSockUpdate.hasError) {
        binding.header
          .text = binding.root.context.resources.getString(R.string.global_upgrade_failed_header)
        binding.message
          .visibility = View.VISIBLE
        binding.message
          .text = binding.root.context.resources.getString(R.string.global_upgrade_failed_body)

        binding.upgradeActionButton.visibility = View.VISIBLE
        binding.upgradeActionButton.text = binding.root.context.resources.getString(R.string.global_upgrade_failed_retry_upgrade)
        // Retry dispatches the conversion again for this message's deviceId and logs the retry
        // event first.
        binding.upgradeActionButton
          .setOnClickListener { onRetryUpgradeClicked(messageDreamSockUpdate, it) }
        return
      }

      // Logged on every bind that reaches the offer layout, so rebinding or scrolling back to the
      // row logs it again.
      Analytics.AppLog.logEvent(EVENT_UPGRADE_SCREEN_VIEWED)

      binding.header
        .text = binding.root.context.resources.getString(R.string.global_upgrade_available_header, childName)
      binding.message
        .visibility = View.GONE
      binding.upgradeActionButton
        .visibility = View.VISIBLE
      binding.upgradeActionButton
        .text = binding.root.context.resources.getString(R.string.learn_more)

      binding.upgradeActionButton
        .setOnClickListener { onLearnMoreClicked(it) }
    }

    private fun onRetryUpgradeClicked(
      upgrade: InboxMessage.DreamSockUpgrade,
      view: View
    ) {
      Analytics.AppLog.logEvent(EVENT_UPGRADE_RETRY_CLICKED)
      GalbeLiaApp.store.dispatch(ConvertDreamSock3ToDreamSock4(upgrade.deviceId))
    }

    /**
     * Opens the full-screen ChildInfoStart flow and logs nothing.
     */
    private fun onLearnMoreClicked(view: View) {
      GalbeLiaApp.store.dispatch(
        NavigationAction.ShowFullScreen(
          NavigationEvent.ChildInfoStart
        )
      )
    }

    /**
     * Event names passed to Analytics.AppLog.logEvent by this holder.
     */
    companion object {
      private const val EVENT_UPGRADE_RETRY_CLICKED = "hn_upgrade_failed_clicked"
      private const val EVENT_UPGRADE_SCREEN_VIEWED = "hn_upgrade_screen_viewed"
    }
  }

  /**
   * Placeholder row: bind leaves the view untouched whatever message it receives.
   */
  class EmptyViewHolder(private val view: View) : GuideViewHolder(view) {
    override fun bind(message: InboxMessage?) {
    }
  }
}
