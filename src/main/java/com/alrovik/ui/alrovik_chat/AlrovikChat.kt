/*
 * Fragment driving the support chat through AlrovikChatViewModels. For a logged-in user only,
 * setupUI wires the adapter, the ChatInput helper and the voice recorder, then requests the
 * conversation and the general questions. Server results arrive on LiveData: the conversation
 * fills messages, each question or order list replaces options, and refresh shows the messages
 * followed by the options in one list. A tapped option either sends text or asks for the next set
 * of options, and selectedOrder carries a picked order into the next question. Each send result
 * goes to ChatInput, which is given loadMessages to reload the conversation.
 */
package com.alrovik.ui.alrovik_chat

import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.ChatInput
import com.alrovik.data.adapter.ChatAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrder
import com.alrovik.databinding.FragmentAlrovikChatWindowBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.devlomi.record_view.OnRecordListener
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * The support chat: the conversation with support, then quick replies. The general questions come
 * first; the one about an order offers the customer's recent orders, and a picked order offers the
 * order questions, sent with the order's number. Text, a photo (camera or gallery) or a voice note
 * (held record button) can be sent too; after each send the conversation is reloaded, with
 * support's answer to a quick reply.
 */
@AndroidEntryPoint(BaseFragment::class)
class AlrovikChat : Hilt_AlrovikChat<FragmentAlrovikChatWindowBinding, AlrovikChatViewModels>(), AlrovikChatNavigator {

    private val alrovikChatViewModel: AlrovikChatViewModels by viewModels()
    private val messages = ArrayList<Message>()
    private val options = ArrayList<Any>()
    /**
     * The adapter's list, holding the messages followed by the current options; only refresh
     * writes it.
     */
    private val items = ArrayList<Any>()
    private lateinit var adapter: ChatAdapter
    private lateinit var input: ChatInput
    private var userId = ""
    /**
     * Set when an order is tapped and cleared once a question about it is sent.
     */
    private var selectedOrder: MiniOrder? = null

    override fun getBindingVariable(): Int = BR.alrovikChatViewModel

    override fun getLayoutId(): Int = R.layout.fragment_alrovik_chat_window

    override fun getViewModel(): AlrovikChatViewModels {
        alrovikChatViewModel.setNavigator(this)
        return alrovikChatViewModel
    }

    override fun setupUI() {
        val user = myPreferences.loggedInUserDetails
        if (user == null) {
            // Leaves before the adapter and input are set, so a guest goes back without seeing the
            // chat.
            showToast("Please login first", requireActivity())
            findNavController().popBackStack()
            return
        }
        userId = user.id.toString()
        val binding = viewDataBinding!!
        adapter = ChatAdapter(items, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                optionClick(data)
            }
        })
        binding.rvMessages.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvMessages.adapter = adapter
        // ChatInput receives the field, the send and camera icons, and send itself, the same path
        // a voice note takes.
        input = ChatInput(this, binding.etMessage, binding.ivSend, binding.ivCamera, ::send)
        binding.recordButton.setRecordView(binding.recordView)
        binding.recordView.setOnRecordListener(object : OnRecordListener {
            override fun onStart() {
                // Swaps the typing row for the recording row and restarts the timer from now.
                binding.llInputMain.visibility = View.GONE
                binding.llRecordingView.visibility = View.VISIBLE
                binding.chronometer.base = SystemClock.elapsedRealtime()
                binding.chronometer.start()
            }

            override fun onCancel() {
                binding.chronometer.stop()
                binding.llRecordingView.visibility = View.GONE
                binding.llInputMain.visibility = View.VISIBLE
            }

            override fun onFinish(recordTime: Long, recording: File) {
                // Reuses onCancel to stop the timer and bring back the typing row, then sends the
                // file with no text.
                onCancel()
                send(null, recording)
            }
        })
        loadMessages()
        alrovikChatViewModel.executeGetGeneralQuestion("1", userId)
    }

    private fun loadMessages() {
        alrovikChatViewModel.executeGetAllChat(hashMapOf("customer_id" to userId))
    }

    /** A text (attach null) or a photo or voice note. */
    private fun send(text: String?, attach: File?) {
        // The fourth argument is "1" only when a file is attached.
        alrovikChatViewModel.executeSendMessagesToAlrovik(userId, "0", text, if (attach == null) "0" else "1", "0", attach)
    }

    private fun optionClick(data: Any?) {
        // Example: tapping order 42 stores it and asks for the order questions. Tapping one of
        // those, say "Where is it?", then sends "Order #ORD0042: Where is it?", clears the order
        // and brings back the general questions.
        if (data is MiniOrder) {
            selectedOrder = data
            alrovikChatViewModel.executeOrderQuestion(userId, "1")
        } else if (data is ChatMainQuestion) {
            val order = selectedOrder
            // The question of type "order" is sent as text, then the recent orders are requested
            // as the next options.
            if (data.type == "order") {
                send(data.question, null)
                alrovikChatViewModel.executeGetMiniOrders(userId, "5", "1")
            } else if (order != null) {
                selectedOrder = null
                send("Order #ORD00${order.id}: ${data.question}", null)
                alrovikChatViewModel.executeGetGeneralQuestion("1", userId)
            } else {
                // Any other question is just sent, and the options stay as they are.
                send(data.question, null)
            }
        }
    }

    private fun showOptions(list: List<Any>?) {
        options.clear()
        // A null list clears the options.
        options.addAll(list.orEmpty())
        refresh()
    }

    private fun refresh() {
        items.clear()
        items.addAll(messages)
        items.addAll(options)
        adapter.notifyDataSetChanged()
        // Skips the scroll on an empty list, where the last position would be -1.
        if (items.isNotEmpty()) {
            viewDataBinding!!.rvMessages.scrollToPosition(items.size - 1)
        }
    }

    override fun setupObserver() {
        alrovikChatViewModel.lvGetAllChat.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Each load replaces the whole conversation; a null list empties it.
                    messages.clear()
                    messages.addAll(it.data.orEmpty())
                    refresh()
                }
                Status.ERROR -> showToast(it.message, requireActivity())
                Status.LOADING -> {
                }
            }
        }
        alrovikChatViewModel.lvGetGeneralQuestion.observe(viewLifecycleOwner) {
            // LOADING is ignored for the option lists.
            if (it.status == Status.SUCCESS) showOptions(it.data) else if (it.status == Status.ERROR) showToast(it.message, requireActivity())
        }
        alrovikChatViewModel.lvGetMiniOrders.observe(viewLifecycleOwner) {
            // The order list sits one level deeper, in the response's data field.
            if (it.status == Status.SUCCESS) showOptions(it.data?.data) else if (it.status == Status.ERROR) showToast(it.message, requireActivity())
        }
        alrovikChatViewModel.lvGetOrderQuestion.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) showOptions(it.data) else if (it.status == Status.ERROR) showToast(it.message, requireActivity())
        }
        alrovikChatViewModel.lvSendMessagesToAlrovik.observe(viewLifecycleOwner) { input.sent(it) { loadMessages() } }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result after the base class so a picked photo reaches ChatInput.
        input.onActivityResult(requestCode, resultCode, data)
    }
}
