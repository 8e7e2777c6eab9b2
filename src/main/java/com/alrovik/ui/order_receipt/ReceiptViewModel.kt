/*
 * Gives the receipt screen LiveData streams for loading one order's details and for sending a
 * rating, both backed by the repository. Each execute method first stores its arguments in private
 * MutableLiveData fields and then sets a Boolean trigger. The switchMap on that trigger then calls
 * the repository, reading the stored values with !!. The values must be set before the trigger,
 * and the result LiveData must be observed for the call to run.
 */
package com.alrovik.ui.order_receipt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.network.repo.OrderHistoryRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReceiptViewModel @Inject constructor(private val orderHistoryRepo: OrderHistoryRepo) : BaseViewModel<OrderReceiptNavigator>() {

    private val _tagOrderReceipt=MutableLiveData<Boolean>()
    private val _orderId=MutableLiveData<String>()
    /**
     * switchMap runs again on every value set, including a repeated true, so each
     * executeGetOrderDetails call starts a new fetch and drops the previous repository source.
     */
    val lvGetOrderReceipt=_tagOrderReceipt.switchMap{
        callGetOrderDetail()
    }

    private val _tagSendRatings=MutableLiveData<Boolean>()
    private val _order_id=MutableLiveData<String>()
    private val _restaurant_id=MutableLiveData<String>()
    private val _customer_id=MutableLiveData<String>()
    private val _order_type=MutableLiveData<String>()
    private val _ratings=MutableLiveData<Int>()
    private val _message=MutableLiveData<String>()
    private val _responce=MutableLiveData<String>()

    val lvSendRatings=_tagSendRatings.switchMap{
        callSendRatings()
    }

    fun executeGetOrderDetails(orderId:String)
    {
        _orderId.value=orderId
        // Set last so that _orderId already holds the id when the switchMap lambda reads it.
        // setValue must be called on the main thread.
        _tagOrderReceipt.value=true
    }

    fun executeSendRatings(order_id: String, restaurant_id: String, customer_id: String, order_type: String, rating: Int, message: String, responce: String)
    {
        _order_id.value=order_id
        _restaurant_id.value=restaurant_id
        _customer_id.value=customer_id
        _order_type.value=order_type
        _ratings.value=rating
        _message.value=message
        _responce.value=responce
        // The seven fields are written before the trigger for the same reason: callSendRatings
        // reads all of them with !!.
        _tagSendRatings.value=true
    }

    /**
     * Throws NullPointerException if the trigger fires while _orderId is unset.
     */
    private fun callGetOrderDetail()=orderHistoryRepo.callFetchOrderDetails(_orderId.value!!)

    private fun callSendRatings()=orderHistoryRepo.callSendRatings(_order_id.value!!, _restaurant_id.value!!, _customer_id.value!!, _order_type.value!!, _ratings.value!! ,_message.value!!
        ,_responce.value!!)

}
