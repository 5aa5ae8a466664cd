/*
 * Shows a sock's heart rate, oxygen reading and battery icon, and updates them from store state.
 * newState looks up the device by sockDsn and picks a battery value. It then marks the device as
 * wiggling, clears the readings, or copies readings and levels in. Each backing property's setter
 * stores its value at once but queues the view change on a main-thread scope, so changes reach the
 * UI thread in call order. The scope is rebuilt on attach, where the view subscribes, and
 * cancelled on detach, where it unsubscribes and drops any queued view changes.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.sleep.R
import app.databinding.MonitoreeSelectionVitalsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.preferences.StateListener
import app.sensor.SockDevice
import app.sensor.SockState
import app.sensor.SockStatus
import app.ui.SockStatus as ReadingsState
import app.ui.HeartRateLevel
import app.ui.LungStatus
import app.ui.gettingReadingsState
import app.ui.heartRateLevel
import app.ui.oxygenLevel

class MonitoreeSelectionVitals @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StateListener<SockState> {

    /**
     * Key looked up in state.smartSocks; if no entry matches, newState leaves the view untouched.
     */
    var sockDsn = "-1"

    private var pendingHeartRate: Int = -1

    /**
     * Only positive values show a reading: 120 shows the bpm text with 120, while 0 or -1 hides it
     * and shows the empty placeholder.
     */
    private var heartRate: Int = -1
        set(value) {
            if (value != -1 && value > 0) {
                scope.launch {
                    binding.heartRateReading.visibility = View.VISIBLE
                    binding.heartRateEmpty.visibility = View.GONE
                    binding.heartRateReading.text = resources.getString(R.string.bpm_with_reading, value)
                }
            } else {
                scope.launch {
                    binding.heartRateReading.visibility = View.GONE
                    binding.heartRateEmpty.visibility = View.VISIBLE
                }
            }
            field = value
        }

    /**
     * Same rule as heartRate; the value is truncated for display, so 97.6f shows as 97%.
     */
    private var oxygenLevel: Float = -1f
        set(value) {
            if (value != -1f && value > 0) {
                scope.launch {
                    binding.oxygenReading.visibility = View.VISIBLE
                    binding.oxygenEmpty.visibility = View.GONE
                    binding.oxygenReading.text = resources.getString(R.string.o2_with_reading, "${value.toInt()}%")
                }
            } else {
                scope.launch {
                    binding.oxygenReading.visibility = View.GONE
                    binding.oxygenEmpty.visibility = View.VISIBLE
                }
            }
            field = value
        }

    /**
     * True hides both readings and shows dimmed placeholders with mint icons. False only restores
     * placeholder opacity and leaves visibility and tint to the other setters. reset and setValues
     * set it last, so its change is queued after theirs.
     */
    private var wiggling = false
        set(value) {
            scope.launch {
                if (value) {
                    binding.heartRateReading.visibility = View.GONE
                    binding.oxygenReading.visibility = View.GONE
                    binding.heartRateEmpty.visibility = View.VISIBLE
                    binding.oxygenEmpty.visibility = View.VISIBLE
                    binding.heartRateEmpty.alpha = 0.2F
                    binding.oxygenEmpty.alpha = 0.2F
                    binding.heartIcon.setColorFilter(ContextCompat.getColor(context, R.color.mint))
                    binding.oxygenIcon.setColorFilter(ContextCompat.getColor(context, R.color.mint))
                } else {
                    binding.heartRateEmpty.alpha = 1F
                    binding.oxygenEmpty.alpha = 1F
                }
            }
            field = value
        }

    /**
     * Picks the icon, icon tint and reading colour from the level's resource ids.
     */
    private var heartRateState = HeartRateLevel.Normal
        set(value) {
            scope.launch {
                binding.heartIcon.setImageResource(value.drawableId)
                binding.heartIcon.setColorFilter(ContextCompat.getColor(context, value.drawableColor))
                binding.heartRateReading.setTextColor(ContextCompat.getColor(context, value.textColor))
            }
            field = value
        }

    private var oxygenState = LungStatus.Normal
        set(value) {
            scope.launch {
                binding.oxygenIcon.setImageResource(value.drawableId)
                binding.oxygenIcon.setColorFilter(ContextCompat.getColor(context, value.drawableColor))
                binding.oxygenReading.setTextColor(ContextCompat.getColor(context, value.textColor))
            }
            field = value
        }

    /**
     * -2f and -3f pick the charging icon; other values pick by range, so 35f gives the 21–50
     * drawable and -1f the unavailable one.
     */
    private var batteryLevel: Float = -1f
        set(value) {
            scope.launch {
                binding.batteryIcon.setImageResource(
                    when (value) {

                        /**
                         * Charging values
                         */
                        -2f, -3f -> R.drawable.battery_little_charging
                        in 0f..20f -> R.drawable.battery_little_0_20
                        in 21f..50f -> R.drawable.battery_little_21_50
                        in 51f..100f -> R.drawable.battery_little_51_100
                        else -> R.drawable.battery_little_unavailable
                    }
                )
            }
            field = value
        }

    private val binding: MonitoreeSelectionVitalsBinding

    init {
        binding = MonitoreeSelectionVitalsBinding.inflate(LayoutInflater.from(context), this)

        setOnClickListener(::onViewClick)
    }

    private var job = Job()
    /**
     * Dispatchers.Main makes every setter's queued view change run on the UI thread; the scope is
     * replaced on each attach.
     */
    private var scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Clears both readings back to empty placeholders and resets the level colours to normal.
     */
    private fun reset() {
        this.heartRate = -1
        this.oxygenLevel = -1f
        this.heartRateState = HeartRateLevel.Normal
        this.oxygenState = LungStatus.Normal
        this.wiggling = false
    }

    /**
     * Heart rate is read from movement and oxygen from steps, both cast to Int before the setters'
     * positive-value checks.
     */
    private fun setValues(smartSockDeviceState: SockDevice) {
        this.heartRate = smartSockDeviceState.movement as Int
        this.oxygenLevel = (smartSockDeviceState.steps as Int).toFloat()
        this.heartRateState = smartSockDeviceState.heartRateLevel()
        this.oxygenState = smartSockDeviceState.oxygenLevel()
        this.wiggling = false
    }

    override fun newState(state: SockState) {
        when (val smartSockDeviceState = state.smartSocks[sockDsn]) {
            is SockDevice -> {
                // A null heartRate leaves the battery icon as it was.
                smartSockDeviceState.heartRate?.let {
                    // 1 and 2 are shown as charging: -3 when attached and charged, else -2
                    this.batteryLevel = when (it) {
                        1, 2 -> {
                            if (smartSockDeviceState.status == SockStatus.SOCK_ATTACHED_CHARGED)
                                -3f
                            else
                                -2f
                        }
                        else -> smartSockDeviceState.batteryLevel?.toFloat() ?: -1f
                    }
                }
                // Wiggling only dims the placeholders and keeps the stored readings, not getting
                // readings clears them, and any other state copies in fresh readings.
                when (smartSockDeviceState.gettingReadingsState()) {
                    ReadingsState.Wiggling -> this.wiggling = true
                    ReadingsState.NotGettingReadings -> this.reset()
                    else -> {
                        this.setValues(smartSockDeviceState)
                    }
                }
            }
        }
    }

    /**
     * Subscribes to the Redux store so our view can update itself.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A new Job is needed because detach cancels the old one, and coroutines launched in a
        // cancelled scope never run.
        job = Job()
        scope = CoroutineScope(Dispatchers.Main + job)
        GalbeLiaApp.store.subscribe(this) { it.sockState }
    }

    /**
     * Cancels pending view updates and unsubscribes from the Redux store.
     */
    override fun onDetachedFromWindow() {
        // Cancelling first drops view changes that are still queued, so none touch the view after
        // it leaves the window.
        job.cancel()
        GalbeLiaApp.store.unsubscribe(this)

        super.onDetachedFromWindow()
    }

    private fun onViewClick(view: View) {

    }
}
