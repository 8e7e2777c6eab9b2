/*
 * Shows the chat about one order. setupUI reads the user and arguments, wires ChatAdapter to the
 * shared items list, and hands the input views to ChatInput with send as its callback. ChatInput
 * calls send, which posts through the ViewModel. The send result goes back to ChatInput along with
 * a callback that reloads the messages. lvGetAllMessages then replaces items wholesale and scrolls
 * to the newest message. Activity results are forwarded to ChatInput so it can pick up camera or
 * gallery images.
 */
package com.alrovik.ui.restaurant_chat

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.ChatInput
import com.alrovik.data.adapter.ChatAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentRestaurantChatWindowBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * The chat with the restaurant about one order ("order_id", "restaurant_id"): its messages, and a
 * text or a photo (camera or gallery) to send; the conversation is reloaded after each send.
 */
@AndroidEntryPoint(BaseFragment::class)
class RestaurantChat : Hilt_RestaurantChat<FragmentRestaurantChatWindowBinding, RestaurantChatViewModel>(), RestaurantChatNavigator {

    private val restaurantChatViewModel: RestaurantChatViewModel by viewModels()
    /**
     * Typed Any because the adapter takes whatever the message call returns. It is the same list
     * instance the adapter reads.
     */
    private val items = ArrayList<Any>()
    private lateinit var adapter: ChatAdapter
    private lateinit var input: ChatInput
    /**
     * The ids start empty and are set in setupUI. Every request after that sends all three.
     */
    private var customerId = ""
    private var orderId = ""
    private var restaurantId = ""

    override fun getBindingVariable(): Int = BR.restaurantChatViewModel

    override fun getLayoutId(): Int = R.layout.fragment_restaurant_chat_window

    override fun getViewModel(): RestaurantChatViewModel {
        restaurantChatViewModel.setNavigator(this)
        return restaurantChatViewModel
    }

    override fun setupUI() {
        val user = myPreferences.loggedInUserDetails
        // Without a stored user, the screen closes and returns before the adapter and input are
        // created.
        if (user == null) {
            showToast("Please login first", requireActivity())
            findNavController().popBackStack()
            return
        }
        customerId = user.id.toString()
        // A missing argument becomes an empty string rather than null, although requireArguments
        // itself throws if there are no arguments at all.
        orderId = requireArguments().getString("order_id").orEmpty()
        restaurantId = requireArguments().getString("restaurant_id").orEmpty()
        val binding = viewDataBinding!!
        adapter = ChatAdapter(items, null)
        binding.rvMessages.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvMessages.adapter = adapter
        // ChatInput gets this fragment, the text field, the send and camera buttons, and send as
        // the function it calls with the text or the photo.
        input = ChatInput(this, binding.etMessage, binding.ivSend, binding.ivCamera, ::send)
        loadMessages()
    }

    private fun loadMessages() {
        // Fetches the whole conversation each time. The observer replaces the list rather than
        // merging.
        restaurantChatViewModel.executeGetAllMessages(
            hashMapOf("customer_id" to customerId, "order_id" to orderId, "restaurant_id" to restaurantId)
        )
    }

    /** A text (attach null) or a photo. */
    private fun send(text: String?, attach: File?) {
        // The sixth argument is "1" when a photo is attached and "0" for text. The other fixed "0"
        // values are sent as they stand.
        restaurantChatViewModel.executeSendMessages(
            customerId, orderId, restaurantId, "0", text, if (attach == null) "0" else "1", "0", attach
        )
    }

    override fun setupObserver() {
        restaurantChatViewModel.lvGetAllMessages.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    items.clear()
                    items.addAll(it.data.orEmpty())
                    adapter.notifyDataSetChanged()
                    // Jumps to the last message so the newest is visible. This is skipped when
                    // empty, since the position would be -1.
                    if (items.isNotEmpty()) viewDataBinding!!.rvMessages.scrollToPosition(items.size - 1)
                }
                Status.ERROR -> showToast(it.message, requireActivity())
                Status.LOADING -> {
                }
            }
        }
        // ChatInput receives each send result together with the reload, so it decides whether to
        // refetch the conversation.
        restaurantChatViewModel.lvSendMessages.observe(viewLifecycleOwner) { input.sent(it) { loadMessages() } }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first. Then ChatInput gets the result so it can handle the camera or gallery
        // pick it started.
        input.onActivityResult(requestCode, resultCode, data)
    }
}
