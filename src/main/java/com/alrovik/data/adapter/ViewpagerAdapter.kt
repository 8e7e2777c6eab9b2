/*
 * Holds fragments and tab titles in two parallel lists filled by addFragment. The pager reads each
 * page, the page count and each title by index from them.
 */
package com.alrovik.data.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of a ViewPager, each a fragment with the title its tab shows. */
class ViewpagerAdapter(fragmentManager: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fragmentManager, behavior) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Call this before the adapter is attached, or call notifyDataSetChanged afterwards, so the
     * pager sees the new count.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
