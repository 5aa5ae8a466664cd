package app.account

import kotlin.math.roundToInt

object WeightConverter {

    fun toPoundsAndOunces(grams: Int?): Pair<Int, Int> {
        val zero = 0
        // Both null and zero give 0 lb 0 oz.
        if (grams == null || grams == zero) {
            return zero to zero
        }
        // 28.349523125 grams per ounce, 16 ounces per pound; rounded to the nearest whole ounce
        val ouncesTotal = (grams / 28.349523125).roundToInt()
        return ouncesTotal / 16 to ouncesTotal % 16
    }

    fun toKilograms(grams: Int?): Double {
        return if (grams == null || grams == 0) 0.0 else grams.toDouble() / 1000
    }

    /**
     * When metric, the first argument is kilograms and ounces are ignored. Otherwise 7 lb 11 oz is
     * 123 oz, which is 3487 g.
     */
    fun toGrams(poundsOrKilograms: Double, ounces: Double, isMetric: Boolean): Int {
        return if (isMetric) {
            (poundsOrKilograms * 1000).roundToInt()
        } else {
            ((poundsOrKilograms * 16.0 + ounces) * 28.349523125).roundToInt()
        }
    }
}
