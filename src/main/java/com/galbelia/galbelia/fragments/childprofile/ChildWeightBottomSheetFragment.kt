/*
 * A bottom sheet that edits one weight. newInstance packs the starting weight into the arguments,
 * and onCreateView reads them back into the pound and ounce pickers and the kilogram field.
 * showUnit is the only writer of the metric flag and swaps which inputs are visible. OK reads that
 * flag to build either a Weight.Imperial from the pickers or a Weight.Metric from the text, hands
 * it to the parent fragment if that fragment implements Listener, and closes the sheet.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.account.Weight
import app.databinding.ChildWeightBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Picks a child's weight in pounds and ounces or in kilograms. OK hands the weight, in the unit
 * shown, to the parent fragment's Listener.
 */
class ChildWeightBottomSheetFragment : BottomSheetDialogFragment() {

    interface Listener {
        fun onChildWeightChanged(childWeight: Weight)
    }

    /**
     * Set only by showUnit. OK reads it to choose which Weight to build, so the unit last shown is
     * the unit returned.
     */
    private var metric = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChildWeightBottomSheetBinding.inflate(inflater, container, false)
        // getInt gives 0 when the key is absent, so a metric or null starting weight opens the
        // pickers at 0.
        val pounds = requireArguments().getInt(KEY_POUNDS)
        binding.poundsNumberPicker.minValue = 0
        binding.poundsNumberPicker.maxValue = MAX_POUNDS
        binding.poundsNumberPicker.value = pounds
        binding.ozNumberPicker.minValue = 0
        binding.ozNumberPicker.maxValue = 15
        binding.ozNumberPicker.value = requireArguments().getInt(KEY_OUNCES)
        // The key is checked first because getDouble would give 0.0 for a missing key. Only a
        // metric weight stores it, so an imperial start leaves the field empty rather than showing
        // 0.0.
        if (requireArguments().containsKey(KEY_KILOGRAMS)) {
            binding.kilogramsInput.setText(requireArguments().getDouble(KEY_KILOGRAMS).toString())
        }
        // A missing flag reads as false, so an imperial or null starting weight opens on pounds.
        showUnit(binding, requireArguments().getBoolean(KEY_METRIC))
        binding.poundsSwitch.setOnClickListener { showUnit(binding, false) }
        binding.kilogramsSwitch.setOnClickListener { showUnit(binding, true) }
        binding.okButton.setOnClickListener {
            val weight = if (metric) {
                // Empty or unparsable text becomes 0.0. For example, "abc" is returned as
                // Metric(0.0).
                Weight.Metric(binding.kilogramsInput.text.toDoubleOrNull() ?: 0.0)
            } else {
                Weight.Imperial(binding.poundsNumberPicker.value, binding.ozNumberPicker.value)
            }
            (parentFragment as? Listener)?.onChildWeightChanged(weight)
            // The sheet closes even when the parent is not a Listener; in that case the weight is
            // dropped.
            dismiss()
        }
        return binding.root
    }

    /**
     * Only visibility and the flag change. Values in the hidden inputs are kept, not converted, so
     * 7 lb 3 oz switched to kilograms shows whatever the kilogram field already held.
     */
    private fun showUnit(binding: ChildWeightBottomSheetBinding, metric: Boolean) {
        this.metric = metric
        binding.kilogramsInput.isVisible = metric
        binding.poundsNumberPicker.isVisible = !metric
        binding.ozNumberPicker.isVisible = !metric
        binding.kilogramsSwitch.isSelected = metric
        binding.poundsSwitch.isSelected = !metric
    }

    companion object {
        private const val KEY_POUNDS = "KEY_POUNDS"
        private const val KEY_OUNCES = "KEY_OUNCES"
        private const val KEY_KILOGRAMS = "KEY_KILOGRAMS"
        private const val KEY_METRIC = "KEY_METRIC"
        /**
         * Upper bound of the pounds picker; the ounces picker runs 0 to 15.
         */
        private const val MAX_POUNDS = 50

        /**
         * Opens on the weight given, in its unit; no weight opens on 0 lb 0 oz.
         */
        @JvmStatic
        fun newInstance(weight: Weight?) = ChildWeightBottomSheetFragment().apply {
            arguments = Bundle().apply {
                when (weight) {
                    is Weight.Imperial -> {
                        putInt(KEY_POUNDS, weight.pounds)
                        putInt(KEY_OUNCES, weight.ounces)
                    }
                    is Weight.Metric -> {
                        putDouble(KEY_KILOGRAMS, weight.kilograms)
                        putBoolean(KEY_METRIC, true)
                    }
                    // Nothing is written, so every read in onCreateView falls back to its default:
                    // 0 lb 0 oz, in pounds.
                    null -> Unit
                }
            }
        }
    }
}
