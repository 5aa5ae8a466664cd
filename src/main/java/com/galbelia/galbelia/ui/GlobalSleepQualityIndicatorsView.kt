/*
 * Turns a sleep detail UiState into a panel of indicator rows for heart rate, oxygen, wakings,
 * movement, humidity, noise and room temperature, all held in one inflated binding. Assigning
 * uiState is the only entry point: a changed state runs applyUiState, which passes each part of
 * the state to a per-row updater. Each updater switches its row's views between VISIBLE and GONE
 * from a show flag and fills the text from string resources, with the double dash resource when
 * the value is missing. Clicks on the info button go to whatever callback was last passed to
 * setOnInfoClickListener.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.databinding.GlobalSleepQualityIndicatorsBinding
import app.ui.NoiseLevel
import app.home.SleepDetailViewModel
import app.home.SleepDetailViewModel.Movement
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.sleep.R
import java.text.DecimalFormat
import kotlin.properties.Delegates

class GlobalSleepQualityIndicatorsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NotchConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view as
     * soon as it is constructed.
     */
    private val binding = GlobalSleepQualityIndicatorsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * The callback runs only on assignment and only when the new state is not equal to the old
     * one. The initial default UiState is never applied, so the layout's own defaults show until a
     * different state is first assigned. Assigning an equal state again does nothing.
     */
    var uiState: SleepDetailViewModel.UiState by Delegates.observable(
        initialValue = SleepDetailViewModel.UiState(),
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) applyUiState(newValue)
    }

    /**
     * Prints at most two fraction digits and no trailing zeros: 97.0 prints as "97", 97.5 as
     * "97.5" and 96.456 as "96.46", using the default locale's decimal separator.
     */
    private val oxygenFormat = DecimalFormat("#.##")

    /**
     * Every row is rewritten on each call, so a row's text and visibility always follow the latest
     * state and never a field left over from an earlier state.
     */
    private fun applyUiState(newUiState: SleepDetailViewModel.UiState) {

        with(newUiState) {

            // Handle heart rate view
            updateHeartRate(shouldShowPulseRate, pulseRate)

            // Handle oxygen view
            updateOxygen(shouldShowOxygen, isAverageOxygen, oxygen)

            // Wakings count, or a dash when there are none
            binding.wakingsValue.text = if (wakings > 0) {
                // Only a count above zero is shown, so zero or a negative count falls through to
                // the dash.
                wakings.toString()
            }
            else {
                // The dash here takes the place of a count of zero.
                resources.getString(R.string.double_dash)
            }

            // Movement status - still, wiggling, or active
            binding.movementValue.text = when (movement) {
                Movement.STILL -> resources.getString(R.string.movement_status_value_still)
                Movement.WIGGLING -> resources.getString(R.string.movement_status_value_wiggling)
                Movement.ACTIVE -> resources.getString(R.string.movement_status_value_active)
                Movement.UNKNOWN -> resources.getString(R.string.double_dash)
            }

            // Handle humidity, noise and room temperature
            updateHumidity(shouldShowHumidity, humidity)
            updateNoise(shouldShowNoise, noiseLevel)
            updateRoomTemperature(shouldShowTemperature, temperature, temperatureUnit)
        }
    }
    /**
     * When the row is hidden its text is left as it was and is only rewritten the next time the
     * row is shown.
     */
    private fun updateHumidity(shouldShowHumidity: Boolean, humidity: Int?) {

        if (shouldShowHumidity) {
            binding.humidityLabel.visibility = View.VISIBLE
            binding.humidityIcon.visibility = View.VISIBLE
            binding.humidityValue.visibility = View.VISIBLE

            // Handle parsing string outside of binding
            val humidityText = when {
                // The integer fills the humidity_label format string; a null value gives the dash
                // instead.
                humidity != null -> resources.getString(
                    R.string.humidity_label, humidity,
                )

                else -> resources.getString(R.string.double_dash)
            }
            // Show updated text
            binding.humidityValue.text = humidityText
        }
        else {
            binding.humidityLabel.visibility = View.GONE
            binding.humidityIcon.visibility = View.GONE
            binding.humidityValue.visibility = View.GONE
        }
    }
    /**
     * A null level shows the dash. Hiding the row leaves its text unchanged.
     */
    private fun updateNoise(shouldShowNoise: Boolean, noiseLevel: NoiseLevel?) {
        if (shouldShowNoise) {
            binding.noiseLabel.visibility = View.VISIBLE
            binding.noiseIcon.visibility = View.VISIBLE
            binding.noiseValue.visibility = View.VISIBLE

            // Handle noise value string outside of binding
            val noiseValue = when (noiseLevel) {
                null -> resources.getString(R.string.double_dash)
                NoiseLevel.Low -> resources.getString(R.string.low)
                NoiseLevel.Medium -> resources.getString(R.string.medium)
                NoiseLevel.High -> resources.getString(R.string.high)
            }
            // Show updated text
            binding.noiseValue.text = noiseValue
        }
        else {
            binding.noiseLabel.visibility = View.GONE
            binding.noiseIcon.visibility = View.GONE
            binding.noiseValue.visibility = View.GONE
        }
    }
    /**
     * The value text depends only on the oxygen state, while the label follows isAverageOxygen, so
     * the two are set independently.
     */
    private fun updateOxygen(
        shouldShowOxygen: Boolean, isAverageOxygen: Boolean, oxygen: SleepDetailViewModel.OxygenState,
    ) {

        if (shouldShowOxygen) {
            // Set visibility
            binding.oxygenIcon.visibility = View.VISIBLE
            binding.oxygenLabel.visibility = View.VISIBLE
            binding.oxygenValue.visibility = View.VISIBLE

            // Handle oxygen value string outside of binding
            val oxygenValueText = when (oxygen) {
                is SleepDetailViewModel.OxygenState.Available -> resources.getString(
                    R.string.oxygen_value_percentage, oxygenFormat.format(oxygen.value),
                )

                // Unknown shows the tracking indicator text, while Unavailable shows the plain
                // dash, so the two states look different.
                SleepDetailViewModel.OxygenState.Unknown -> resources.getString(R.string.tracking_indicator)
                SleepDetailViewModel.OxygenState.Unavailable -> resources.getString(R.string.double_dash)
            }
            // Update oxygen value text
            binding.oxygenValue.text = oxygenValueText

            // Oxygen is shown either as a plain reading or as a 10m average.
            // Check which title we should be showing.
            if (isAverageOxygen) {
                // If we are in 10m average, update the text
                binding.oxygenLabel.text =
                    resources.getString(R.string.oxygen_ten_minute_average_title)
            }
            else {
                // Otherwise, show the plain oxygen title
                binding.oxygenLabel.text = resources.getString(R.string.oxygen)
            }
        }
        else {
            // Hide oxygen view
            binding.oxygenIcon.visibility = View.GONE
            binding.oxygenLabel.visibility = View.GONE
            binding.oxygenValue.visibility = View.GONE
        }
    }
    /**
     * The label and value show whenever the row is shown. The animated heart and the no-reading
     * icon are never both visible: a reading shows the animation, and a null reading shows the
     * icon.
     */
    private fun updateHeartRate(shouldShowPulseRate: Boolean, pulseRate: Int?) {

        if (shouldShowPulseRate) {
            // Show heart rate view
            binding.heartRateLabel.visibility = View.VISIBLE
            binding.heartRateValue.visibility = View.VISIBLE

            // Handle the visibility of the heart rate indicators
            if (pulseRate != null) {
                binding.heartRateAnimation.visibility = View.VISIBLE
                // The animation speed scales with the pulse, taking 60 bpm as normal speed: 90 bpm
                // gives 1.5 and 45 bpm gives 0.75.
                binding.heartRateAnimation.speed = (pulseRate / 60f)
                binding.heartRateNoReadingIcon.visibility = View.GONE
            }
            else {
                // Hide animation heart
                binding.heartRateAnimation.visibility = View.GONE
                // Show the no-reading icon (pulse rate is null)
                binding.heartRateNoReadingIcon.visibility = View.VISIBLE
            }

            // Handle pulse rate text outside of binding
            val pulseRateText = when {
                pulseRate != null -> resources.getString(
                    R.string.heart_rate_value_bpm, pulseRate,
                )

                else -> resources.getString(R.string.double_dash)
            }
            // Update heart rate text
            binding.heartRateValue.text = pulseRateText
        }
        else {
            // Hide heart rate view
            binding.heartRateLabel.visibility = View.GONE
            binding.heartRateValue.visibility = View.GONE
            binding.heartRateAnimation.visibility = View.GONE
            binding.heartRateNoReadingIcon.visibility = View.GONE
        }
    }
    private fun updateRoomTemperature(
        shouldShowTemperature: Boolean,
        temperature: Int?,
        temperatureUnit: SleepDetailViewModel.TemperatureUnit,
    ) {

        if (shouldShowTemperature) {
            binding.roomTempLabel.visibility = View.VISIBLE
            binding.roomTempIcon.visibility = View.VISIBLE
            binding.roomTempValue.visibility = View.VISIBLE

            val roomTempFormatRes = when (temperatureUnit) {
                SleepDetailViewModel.TemperatureUnit.CELSIUS -> R.string.celsius
                SleepDetailViewModel.TemperatureUnit.FAHRENHEIT -> R.string.fahrenheit
            }
            // A missing temperature still goes through the unit's format string, so the unit
            // symbol shows next to the dash.
            val formatValue = temperature?.toString() ?: resources.getString(R.string.double_dash)
            binding.roomTempValue.text = resources.getString(roomTempFormatRes, formatValue)
        }

        else {
            binding.roomTempLabel.visibility = View.GONE
            binding.roomTempIcon.visibility = View.GONE
            binding.roomTempValue.visibility = View.GONE
        }
    }

    /**
     * Each call replaces the click listener set by the previous call.
     */
    fun setOnInfoClickListener(listener: () -> Unit) {
        binding.infoButton.setOnClickListener { listener() }
    }

    companion object

}
