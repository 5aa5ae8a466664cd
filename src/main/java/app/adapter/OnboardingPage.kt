/*
 * Enumerates five onboarding pages, each holding the string resource id that getTextRes returns.
 */
package app.adapter

import com.galbelia.sleep.R

enum class OnboardingPage(private val textRes: Int) {
    PageOne(R.string.page_one),
    PageTwo(R.string.page_two),
    PageThree(R.string.page_three),
    PageFour(R.string.page_four),
    PageFive(R.string.page_five);

    fun getTextRes(): Int {
        return textRes
    }
}
