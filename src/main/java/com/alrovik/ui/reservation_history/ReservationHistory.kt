/*
 * Shows the reservation history screen, with a titled header, a back arrow and a two-page tab
 * pager for upcoming and previous reservations. setupUI sets the title, builds the pager and tabs,
 * and registers a listener that opens the reservation screen when a "rebook" result arrives on the
 * activity's fragment manager.
 */
package com.alrovik.ui.reservation_history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.databinding.FragmentReservationHistoryBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class ReservationHistory : Hilt_ReservationHistory<FragmentReservationHistoryBinding, ReservationHistoryViewModel>(),
    ReservationHistoryNavigator {
    private val reservationHistoryModel: ReservationHistoryViewModel by viewModels()
    private var viewpagerAdapter: ViewpagerAdapter? = null
    var tabTitles: Array<String> = arrayOf("Upcoming", "Previous")
    var tabIcons: IntArray = intArrayOf(
        R.drawable.tab_icon_upcoming,
        R.drawable.tab_icon_previous
    )

    /**
     * Sets this fragment as the navigator on every call before handing the view model to the base
     * class.
     */
    override fun getViewModel(): ReservationHistoryViewModel {
        reservationHistoryModel.setNavigator(this)
        return reservationHistoryModel
    }

    override fun getBindingVariable(): Int {
        return BR.reservationHistoryModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reservation_history
    }

    override fun setupUI() {
        viewDataBinding!!.included.tvScreenTitle.text = "Reservation History"
        viewDataBinding!!.included.tvScreenTitle.isVisible = true
        initTabs()
        getFragmentResult()
    }

    private fun getFragmentResult() {
        // Registered on the activity's fragment manager and tied to viewLifecycleOwner, so results
        // are only delivered while this fragment's view is started, and the listener is removed
        // when the view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "rebook",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getString("rest_id")
            // Any exception from navigate is caught and discarded, which leaves the user on this
            // screen.
            try {
                findNavController().navigate(
                    ReservationHistoryDirections.actionReservationHistoryToReservation(
                        result.toString()
                    )
                )
            } catch (_: Exception) {

            }
        }
    }
    override fun setupObserver() {

    }

    private fun initTabs() {
        // With this behavior only the visible page's fragment is moved to resumed.
        viewpagerAdapter = ViewpagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewpagerAdapter!!.addFragment(ReservationsUpcomingFragment(), "Upcoming")
        viewpagerAdapter!!.addFragment(ReservationsPreviousFragment(), "Previous")
        viewDataBinding!!.vpReservations.setAdapter(viewpagerAdapter)
        // setupWithViewPager builds the tabs from the adapter's pages, so setTabIcons must run
        // after it or it would find no tabs to decorate.
        viewDataBinding!!.tabLayout.setupWithViewPager(viewDataBinding!!.vpReservations)
        setTabIcons()

        viewDataBinding!!.included.llBackArrow.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun setTabIcons() {
        // Indexes tabTitles and tabIcons by tab position, so both arrays need an entry for each
        // page added in initTabs, in the same order.
        for (i in 0 until viewDataBinding!!.tabLayout.tabCount) {
            val tab = viewDataBinding!!.tabLayout.getTabAt(i)
            val tabView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.item_tab_with_icon, null)

            /** set tab title and icon **/
            val mTvTabTitle: TextView = tabView.findViewById(R.id.tvTabTitle)
            val mIvTabLogo: ImageView = tabView.findViewById(R.id.ivTabLogo)
            mTvTabTitle.text = tabTitles[i]
            mIvTabLogo.setImageResource(tabIcons[i])
            tab!!.customView = tabView

            /** fix tab size **/
            val tabRow = (viewDataBinding!!.tabLayout.getChildAt(0) as LinearLayout).getChildAt(i)
            tabRow as LinearLayout
            val p = tabRow.layoutParams as LinearLayout.LayoutParams
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tabRow.layoutParams = p
        }
    }

}
