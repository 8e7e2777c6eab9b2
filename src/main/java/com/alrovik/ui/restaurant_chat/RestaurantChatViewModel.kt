/*
 * Stores each request's arguments in LiveData fields and turns every execute call into one
 * repository call through switchMap. An execute method writes its arguments first and then sets a
 * Boolean trigger. The matching exposed LiveData reacts to the trigger by reading those fields and
 * switching to the LiveData the repository returns. The argument fields must be filled before the
 * trigger fires, because the call methods unwrap them with !!. switchMap only runs the repository
 * call while the exposed LiveData has an active observer.
 */
package com.alrovik.ui.restaurant_chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Message
import com.alrovik.data.network.repo.RestaurantChatRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject

@HiltViewModel
class RestaurantChatViewModel @Inject constructor(private val restaurantChatRepo: RestaurantChatRepo) : BaseViewModel<RestaurantChatNavigator>() {
    //Variable for getAllMessages
    private val _tagAllMessages = MutableLiveData<Boolean>()
    /**
     * Holds the query map for callGetAllMessages; it is written before the trigger so the fetch
     * sees the newest map.
     */
    private val _params = MutableLiveData<HashMap<String, String>>()
    fun executeGetAllMessages(params: HashMap<String, String>) {
        _params.value = params
        // The trigger is set last, and setting it to true again still notifies, so each call to
        // this method starts a new fetch.
        _tagAllMessages.value = true
    }

    /**
     * When a new repository LiveData arrives, switchMap stops following the old one, so observers
     * only get the latest request's result.
     */
    val lvGetAllMessages: LiveData<Resource<ArrayList<Message>>> = _tagAllMessages.switchMap { callGetAllMessages() }
    private fun callGetAllMessages(): LiveData<Resource<ArrayList<Message>>> {
        // This throws if the trigger fires before any params are stored; executeGetAllMessages
        // keeps the order that prevents it.
        return restaurantChatRepo.callGetAllMessages(_params.value!!)
    }

    //Variable for sendMessage
    private val _tagSendMessage = MutableLiveData<Boolean>()
    private val _customer_id = MutableLiveData<String>()
    private val _order_id = MutableLiveData<String>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _admin = MutableLiveData<String>()
    private val _message = MutableLiveData<String>()
    private val _is_attach = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()
    /**
     * Nullable, so a send without a file passes null through to the repository.
     */
    private val _attach = MutableLiveData<File?>()

    fun executeSendMessages(customer_id: String, order_id: String, restaurant_id: String, admin: String, message: String?, is_attach: String, status: String, attach: File?) {
        _customer_id.value = customer_id
        _order_id.value = order_id
        _restaurant_id.value = restaurant_id
        _admin.value = admin
        // The message may be null and is forwarded as it is; it is one of only two values not
        // unwrapped in callSendMessage.
        _message.value = message
        _is_attach.value = is_attach
        _status.value = status
        _attach.value = attach
        // Flipping the trigger after all eight fields are set means callSendMessage reads one
        // consistent set of arguments.
        _tagSendMessage.value = true
    }

    val lvSendMessages: LiveData<Resource<Message>> = _tagSendMessage.switchMap { callSendMessage() }
    private fun callSendMessage(): LiveData<Resource<Message>> {
        // Every field except the message and the attachment is unwrapped with !!, so
        // executeSendMessages must have run before this lambda fires.
        return restaurantChatRepo.callSendMessages(
                _customer_id.value!!, _order_id.value!!, _restaurant_id.value!!, _admin.value!!, _message.value,
                _is_attach.value!!, _status.value!!, _attach.value
        )
    }
}
