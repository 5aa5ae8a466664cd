/*
 * Shows one sock's heart rate, oxygen level and a kicking animation in a dial, driven by store
 * updates. Setting sockDsn subscribes the view to GalbeLiaApp.store. newState then looks up that
 * sock in the device registry and posts applySmartSockState to the view's handler, which feeds
 * each setter. The setters cache the last value in fields and push to the child views only on
 * change. setWiggling and the two animator listeners move the animations through wiggle, idle loop
 * and outro in that order.
 */
package com.galbelia.galbelia.ui

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.audio.DeviceRegistry
import app.databinding.SmartSockDialBinding
import app.preferences.StateListener
import app.redux.AppState2
import app.sensor.SockDevice
import app.sensor.SockStatus
import app.util.themedColor
import app.ui.HeartRateLevel
import app.ui.LungStatus
import app.ui.heartRateLevel
import app.ui.oxygenLevel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.sleep.R

class SmartSockDialView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StateListener<AppState2> {

    private val binding: SmartSockDialBinding = SmartSockDialBinding.inflate(LayoutInflater.from(context), this)
    private var lastAlertIndex: Int = -1
    /**
     * Starts true and is only ever set to false, by the first heart beat or oxygen level other
     * than -1; it never returns to true for the life of the view.
     */
    private var awaitingData: Boolean = true
    /**
     * -1 (or -1f) means no reading, and the setters pass the same value to the child view to blank
     * it.
     */
    private var oxygenLevel: Float = -1f
    private var heartBeat: Int = -1
    private var heartState: HeartRateLevel = HeartRateLevel.Normal
    private var oxygenState: LungStatus = LungStatus.Normal
    /**
     * wiggling is true from the start of a kick animation until a non-kicking status arrives.
     * idleShown is true only while the idle loop that follows the wiggle is on screen, and it
     * decides whether setWiggling(false) plays the outro.
     */
    private var wiggling: Boolean = false
    private var idleShown: Boolean = false

    /**
     * Runs when the wiggle animation finishes: it hides the wiggle, starts the idle loop and sets
     * idleShown on the owning view so a later setWiggling(false) knows to play the outro; the
     * other callbacks do nothing.
     */
    class WiggleListener(private val binding: SmartSockDialBinding, val view: SmartSockDialView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            binding.wiggleView.visibility = GONE
            binding.idleLoopView.visibility = VISIBLE
            binding.idleLoopView.playAnimation()
            view.idleShown = true
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }

    /**
     * Hides the outro once it has played to its end, leaving neither idle view visible; the other
     * callbacks do nothing.
     */
    class IdleListener(val binding: SmartSockDialBinding) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            binding.idleOutView.visibility = GONE
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }


    init {
        val theme = context.theme
        setBackgroundColor(
                themedColor(context, android.R.color.white, theme)
        )
        // Full parent width and a fixed height taken from a dimension resource.
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelOffset(R.dimen.ss_dial_container_height)
        )
        setOnClickListener { onDialClicked(this, it) }
        // The listeners are attached once here and hold the binding, so the wiggle, idle and outro
        // chain runs without further setup.
        binding.wiggleView.addAnimatorListener(WiggleListener(binding, this))
        binding.idleOutView.addAnimatorListener(IdleListener(binding))
    }


    /**
     * "-1" means no sock, and unregisters this view from the store. Each change to any other value
     * registers it, in place of its earlier registration.
     */
    var sockDsn: String = "-1"
        set(value) {
            if (field != value) {
                field = value
                if (value != "-1") {
                    GalbeLiaApp.store.subscribe(this)
                } else {
                    GalbeLiaApp.store.unsubscribe(this)
                }
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching always unsubscribes, so re-attaching must subscribe again, but only when a
        // sock has been set.
        if (sockDsn != "-1") GalbeLiaApp.store.subscribe(this)
    }

    override fun onDetachedFromWindow() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromWindow()
    }


    private fun onDialClicked(dial: SmartSockDialView, view: View) {
    }


    private fun setHeartBeat(bpm: Int) {
        binding.run {
            // -1 always blanks the heart view but leaves awaitingData alone. A real value reaches
            // the view only when it differs from the cached one (120 then 120 pushes once), yet
            // either call clears awaitingData.
            if (bpm != -1) {
                if (heartBeat != bpm) {
                    heartView.heartBpm = bpm
                }
                heartBeat = bpm
                awaitingData = false
            } else {
                heartView.heartBpm = -1
                heartBeat = -1
            }
        }
    }

    /**
     * Pushes the level to the view only when it changes; the cache is written either way.
     */
    private fun setHeartState(state: HeartRateLevel) {
        binding.run {
            if (heartState != state) {
                heartView.heartState = state
            }
            heartState = state
        }
    }

    private fun setOxygenLevel(level: Float) {
        binding.run {
            // Works like setHeartBeat, with -1f as the no-reading value.
            if (level != -1f) {
                if (oxygenLevel != level) {
                    oxygenView.currentOxygenPercentage = level
                }
                oxygenLevel = level
                awaitingData = false
            } else {
                oxygenView.currentOxygenPercentage = -1f
                oxygenLevel = -1f
            }
        }
    }

    private fun setOxygenState(state: LungStatus) {
        binding.run {
            if (oxygenState != state) {
                oxygenView.oxygenState = state
            }
            oxygenState = state
        }
    }

    private fun setWiggling(wiggle: Boolean) {
        binding.run {
            // Starts the wiggle only on a false-to-true change, so repeated KICKING updates don't
            // restart it.
            if (wiggling != wiggle && wiggle) {
                wiggleView.visibility = VISIBLE
                wiggleView.playAnimation()
                wiggling = wiggle
            } else if (!wiggle) {
                // The outro plays only if the idle loop was reached; if the wiggle has not ended
                // yet, only the flag is cleared.
                if (idleShown) {
                    idleLoopView.visibility = GONE
                    idleOutView.visibility = VISIBLE
                    idleOutView.playAnimation()
                    idleShown = false
                }
                wiggling = false
            }
        }
    }

    /**
     * Runs on every store update. The work is posted to the view's handler so the child views are
     * touched on the UI thread; View.getHandler is null while the view is detached, and then the
     * update is dropped.
     */
    override fun newState(state: AppState2) {
        findSmartSock(state.sockState.smartSocks, sockDsn)?.let { smartSock ->
            handler?.post {
                applySmartSockState(smartSock, this@SmartSockDialView)
            }
        }
    }

    /**
     * Gives null for any registry entry that is not a SockDevice, such as null, and newState then
     * skips the update.
     */
    private fun findSmartSock(registry: DeviceRegistry, sockDsn: String): SockDevice? {
        val device =  registry[sockDsn]
        return when (device){
            is SockDevice ->{
                device
            }
            else -> null
        }
    }

    companion object{

        /**
         * Because it sits in the companion, it reaches the view's private setters and fields
         * through the view argument.
         */
        private fun applySmartSockState(smartSock: SockDevice, view: SmartSockDialView){
            when (smartSock.status){

                // These statuses count as live: the wiggle follows KICKING, heart and oxygen
                // states come from the sock, and readings may be applied.
                SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
                SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
                SockStatus.LOW_HEART_RATE,
                SockStatus.LOW_OXYGEN,
                SockStatus.HIGH_HEART_RATE,
                SockStatus.KICKING,
                SockStatus.LOW_SOCK_BATTERY,
                SockStatus.NORMAL -> {
                    // Called before the reading check so that check sees this update's wiggling
                    // value. For example, the first KICKING update with no reading yet sets
                    // wiggling true while awaitingData is still true, so its readings are skipped.
                    view.setWiggling(smartSock.status == SockStatus.KICKING)
                    view.setHeartState(smartSock.heartRateLevel())
                    view.setOxygenState(smartSock.oxygenLevel())
                    // readings are held back while the sock wiggles and no data has arrived yet
                    if (!view.wiggling || !view.awaitingData) {
                        // The oxygen level is fed from steps and the heart beat from movement; a
                        // null field leaves that reading unchanged.
                        smartSock.steps?.let {
                            view.setOxygenLevel(it.toFloat())
                        }
                        smartSock.movement?.let {
                            view.setHeartBeat(it.toInt())
                        }
                    }
                }

                else -> {
                    // Any other status blanks both readings and stops the wiggle, playing the
                    // outro if the idle loop was showing.
                    view.setHeartBeat(-1)
                    view.setOxygenLevel(-1f)
                    view.setWiggling(false)
                }
            }

        }

    }

}
