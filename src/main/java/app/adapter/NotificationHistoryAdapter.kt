/*
 * Shows sock notification history rows and turns row clicks into navigation actions on the app
 * store. setItems replaces the backing list, and onBindViewHolder hands each
 * NotificationHistoryItem to NotificationViewHolder.bind. bind fills the title, an optional color,
 * the formatted date, a repeat-count label, an optional icon and the subtitle. The item's
 * SockNotificationCategory supplies the title and icon resources. It also decides which route, if
 * any, a click dispatches through ShowNotificationsHistoryTabNavigationAction.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.NotificationHistoryItemBinding
import app.flow.state.NotificationRoute
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import java.text.DateFormat
import java.util.Locale

class NotificationHistoryAdapter :
    RecyclerView.Adapter<NotificationHistoryAdapter.NotificationViewHolder>() {

    companion object {
        /**
         * Each category pairs a title string resource with an icon drawable; None has icon 0,
         * which bind treats as no icon to set.
         */
        enum class SockNotificationCategory(
            private val messageId: Int,
            private val iconId: Int
        ) {
            LowOxygen(R.string.notification_low_oxygen, R.drawable.ic_sock_lo_oxygen),
            LowHeartRate(R.string.notification_low_heart_rate, R.drawable.ic_sock_lo_heart_rate),
            HighHeartRate(R.string.notification_high_heart_rate, R.drawable.ic_sock_hi_heart_rate),
            HighOxygen(R.string.notification_high_oxygen, R.drawable.ic_sock_hi_oxygen),
            SockPlacement(R.string.notification_sock_placement, R.drawable.ic_sock_placement),
            SockRange(R.string.notification_sock_connection_issue, R.drawable.ic_sock_range),
            None(R.string.unknown, 0);

            fun getMessageId(): Int {
                return messageId
            }

            fun getIconId(): Int {
                return iconId
            }
        }

        /**
         * Holds only LowOxygen, LowHeartRate and HighHeartRate, in that order.
         */
        val categories = arrayOf(
            SockNotificationCategory.LowOxygen,
            SockNotificationCategory.LowHeartRate,
            SockNotificationCategory.HighHeartRate
        )
    }

    private var items: List<NotificationHistoryItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {

        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val sockNotificationItemBinding =
            NotificationHistoryItemBinding.inflate(inflater, parent, false)

        return NotificationViewHolder(sockNotificationItemBinding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Replaces the list without calling any notify method, so the RecyclerView shows the new items
     * only after the caller notifies it.
     */
    fun setItems(items: List<NotificationHistoryItem>) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class NotificationViewHolder(private val binding: NotificationHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(sockNotificationHistoryItem: NotificationHistoryItem) {

            // setText with an Int treats messageId as a string resource id.
            binding.notificationTitle.setText(sockNotificationHistoryItem.messageId)

            // A color of 0 skips setTextColor, so the title keeps the color the view already has.
            if (sockNotificationHistoryItem.notificationColor != 0) {
                binding.notificationTitle.setTextColor(sockNotificationHistoryItem.notificationColor)
            }

            binding.notificationDate.text = sockNotificationHistoryItem.notificationDate

            binding.notificationCount.text = sockNotificationHistoryItem.countLabel

            // An iconId of 0, as for None, skips setting an image.
            if (sockNotificationHistoryItem.iconId != 0) {
                binding.notificationIcon.setImageResource(sockNotificationHistoryItem.iconId)
            }

            // An empty subtitle hides the view and clears its text, so a recycled row shows no
            // stale subtitle.
            if (sockNotificationHistoryItem.subtitle.isNotEmpty()) {
                binding.notificationSubtitle.visibility = View.VISIBLE
                binding.notificationSubtitle.text = sockNotificationHistoryItem.subtitle
            } else {
                binding.notificationSubtitle.visibility = View.GONE
                binding.notificationSubtitle.text = ""
            }

            // HighOxygen and None fall through to else, which clears any click listener.
            when (sockNotificationHistoryItem.sockNotificationCategory) {
                SockNotificationCategory.LowHeartRate ->
                    itemView.setOnClickListener { navigateLowHeartRate(sockNotificationHistoryItem, it) }
                SockNotificationCategory.HighHeartRate ->
                    itemView.setOnClickListener { navigateHighHeartRate(sockNotificationHistoryItem, it) }
                SockNotificationCategory.LowOxygen ->
                    itemView.setOnClickListener { navigateLowOxygen(sockNotificationHistoryItem, it) }
                SockNotificationCategory.SockPlacement ->
                    itemView.setOnClickListener { navigateSockPlacement(sockNotificationHistoryItem, it) }
                SockNotificationCategory.SockRange ->
                    itemView.setOnClickListener { navigateSockRange(sockNotificationHistoryItem, it) }
                else -> itemView.setOnClickListener(null)
            }
        }

        /**
         * Sends the formatted date string, not the epoch value, as the route timestamp, with a
         * metric string naming the category.
         */
        private fun navigateLowHeartRate(sockNotificationHistoryItem: NotificationHistoryItem, view: View) {
            val route = NotificationRoute.HeartRateRoute(
                metric = "LowHeartRate",
                timestamp = sockNotificationHistoryItem.notificationDate
            )
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    route
                )
            )
        }

        private fun navigateHighHeartRate(sockNotificationHistoryItem: NotificationHistoryItem, view: View) {
            val route = NotificationRoute.HeartRateRoute(
                metric = "HighHeartRate",
                timestamp = sockNotificationHistoryItem.notificationDate
            )
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    route
                )
            )
        }

        private fun navigateLowOxygen(sockNotificationHistoryItem: NotificationHistoryItem, view: View) {
            // LowOxygen also builds a HeartRateRoute and differs from the heart-rate handlers only
            // in its metric string.
            val route = NotificationRoute.HeartRateRoute(
                metric = "LowOxygen",
                timestamp = sockNotificationHistoryItem.notificationDate
            )
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    route
                )
            )
        }

        private fun navigateSockPlacement(sockNotificationHistoryItem: NotificationHistoryItem, view: View) {
            // Sock placement uses OxygenRoute with the date and the device label instead of a
            // metric string.
            val route = NotificationRoute.OxygenRoute(
                sockNotificationHistoryItem.notificationDate,
                sockNotificationHistoryItem.dsnLabel
            )
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    route
                )
            )
        }

        private fun navigateSockRange(sockNotificationHistoryItem: NotificationHistoryItem, view: View) {
            // Sock range passes the same date and device label, but to SockRoute.
            val route = NotificationRoute.SockRoute(
                sockNotificationHistoryItem.notificationDate,
                sockNotificationHistoryItem.dsnLabel
            )
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    route
                )
            )
        }
    }

    /**
     * Only the five constructor properties take part in equals, hashCode and copy; subtitle,
     * dsnLabel and the derived fields do not, so copy resets subtitle to empty.
     */
    data class NotificationHistoryItem(
        val notificationColor: Int = 0,
        val sockNotificationCategory: SockNotificationCategory = SockNotificationCategory.None,
        val notificationDateEpoch: Long = 0L,
        var contiguousCount: Int = 1,
        var dsn: String = ""
    ) {
        var subtitle: String = ""

        // Epoch is in seconds
        val notificationDate: String by lazy {
            // Multiplying by 1000 gives milliseconds, which DateFormat.format accepts as a Number,
            // so 90 becomes 90000 ms. The string is formatted once, on first read, with a long
            // date, a short time and the default locale at that moment.
            DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.getDefault())
                .format(notificationDateEpoch * 1000)
        }

        val countLabel: String by lazy {
            // Computed on first read, so later changes to contiguousCount do not show. A count of
            // 1 or less gives an empty label, 3 gives (3) and 7 gives (5+).
            if (contiguousCount <= 1) "" else if (contiguousCount > 5) "(5+)" else "($contiguousCount)"
        }

        /**
         * Read from the category once, at construction.
         */
        val messageId: Int = sockNotificationCategory.getMessageId()

        val iconId: Int = sockNotificationCategory.getIconId()

        /**
         * Copies dsn at construction; assigning dsn later leaves dsnLabel unchanged.
         */
        var dsnLabel: String = dsn
    }
}
