package app.account

import kotlin.math.roundToInt

object WeightConverter {

    fun toPoundsAndOunces(grams: Int?): Pair<Int, Int> {
        val zero = 0
        // Both null and zero give 0 lb 0 oz.
        if (grams == null || grams == zero) {
            return zero to zero
        }
        // 28.349523125 grams per ounce, 16 ounces per pound
        val ouncesTotal = grams / 28.349523125
        val poundsTotal = ouncesTotal / 16.0
        val ouncesLeft = ouncesTotal % 16.0
        // Remaining ounces rounded to one decimal place
        val ouncesLeftRounded = (ouncesLeft * 10).roundToInt() / 10.0
        val pounds: Double
        val ounces: Int
        // Example: 3500 g is 123.459 oz, or 7.716 lb total. The leftover 11.459 oz rounds to 11.5,
        // which is not whole. Pounds are 7.716 - 0.719 = 6.997, rounded to 7, and ounces are 12.
        if (ouncesLeftRounded == ouncesLeftRounded.roundToInt().toDouble()) {
            pounds = poundsTotal - (ouncesLeft / 16.0)
            ounces = ouncesLeft.roundToInt()
        } else {
            pounds = poundsTotal - (ouncesLeftRounded / 16.0)
            ounces = ouncesLeftRounded.roundToInt()
        }
        return pounds.roundToInt() to ounces
    }

    fun toKilograms(grams: Int?): Double {
        return if (grams == null || grams == 0) 0.0 else grams.toDouble() / 1000
    }

    /**
     * When metric, the first argument is kilograms and ounces are ignored. Otherwise 7 lb 12 oz is
     * 124 oz, which is 3515 g.
     */
    fun toGrams(poundsOrKilograms: Double, ounces: Double, isMetric: Boolean): Int {
        return if (isMetric) {
            (poundsOrKilograms * 1000).roundToInt()
        } else {
            ((poundsOrKilograms * 16.0 + ounces) * 28.349523125).roundToInt()
        }
    }
}
