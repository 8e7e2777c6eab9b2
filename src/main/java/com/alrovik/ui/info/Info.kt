/*
 * Puts two pages, Reviews and Gallery, into a tab layout over a ViewPager, and sets the shared
 * header to show the title without a back arrow.
 */
package com.alrovik.ui.info

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentTabsBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/** The bottom bar's Info: the restaurant's reviews and its gallery, as tabs. */
@AndroidEntryPoint(BaseFragment::class)
class Info : Hilt_Info<FragmentTabsBinding, InfoViewModel>(), InfoNavigator {

    private val infoViewModel: InfoViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.infoViewModel

    override fun getLayoutId(): Int = R.layout.fragment_tabs

    override fun getViewModel(): InfoViewModel {
        infoViewModel.setNavigator(this)
        return infoViewModel
    }

    override fun setupUI() {
        val binding = viewDataBinding!!
        binding.included!!.tvScreenTitle.text = "Info"
        binding.included!!.tvScreenTitle.visibility = View.VISIBLE
        binding.included!!.llBackArrow.visibility = View.GONE
        val pages = listOf("Reviews" to RestaurantReviewsFragment(), "Gallery" to GalleryFragment())
        // Only the page on screen is resumed. The adapter calls getItem only for a page not
        // already in childFragmentManager, so the fragment instances created once in pages are
        // reused.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = pages.size

            override fun getItem(position: Int): Fragment = pages[position].second

            override fun getPageTitle(position: Int): CharSequence = pages[position].first
        }
        // The tabs take their titles from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun setupObserver() {}
}
