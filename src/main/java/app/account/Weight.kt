package app.account

import app.account.WeightConverter

/**
 * Represents a weight measurement with unit-specific fields.
 *
 * Stores the native value in imperial (lb + oz) or metric (kg).
 *
 * Use [toGrams] to convert back to grams.
 */
sealed class Weight {
    /** Converts this weight to grams. */
    abstract fun toGrams(): Int

    /**
     * Imperial weight measured in pounds and ounces.
     *
     * @property pounds The whole-pound component.
     * @property ounces The remaining ounces.
     */
    data class Imperial(val pounds: Int, val ounces: Int) : Weight() {
        /**
         * false selects the imperial conversion, with pounds and ounces passed as doubles.
         */
        override fun toGrams(): Int = WeightConverter.toGrams(pounds.toDouble(), ounces.toDouble(), false)

        /**
         * The companion is named Factory, so fromGrams is reachable as Imperial.fromGrams or
         * Imperial.Factory.fromGrams.
         */
        companion object Factory {
            /** Creates an [Imperial] from a gram value. */
            fun fromGrams(grams: Int): Imperial {
                val (pounds, ounces) = WeightConverter.toPoundsAndOunces(grams)
                return Imperial(pounds, ounces)
            }
        }
    }

    /**
     * Metric weight measured in kilograms.
     *
     * @property kilograms The weight in kilograms.
     */
    data class Metric(val kilograms: Double) : Weight() {
        /**
         * true selects metric. Ounces are unused, so 0.0 is passed.
         */
        override fun toGrams(): Int = WeightConverter.toGrams(kilograms, 0.0, true)
    }
}
