/*
 * Checks converting grams to pounds and ounces and back.
 */
package app.account

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WeightConverterTest {

    @Test
    fun convertsGramsToPoundsAndOunces() {
        assertEquals(Weight.Imperial(7, 11), Weight.Imperial.fromGrams(3500))
    }

    @Test
    fun leftoverOuncesCloseToAPoundCarryIntoPounds() {
        // 3628 g is about 127.97 oz, or 7 lb and nearly 16 oz. Rounding makes that 16 oz, which
        // must come back as 8 to 0, not 7 to 16.
        assertEquals(8 to 0, WeightConverter.toPoundsAndOunces(3628))
        assertEquals(10 to 0, WeightConverter.toPoundsAndOunces(4535))
        assertEquals(1 to 0, WeightConverter.toPoundsAndOunces(453))
    }

    @Test
    fun gramsToPoundsAndOuncesAndBackStaysWithinHalfAnOunceAndThenHolds() {
        for (grams in 1000..15000) {
            val once = Weight.Imperial.fromGrams(grams).toGrams()
            // 14 g is just under half an ounce.
            assertTrue("$grams g -> $once g", Math.abs(once - grams) <= 14)
            assertEquals("$grams g", once, Weight.Imperial.fromGrams(once).toGrams())
        }
    }
}
