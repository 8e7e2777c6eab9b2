/*
 * Shows the help screen: a vertical list of FAQ categories followed by two fixed rows for order
 * help and chatting with Alrovik. Loading is chained. The chat-count request runs first, and each
 * successful count reply broadcasts an unread total and then asks for the categories. The category
 * reply rebuilds the shared list from scratch. A tap on a row sends the user to the FAQ answers,
 * the recent orders, the chat or the login screen, depending on the row and on whether a user is
 * logged in.
 */
package com.alrovik.ui.help

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.Constants
import com.alrovik.data.adapter.FaqAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.model.Header
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentHelpMainBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONException

@AndroidEntryPoint(BaseFragment::class)
class HelpMain : Hilt_HelpMain<FragmentHelpMainBinding, HelpViewModel>(), HelpNavigator {
    private val helpViewModel: HelpViewModel by viewModels()
    /**
     * Passed to FaqAdapter as the same instance, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the visible rows. It holds FAQCategory items first and then the
     * two Header rows.
     */
    private val objects =
        java.util.ArrayList<Any>()
    private val faqCategory =
        java.util.ArrayList<FAQCategory>()
    private var userDetails: UserDetails? = null
    lateinit var adapter: FaqAdapter
    /**
     * Last counts received. They are kept between replies because the Header rows are built from
     * them when the categories arrive later.
     */
    var chat = 0
    var order_help = 0
    var total_count = 0
    override fun getBindingVariable(): Int {
        return BR.helpViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_help_main
    }

    override fun getViewModel(): HelpViewModel? {
        // The navigator is set again on every call, so the view model always points back at this
        // fragment.
        helpViewModel.setNavigator(this)
        return helpViewModel
    }

    override fun setupUI() {
        // Read once here and used only for the customer id of the count request. The click handler
        // checks the preferences again, so a login made after this point is still seen there.
        userDetails = myPreferences!!.loggedInUserDetails
        viewDataBinding!!.rvHelp.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The "**" key path matches every layer of the Lottie animation, so the whole loader is
        // tinted with the primary colour.
        viewDataBinding!!.lodingView.addValueCallback(KeyPath("**"),
            LottieProperty.COLOR_FILTER) { PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP) }
        // The handler branches on the row type. FAQCategory rows open their answers, and any other
        // row is treated as a Header.
        adapter = FaqAdapter(requireActivity(), objects,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // The adapter's enable flag blocks further taps until it is switched back on
                    if (data is FAQCategory) {
                        if (FaqAdapter.Companion?.enable!!) {
                            try {
                                // The category's account_answer is turned into a JSON string by
                                // Gson and sent as the navigation argument. The flag is switched
                                // off even when navigate throws.
                                findNavController().navigate(
                                    HelpMainDirections.actionHelpToHelpFaq(Gson().toJson(data.account_answer)))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            FaqAdapter.Companion?.enable = false
                            adapter.notifyDataSetChanged()
                            lifecycleScope?.launch {
                                run {
                                    FaqAdapter.Companion?.enable = true
                                }
                            }
                        }
                    } else {
                        // The cast throws ClassCastException for a value that is neither
                        // FAQCategory nor Header, and nothing here catches it.
                        val header: Header = data as Header
                        // A logged-out user goes to login whichever Header row was tapped.
                        if (myPreferences!!.loggedInUserDetails == null) {
                            try {
                                findNavController().navigate(HelpMainDirections.actionHelpToLogin())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (header.addonId == 0) {
                            // This branch runs for addonId 0 and opens recent orders. Here the
                            // flag is switched off only if navigate did not throw.
                            if (FaqAdapter.Companion?.enable!!) {
                                try {
                                    findNavController().navigate(HelpMainDirections.actionHelpToRecentOrder())
                                    FaqAdapter.Companion?.enable = false
                                    adapter.notifyDataSetChanged()
                                    lifecycleScope?.launch {
                                        run {
                                            FaqAdapter.Companion?.enable = true
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // Any addonId other than 0 opens the Alrovik chat.
                            if (FaqAdapter.Companion?.enable!!) {
                                try {
                                    findNavController().navigate(HelpMainDirections.actionHelpToAlrovikChat())
                                    FaqAdapter.Companion?.enable = false
                                    adapter.notifyDataSetChanged()
                                    lifecycleScope?.launch {
                                        run {
                                            FaqAdapter.Companion?.enable = true
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    }
                }
            })
        viewDataBinding!!.rvHelp.adapter = adapter
        // Starts the chain. Categories are requested only after a successful count reply.
        getChatAllCounts()
    }

    private fun getChatAllCounts() {
        // With no restaurant id no request is sent, so neither the counts nor the category list
        // are ever loaded.
        if (Application.RESTAURANT_ID != null) {
            helpViewModel.executeAllChatCount(
                if (userDetails != null) userDetails!!.id.toString() else "",
                Application.RESTAURANT_ID!!
            )
        }
    }

    private fun getHelpCategories() {
        helpViewModel.executeHelpCategories()
    }

    override fun setupObserver() {
        // The fragment itself is the lifecycle owner for this observer.
        helpViewModel!!.lvGetAllChatCount.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    if (viewDataBinding != null) {
                        try {
                            // A null count in the response throws a NullPointerException here,
                            // which this catch handles like any other unreadable answer.
                            chat = resource.data!!.chat_count!!
                            // chat is assigned first. If only order_help_count is missing, chat
                            // takes the new value while order_help keeps its previous one.
                            order_help = resource.data!!.order_help_count!!
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        // The unread total goes to MainActivity's badge on the Settings item.
                        total_count = chat + order_help
                        LocalBroadcastManager.getInstance(requireActivity())
                            .sendBroadcast(Intent(Constants.CHAT_COUNT_UPDATE).putExtra("count", total_count))
                        // Every successful count reply reloads the categories, so each resume
                        // rebuilds the list.
                        getHelpCategories()
                        adapter.notifyDataSetChanged()

                    }
                }
                Status.LOADING -> {
                }
                Status.ERROR -> {
                }
            }
        }
        helpViewModel!!.lvGetHelpCategories.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    if (viewDataBinding != null) {
                        viewDataBinding!!.lodingView.visibility = View.GONE
                        try {
                            // The list is rebuilt rather than appended to. With 3 categories it
                            // ends with 5 rows, and with none it ends with only the two Header
                            // rows.
                            objects.clear()
                            faqCategory.clear()
                            faqCategory.addAll(resource.data!!)
                            if (faqCategory.size > 0) {
                                objects.addAll(faqCategory)
                            }
                            // The Chat row carries the order_help count and the Contact row
                            // carries the chat count. Both are always added last, in this order.
                            objects.add(Header("Chat", 0, (order_help)))
                            objects.add(Header("Contact Alrovik", 1,
                                chat))
                            adapter.notifyDataSetChanged()
                        } catch (exception: JSONException) {
                            exception.printStackTrace()
                        }

                    }
                }
                Status.LOADING -> {
                    // Only the category request shows the loader; the count request's LOADING
                    // state is ignored.
                    viewDataBinding!!.lodingView.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    // On error the loader is hidden and the message is shown as a toast. The list
                    // keeps whatever it held before.
                    viewDataBinding!!.lodingView.visibility = View.GONE
                    showToast(resource.message, requireActivity())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Counts, and through them the categories, are requested again each time the fragment
        // resumes.
        getChatAllCounts()
    }

}
