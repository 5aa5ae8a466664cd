package app.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.LabeledSeekbarBinding
import com.google.android.material.slider.RangeSlider

/**
 * A range bar (labeled_seekbar): one thumb, or two when a high value is set, between minValue and
 * maxValue, with the range's end labels. The values are kept inside the range; the stop-touch
 * listener hears when the user lets go of a thumb.
 */
class LabeledSeekbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = LabeledSeekbarBinding.inflate(LayoutInflater.from(context), this, true)

    var labelBehavior: Int
        get() = binding.slider.labelBehavior
        set(value) { binding.slider.labelBehavior = value }

    var minValueLabel: CharSequence
        get() = binding.smallestValue.text
        set(value) { binding.smallestValue.text = value }

    var maxValueLabel: CharSequence
        get() = binding.largestValue.text
        set(value) { binding.largestValue.text = value }

    var minValue: Float = 0f
        set(value) { field = value; apply() }

    var maxValue: Float = 100f
        set(value) { field = value; apply() }

    private var low = 0f
    private var high: Float? = null

    /** Where the (low) thumb stands. */
    var currentLowValue: Float
        get() = binding.slider.values.first()
        set(value) { low = value; apply() }

    /** Where the high thumb stands; null for a bar with one thumb. */
    var currentHighValue: Float?
        get() = if (high == null) null else binding.slider.values.last()
        set(value) { high = value; apply() }

    init {
        binding.slider.addOnChangeListener { slider, _, fromUser ->
            if (fromUser) {
                low = slider.values.first()
                if (high != null) high = slider.values.last()
            }
        }
        apply()
    }

    fun setOnStopTouch(listener: (LabeledSeekbar) -> Unit) {
        binding.slider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {}
            override fun onStopTrackingTouch(slider: RangeSlider) = listener(this@LabeledSeekbar)
        })
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.slider.isEnabled = enabled
    }

    private fun apply() {
        val to = maxOf(maxValue, minValue + 1f)
        binding.slider.valueFrom = minValue
        binding.slider.valueTo = to
        val lowValue = low.coerceIn(minValue, to)
        binding.slider.values = listOfNotNull(lowValue, high?.coerceIn(lowValue, to))
    }
}
