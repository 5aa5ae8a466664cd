/*
 * Builds one centred TextView per page when the ViewPager asks for it. The view itself serves as
 * the page key, so isViewFromObject is an identity check, and destroyItem removes that same view.
 */
package app.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter

/**
 * The join carousel's pages: one text per OnboardingPage, in declaration order.
 */
class JoinPagerAdapter : PagerAdapter() {
    private val pages = OnboardingPage.values()

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    /**
     * The position indexes OnboardingPage.values(), so the enum's order and size set the pages.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = TextView(container.context).apply {
            gravity = Gravity.CENTER
            setText(pages[position].getTextRes())
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
