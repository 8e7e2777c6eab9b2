/*
 * Runs the dine-in cart's network calls (fetching and creating orders, applying a promo code,
 * creating a payment intent, changing a table's status, paying an order and listing tables)
 * through one repository and exposes each result as LiveData. Each operation has an execute method
 * that stores its inputs in MutableLiveData fields and then sets a Boolean trigger. A switchMap on
 * that trigger reads the stored inputs and returns the repository's LiveData. The inputs must
 * therefore be written before the trigger, and every execute method does this. Some input fields,
 * notably the business id and the params map, are shared by several operations.
 */
package com.alrovik.ui.dinein_cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Tables
import com.alrovik.data.network.repo.DineInRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import org.json.JSONObject

/**
 * Dependencies come from Hilt's constructor injection, and navigation callbacks use the
 * DineInCartNavigator type through BaseViewModel.
 */
@HiltViewModel
class DineInCartViewModel @Inject constructor(
        private val dineInRepo: DineInRepo
) : BaseViewModel<DineInCartNavigator>() {


    //==============================================================================================
    //--------------------------------------Call Dine-in created order------------------------------------
    private val _tagDineInCreatedOrder = MutableLiveData<Boolean>()
    /**
     * Shared by all operations except the payment intent, so the last execute call wins for
     * whichever trigger is dispatched next.
     */
    private val _businessid             = MutableLiveData<String>()
    private val _id                     = MutableLiveData<String>()

    /**
     * The values are set with setValue, so this must be called on the main thread. Assigning true
     * again still dispatches, so each call starts a fresh request.
     */
    fun executeDineInCreatedOrder(id: String, businessid: String) {
        _id.value                = id
        _businessid.value        = businessid
        _tagDineInCreatedOrder.value = true
    }

    /**
     * switchMap runs only while this LiveData has an active observer. A trigger set earlier is
     * applied when observation starts, and a new trigger drops the previous request's LiveData.
     */
    val lvDineInCreatedOrder: LiveData<Event<Resource<CreatedOrder>>> = Transformations.switchMap(_tagDineInCreatedOrder) {
        callDineInCreatedOrder()
    }

    /**
     * The inputs are read when the trigger dispatches, not when execute was called. Without the
     * execute method having run first, the !! would throw.
     */
    private fun callDineInCreatedOrder() = dineInRepo
            .callGetDineInCreatedOrder(_id.value!!,_businessid.value!!)
    //------------------------------------------------------------------------------------





    //==============================================================================================
    //--------------------------------------Call Apply PromoCode------------------------------------
    private val _tagApplyPromocode  = MutableLiveData<Boolean>()
    /**
     * The three fields below are used only by the promo code call, which also reads the shared
     * business id.
     */
    private val _voucherCode        = MutableLiveData<String>()
    private val _restaurantId       = MutableLiveData<String>()
    private val _orderType         = MutableLiveData<String>()

    /**
     * The restaurant id is stored in _restaurantId, which is a different field from the
     * _restaurant_id used by the payment intent.
     */
    fun executeApplyPromoCode(voucherCode: String, restaurant_id: String, orderType: String, businessid: String) {
        _voucherCode.value        = voucherCode
        _restaurantId.value       = restaurant_id
        _orderType.value          = orderType
        _businessid.value         = businessid
        _tagApplyPromocode.value  = true
    }

    /**
     * Unlike most results here, this one is not wrapped in Event, matching what
     * applyDineinPromoCode returns.
     */
    val lvApplyPromoCode: LiveData<Resource<RestaurantVoucher>> = Transformations.switchMap(_tagApplyPromocode) {
        callApplyPromoCode()
    }

    private fun callApplyPromoCode() = dineInRepo
            .applyDineinPromoCode(_voucherCode.value!!, _restaurantId.value!!,_orderType.value!!,_businessid.value!!)
    //------------------------------------------------------------------------------------





    //==============================================================================================
    //--------------------------------------Call Create Order-----------------------------------
    private val _tagCreateOrder  = MutableLiveData<Boolean>()
    /**
     * Shared with executeCallPayOrder. For example, if executeCreateOrder(url, p1, "b1") is
     * followed by executeCallPayOrder(p2, "b2") before lvCreatedOrder is observed, the
     * create-order request uses p2 and "b2".
     */
    private val _params          = MutableLiveData<java.util.HashMap<String, String>>()
    private val _url             = MutableLiveData<String>()

    /**
     * The url is passed straight to the repository, so the caller chooses the endpoint.
     */
    fun executeCreateOrder(url: String, params: HashMap<String, String>, businessid: String) {
        _url.value            = url
        _params.value         = params
        _businessid.value     = businessid
        _tagCreateOrder.value = true
    }

    /**
     * Not wrapped in Event, unlike lvDineInCreatedOrder, which carries the same CreatedOrder type.
     */
    val lvCreatedOrder: LiveData<Resource<CreatedOrder>> = Transformations.switchMap(_tagCreateOrder) {
        callCreateOrder()
    }

    private fun callCreateOrder() = dineInRepo
            .callCreateOrder(_url.value!!, _params.value!!,_businessid.value!!)
    //------------------------------------------------------------------------------------




    //==============================================================================================
    //--------------------------------------Call Create Payment Intent-----------------------------------
    private val _tagCreateIntent       = MutableLiveData<Boolean>()
    /**
     * The payment intent fields are separate from the other operations' fields, so no other
     * execute method can overwrite them.
     */
    private val _restaurant_id         = MutableLiveData<String>()
    private val _customer_id           = MutableLiveData<String>()
    private val _stripe_token_id       = MutableLiveData<String>()
    private val _stripe_customer_id    = MutableLiveData<String>()
    private val _service_type          = MutableLiveData<String>()
    private val _amount                = MutableLiveData<String>()


    /**
     * All six values are passed through as strings, including the amount. No conversion happens
     * here.
     */
    fun executeCreatePaymentIntent(restaurant_id: String, customer_id: String,
                                   stripe_token_id: String,
                                   stripe_customer_id: String,
                                   service_type: String,
                                   amount: String) {
        _restaurant_id.value                = restaurant_id
        _customer_id.value                  = customer_id
        _stripe_token_id.value              = stripe_token_id
        _stripe_customer_id.value           = stripe_customer_id
        _service_type.value                 = service_type
        _amount.value                       = amount
        // postValue delivers the trigger later on the main thread. The inputs above are set
        // synchronously, and a second call before delivery replaces them, so one request goes out
        // with the newest values.
        _tagCreateIntent.postValue(true)
    }

    val lvCreatePaymentIntent: LiveData<Event<Resource<PaymentIntentResponce>>> = Transformations.switchMap(_tagCreateIntent) {
        callCreatePaymentIntent()
    }

    /**
     * Argument order must match the repository's parameter order: restaurant, customer, token,
     * Stripe customer, service type, amount.
     */
    private fun callCreatePaymentIntent() = dineInRepo
            .callCreatePaymentIntent(_restaurant_id.value!!, _customer_id.value!!,_stripe_token_id.value!!,_stripe_customer_id.value!!,_service_type.value!!,_amount.value!!)
    //------------------------------------------------------------------------------------






    //==============================================================================================
    //--------------------------------------Change Table Status For Order-----------------------------------
    private val _tagChangeTableStatus  = MutableLiveData<Boolean>()
    private val _tableId               = MutableLiveData<String>()
    private val _tableStatusId         = MutableLiveData<String>()

    /**
     * The business id is written between the two table fields. Only the trigger's position, last,
     * matters for the read.
     */
    fun executeChangeTableStatus(tableId: String, businessid: String, tableStatusId: String) {
        _tableId.value                = tableId
        _businessid.value             = businessid
        _tableStatusId.value          = tableStatusId
        _tagChangeTableStatus.value   = true
    }

    /**
     * The result is a raw JSONObject wrapped in Event and Resource, with no typed model.
     */
    val lvChangeTableStatus: LiveData<Event<Resource<JSONObject>>> = Transformations.switchMap(_tagChangeTableStatus) {
        callChangeTableStatus()
    }

    private fun callChangeTableStatus() = dineInRepo
            .callChangeTableStatusForPayOrder(_tableId.value!!,_businessid.value!!,_tableStatusId.value!!)
    //------------------------------------------------------------------------------------





    //==============================================================================================
    //--------------------------------------Call PayOrder-----------------------------------
    private val _tagCallPayOrder  = MutableLiveData<Boolean>()

    /**
     * This reuses _params and _businessid from the create-order section instead of keeping its own
     * fields.
     */
    fun executeCallPayOrder(params: HashMap<String, String>, businessid: String) {
        _params.value            = params
        _businessid.value         = businessid
        _tagCallPayOrder.value    = true
    }

    val lvCallPayOrder: LiveData<Event<Resource<JSONObject>>> = Transformations.switchMap(_tagCallPayOrder) {
        callPayOrder()
    }

    /**
     * The request body is whatever map the last executeCreateOrder or executeCallPayOrder call
     * stored.
     */
    private fun callPayOrder() = dineInRepo
            .callPayOrder(_params.value!!, _businessid.value!!)
    //------------------------------------------------------------------------------------




    //==============================================================================================
    //--------------------------------------Call Dine-in Table List------------------------------------
    private val _tagGetDineTablesList = MutableLiveData<Boolean>()
    /**
     * Passed through as a string and used only by the table list call.
     */
    private val _nopaginate        = MutableLiveData<String>()

    fun executeGetTablesList(nopaginate: String, businessid: String) {
        _nopaginate.value           = nopaginate
        _businessid.value           = businessid
        _tagGetDineTablesList.value = true
    }

    /**
     * The list element type is Tables, and the ArrayList comes directly from the repository.
     */
    val lvGetDineInTablesList: LiveData<Event<Resource<ArrayList<Tables>>>> = Transformations.switchMap(_tagGetDineTablesList) {
        callDineinTablesList()
    }

    /**
     * This reads the shared business id, so an execute call for another operation made before this
     * trigger dispatches changes which business is queried.
     */
    private fun callDineinTablesList() = dineInRepo
            .callDineinTable(_nopaginate.value!!,_businessid.value!!)
    //------------------------------------------------------------------------------------




}
