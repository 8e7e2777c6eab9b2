/*
 * Hosts order history: it titles the screen from the isDineIn argument, puts UpcomingOrders and
 * PreviousOrders under tabs, and for dine-in makes the one history request both pages observe
 * through this fragment's ViewModel. Outside dine-in each page fetches its own list.
 */
package com.alrovik.ui.order_history_tabs

import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.databinding.FragmentOrderTabsBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Order history, from Profile: the customer's upcoming and previous orders as two pages
 * (UpcomingOrders, PreviousOrders, which share this screen's ViewModel); with isDineIn, the
 * dine-in orders, which it fetches for both pages.
 */
@AndroidEntryPoint(BaseFragment::class)
class OrderHistoryTabs : Hilt_OrderHistoryTabs<FragmentOrderTabsBinding, OrderHistoryTabsViewModel>(),
    OrderHistoryNavigator {

    /**
     * Owned here; the pages reach the same instance by scoping viewModels to their parent
     * fragment.
     */
    private val orderTabViewModel: OrderHistoryTabsViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.orderTabViewModel

    override fun getLayoutId(): Int = R.layout.fragment_order_tabs

    override fun getViewModel(): OrderHistoryTabsViewModel = orderTabViewModel.apply { setNavigator(this@OrderHistoryTabs) }

    override fun setupUI() {
        val binding = viewDataBinding!!
        // A missing key reads as false, giving the ordinary order history.
        val isDineIn = requireArguments().getBoolean("isDineIn")
        binding.included.tvScreenTitle.text = if (isDineIn) "Dine in History" else "Order History"
        binding.included.tvScreenTitle.visibility = View.VISIBLE
        binding.included.llBackArrow.setOnClickListener { requireActivity().onBackPressed() }
        // Only the visible page is resumed; the pages are child fragments, so
        // requireParentFragment in them finds this screen.
        val pages = ViewpagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        pages.addFragment(UpcomingOrders(), "Upcoming")
        pages.addFragment(PreviousOrders(), "Previous")
        binding.viewPager.adapter = pages
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        if (isDineIn) {
            val customerId = myPreferences.loggedInUserDetails!!.id.toString()
            // LiveData keeps the last value and the pages read it with peekContent, so a page
            // created after the answer still shows it.
            orderTabViewModel.executeDineInHistory(customerId, customerId, Application.RESTAURANT_ID!!)
        }
    }

    override fun setupObserver() {}
}
