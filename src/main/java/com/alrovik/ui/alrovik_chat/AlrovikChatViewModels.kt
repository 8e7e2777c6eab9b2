/*
 * Exposes five chat-screen requests as LiveData for the UI, all fetched through AlrovikChatRepo:
 * chat history, general questions, sending a message, mini orders and order questions. Each
 * request follows one pattern. An execute method stores its arguments in private MutableLiveData
 * fields and then sets a Boolean trigger. A public switchMap over that trigger calls a private
 * method, which reads those fields and returns the repository's LiveData. Results arrive only
 * while the matching lv property is observed.
 */
package com.alrovik.ui.alrovik_chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import com.alrovik.data.network.repo.AlrovikChatRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

@HiltViewModel
class AlrovikChatViewModels @Inject constructor(
    private val alrovikChatRepo: AlrovikChatRepo
) : BaseViewModel<AlrovikChatNavigator>() {


    //for get all chat messages
    private val _tagAllMessages = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String, String>>()

    fun executeGetAllChat(params: HashMap<String, String>) {
        // Uses setValue, so this and the other execute methods must run on the main thread for the
        // stored params to be visible at once when the trigger fires.
        this._params.value = params
        // Assigning true again still emits, so every execute call starts a fresh repository
        // request even though the trigger's value never changes.
        _tagAllMessages.value = true
    }

    private fun callGetAllChat(): LiveData<Resource<ArrayList<Message>>> {
        // The !! relies on executeGetAllChat having stored params before the trigger was set,
        // since nothing else sets the trigger.
        return alrovikChatRepo.callGetAllChat(_params.value!!)
    }

    /**
     * switchMap drops the previous repository LiveData when the trigger fires again, so only the
     * latest request's result reaches observers. If observation starts after execute, the stored
     * trigger value still causes one call.
     */
    val lvGetAllChat: LiveData<Resource<ArrayList<Message>>> =
        _tagAllMessages.switchMap { callGetAllChat() }


    //for get all general question
    private val _tagAllGeneralQuestion = MutableLiveData<Boolean>()
    private val _page = MutableLiveData<String>()
    private val _id = MutableLiveData<String>()

    fun executeGetGeneralQuestion(page: String, id: String) {
        this._page.value = page
        this._id.value = id
        // Set after page and id, because the switchMap callback reads both with !! as soon as this
        // value changes.
        _tagAllGeneralQuestion.value = true
    }

    private fun callGetGeneralQuestion(): LiveData<Resource<ArrayList<ChatMainQuestion>>> {
        return alrovikChatRepo.callGetGenralQuestion(_page.value!!, _id.value!!)
    }

    val lvGetGeneralQuestion: LiveData<Resource<ArrayList<ChatMainQuestion>>> =
        _tagAllGeneralQuestion.switchMap { callGetGeneralQuestion() }

    //for send message
    private val _tagSendMessageToAlrovik = MutableLiveData<Boolean>()

    private val _user_id = MutableLiveData<String>()
    private val _admin = MutableLiveData<String>()
    private val _message = MutableLiveData<String>()
    private val _is_attach = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()
    private val _attach = MutableLiveData<File>()

    fun executeSendMessagesToAlrovik(
        user_id: String,
        admin: String,
        message: String?,
        is_attach: String,
        status: String,
        attach: File?
    ) {
        this._user_id.value = user_id
        this._admin.value = admin
        this._message.value = message
        this._is_attach.value = is_attach
        this._status.value = status
        this._attach.value = attach

        // Set last, after all six fields, because callSendMessageToAlrovik reads them
        // synchronously when the trigger changes.
        _tagSendMessageToAlrovik.value = true
    }

    /**
     * Only message and attach are passed without !!; the other fields are always set by
     * executeSendMessagesToAlrovik first.
     */
    private fun callSendMessageToAlrovik(): LiveData<Resource<Message>> {
        return alrovikChatRepo.callSendMessagesToAlrovik(
            _user_id.value!!,
            _admin.value!!,
            _message.value,
            _is_attach.value!!,
            _status.value!!,
            _attach.value
        )
    }

    val lvSendMessagesToAlrovik: LiveData<Resource<Message>> =
        _tagSendMessageToAlrovik.switchMap { callSendMessageToAlrovik() }


    //get mini orders
    private val _tagGetMiniOrders = MutableLiveData<Boolean>()

    private val _customer_Id = MutableLiveData<String>()
    private val _per_page = MutableLiveData<String>()
    /**
     * Kept apart from _page so a mini-order request cannot overwrite the page that a pending
     * general-question request will read.
     */
    private val _miniOrdersPage = MutableLiveData<String>()

    fun executeGetMiniOrders(customer_Id: String, per_page: String, page: String) {
        this._customer_Id.value = customer_Id
        this._per_page.value = per_page
        this._miniOrdersPage.value = page

        _tagGetMiniOrders.value = true
    }

    private fun callGetMiniOrder(): LiveData<Resource<MiniOrderResponce>> {
        return alrovikChatRepo.callGetMiniOrders(
            _customer_Id.value!!,
            _per_page.value!!,
            _miniOrdersPage.value!!
        )
    }

    val lvGetMiniOrders: LiveData<Resource<MiniOrderResponce>> =
        _tagGetMiniOrders.switchMap { callGetMiniOrder() }

    //Get order question

    private val _tagGetOrderQuestion = MutableLiveData<Boolean>()
    private val _nopaginate = MutableLiveData<String>()
    /**
     * Kept apart from _customer_Id, so order questions and mini orders can be requested for
     * different customers without clobbering each other.
     */
    private val _orderQuestionCustomerId = MutableLiveData<String>()
    fun executeOrderQuestion(customer_Id: String, nopaginate: String) {
        this._orderQuestionCustomerId.value = customer_Id
        this._nopaginate.value = nopaginate
        _tagGetOrderQuestion.value = true
    }

    private fun callGetOrderQuestion(): LiveData<Resource<ArrayList<ChatMainQuestion>>> {
        return alrovikChatRepo.callGetOrderQuestionMessages(_orderQuestionCustomerId.value!!, _nopaginate.value!!)
    }

    /**
     * Has the same ChatMainQuestion list type as lvGetGeneralQuestion but its own trigger, so the
     * two lists load and update independently.
     */
    val lvGetOrderQuestion: LiveData<Resource<ArrayList<ChatMainQuestion>>> =
        _tagGetOrderQuestion.switchMap { callGetOrderQuestion() }

}
