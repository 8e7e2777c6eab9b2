package com.alrovik.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.NotificationSwitchesBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.showToast
import com.google.android.material.tabs.TabLayout

/** Notification preferences (Settings' notifications row): the push and the SMS page under tabs. */
class Notification : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the visible page is resumed, so a page's onResume runs each time it is swiped to.
        // That reloads switches the other page may have changed.
        val adapter = ViewpagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        adapter.addFragment(PushNotificationFragment(), "Push")
        adapter.addFragment(SmsNotification(), "SMS")
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
    }
}

/**
 * A page of switches (push or SMS), shown from the stored user on each return (the other page
 * changes the same preferences) and saved on each change: a saved change keeps the user the server
 * answers, a refused one is told and undone on screen.
 */
abstract class NotificationPage<B : ViewDataBinding, V : BaseViewModel<NotificationNavigator>> :
    BaseFragment<B, V>(), NotificationNavigator {

    /**
     * Binding with the seven switches that `all` lists.
     */
    abstract val switches: NotificationSwitchesBinding

    abstract val lvUpdateSetting: LiveData<Resource<UserDetails>>

    /** Sends the user's id and the seven values, "1" on or "0" off, in the server's order. */
    abstract fun send(id: String, values: List<String>)

    /**
     * This order must match the values in show and the server order that send expects. It is a
     * getter so it reads the current binding.
     */
    private val all
        get() = switches.run { listOf(swOrderPlace, swOrderAccept, swOrderReject, swOrderDelivered, swBookTable, swBookStatus, swImportant) }

    override fun setupUI() {}

    override fun onResume() {
        super.onResume()
        // Reloads from the stored user each time this page becomes current.
        show(myPreferences.loggedInUserDetails)
    }

    private fun show(user: UserDetails?) {
        val values = listOf(user?.order_place, user?.order_accept, user?.order_reject, user?.order_delivered,
            user?.book_table, user?.book_status, user?.important)
        all.forEachIndexed { i, switch ->
            switch.setOnCheckedChangeListener(null)
            // A null user, or any value but "1", shows the switch off.
            switch.isChecked = values[i] == "1"
            switch.setOnCheckedChangeListener { _, _ ->
                myPreferences.loggedInUserDetails?.let { send(it.id.toString(), all.map { if (it.isChecked) "1" else "0" }) }
            }
        }
    }

    override fun setupObserver() {
        lvUpdateSetting.observe(viewLifecycleOwner) {
            when (it.status) {
                // The server's user becomes the stored one, so the other page shows these values
                // on return.
                Status.SUCCESS -> myPreferences.saveLoggedInUserDetails(it.data)
                Status.ERROR -> {
                    showToast(it.message, requireActivity())
                    // The failed save left the stored user unchanged, so this puts the switches
                    // back.
                    show(myPreferences.loggedInUserDetails)
                }
                else -> {}
            }
        }
    }
}
