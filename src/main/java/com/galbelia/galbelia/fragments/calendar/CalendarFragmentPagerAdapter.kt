package com.galbelia.galbelia.fragments.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.util.monthsBetween
import java.util.Calendar

/**
 * One CalendarFragment page for each month from 31 days ago up to this month; page i is i months
 * after startDate, the day CalendarFragment counts its month from.
 */
class CalendarFragmentPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val startDate: Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -31) }

    override fun getCount(): Int = Calendar.getInstance().monthsBetween(startDate)

    override fun getItem(position: Int): Fragment = CalendarFragment.newInstance(position)
}
