/*
 * Exposes the dine-in repository's requests to a screen as LiveData streams: restaurant details,
 * categories, menus, cart deletion, orders and ratings. Every request works the same way. An
 * execute method writes its arguments into private MutableLiveData holders and then sets a Boolean
 * trigger; a switchMap on that trigger calls a private method, which reads the holders with !! and
 * returns the repository's LiveData. Some holders are shared between requests: _businessid,
 * _disabled and _nopaginate, _id, and _customer_id. The holders must be filled before the trigger
 * is set, and because the execute methods use setValue they must run on the main thread.
 */
package com.alrovik.ui.dinein_home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.network.repo.DineInRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.HashMap

import javax.inject.Inject

import org.json.JSONObject

/**
 * Hilt builds this view model with the repository, which every request below goes through.
 */
@HiltViewModel
class DineInViewModel @Inject constructor(private val dineInRepo: DineInRepo) :
    BaseViewModel<DineInNavigator>() {

    // region GetRestaurantDetails
    private val _tagGetDineinRestaurantsDetails = MutableLiveData<Boolean>()
    private val _customer_id = MutableLiveData<String>()
    private val _qr_code = MutableLiveData<String>()
    private val _table_id = MutableLiveData<String>()
    private val _businessid = MutableLiveData<String>()
    /**
     * switchMap runs callDineinRestaurantsDetails only while this LiveData has an active observer.
     * If the trigger fires before anything observes, the call runs once an observer attaches. It
     * then reads whatever the holders contain at that moment, and a later execute call may already
     * have replaced a shared holder such as _businessid.
     */
    val lvGetDineinRestaurantsDetails: LiveData<Event<out Resource<BusinessRestaurant>>> =
        Transformations.switchMap(_tagGetDineinRestaurantsDetails) {
            callDineinRestaurantsDetails()
        }

    fun executeGetRestaurantsDetails(
        customer_id: String, qr_code: String,
        table_id: String, businessid: String
    ) {
        _customer_id.value = customer_id
        _qr_code.value = qr_code
        _table_id.value = table_id
        _businessid.value = businessid
        // The trigger is set last because the switchMap callback reads all four holders at once.
        // Setting true again, even when it is already true, notifies switchMap, so each execute
        // call runs callDineinRestaurantsDetails again.
        _tagGetDineinRestaurantsDetails.value = true
    }

    /**
     * Each !! throws NullPointerException if its holder was never set, so this call needs
     * executeGetRestaurantsDetails to have run first.
     */
    private fun callDineinRestaurantsDetails() =
        dineInRepo.callDineinRestaurantsDetails(
            _customer_id.value!!,
            _qr_code.value!!,
            _table_id.value!!,
            _businessid.value!!
        )


    // endregion

    // region _tagGetDineinCategory
    private val _tagGetDineinCategory = MutableLiveData<Boolean>()
    private val _prefilled = MutableLiveData<String>()
    private val _disabled = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    val lvGetDineinCategory: LiveData<Event<out Resource<ArrayList<DineinCategories>>>> =
        Transformations.switchMap(_tagGetDineinCategory) {
            callDineinCategory()
        }

    fun executeGetCategory(
        prefilled: String,
        disabled: String, nopaginate: String,
        businessid: String
    ) {
        _prefilled.value = prefilled
        _disabled.value = disabled
        _nopaginate.value = nopaginate
        // This is the same _businessid holder that the restaurant-details, menu, created-order,
        // order-view, update-order and rating flows read.
        _businessid.value = businessid
        _tagGetDineinCategory.value = true
    }

    /**
     * Reads _disabled and _nopaginate, which executeGetDineinMenu also writes, so the values used
     * are those of whichever execute call ran last.
     */
    private fun callDineinCategory() =
        dineInRepo.callGetDineInCategory(
            _prefilled.value!!,
            _disabled.value!!,
            _nopaginate.value!!,
            _businessid.value!!
        )


    // endregion

    // region _tagGetDineinMenus
    private val _tagGetDineinMenus = MutableLiveData<Boolean>()
    private val _menu_category_id = MutableLiveData<String?>()
    val lvGetDineinMenus: LiveData<Event<out Resource<ArrayList<DineInMenu>>>> =
        Transformations.switchMap(_tagGetDineinMenus) {
            callDineinMenu()
        }

    fun executeGetDineinMenu(
        category_id: String?,
        disabled: String, nopaginate: String,
        businessid: String
    ) {
        _menu_category_id.value = category_id
        _disabled.value = disabled
        _nopaginate.value = nopaginate
        _businessid.value = businessid
        // Setting this trigger does not touch _tagGetDineinCategory, so only the menu stream
        // issues a request here.
        _tagGetDineinMenus.value = true
    }

    private fun callDineinMenu() =
        dineInRepo.callGetDineInMenu(
            _menu_category_id.value!!,
            _disabled.value!!,
            _nopaginate.value!!,
            _businessid.value!!
        )


    // endregion


    // region _tagDeleteCartOnline

    private val _tagDeleteCartOnline = MutableLiveData<Boolean>()
    /**
     * This request takes no arguments, so setting the trigger alone starts callDeleteCartOnline;
     * the result is exposed as a plain Resource rather than wrapped in Event.
     */
    val lvDeleteCartOnline: LiveData<Resource<JSONObject>> =
        Transformations.switchMap(_tagDeleteCartOnline) {
            callDeleteCartOnline()
        }

    fun executeDeleteCartOnline() {
        _tagDeleteCartOnline.value = true
    }

    private fun callDeleteCartOnline() =
        dineInRepo.callDeleteCartOnline()


    // endregion

    // region dineInCreatedOrder

    private val _tagDineInCreatedOrder = MutableLiveData<Boolean>()
    /**
     * Shared by the created-order and order-view requests; each of their execute methods
     * overwrites it just before setting its own trigger.
     */
    private val _id = MutableLiveData<String>()
    val lvDineInCreatedOrder: LiveData<Event<out Resource<CreatedOrder>>> =
        Transformations.switchMap(_tagDineInCreatedOrder) {
            callDineInCreatedOrder()
        }

    /**
     * Writes _id and _businessid and then triggers the created-order stream;
     * executeDineInOrderView fills the same two holders but triggers a different stream.
     */
    fun executeDineInCreatedOrder(id: String, businessid: String) {
        _id.value = id
        _businessid.value = businessid
        _tagDineInCreatedOrder.value = true
    }

    private fun callDineInCreatedOrder() =
        dineInRepo.callGetDineInCreatedOrder(_id.value!!, _businessid.value!!)


    // endregion

    // region createOrder
    private val _tagCreateOrder = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String,String>>()

    private val _url = MutableLiveData<String>()
    /**
     * Driven by _tagCreateOrder, this stream calls the repository's callCreateOrder with the
     * caller's url, params map and business id.
     */
    val lvDineInUpdateOrder: LiveData<Resource<CreatedOrder>> =
        Transformations.switchMap(_tagCreateOrder) {
            callUpdateOrder()
        }

    fun executeUpdateOrder(
        url: String, params: HashMap<String,String>, businessid: String
    ) {
        _url.value = url
        _params.value = params
        _businessid.value = businessid
        _tagCreateOrder.value = true
    }

    /**
     * Reads the url, the params map and _businessid as they stand when switchMap runs, which is
     * not necessarily the moment executeUpdateOrder was called.
     */
    private fun callUpdateOrder() =
        dineInRepo.callCreateOrder(
            _url.value!!, _params.value!!,
            _businessid.value!!
        )
    // endregion

    // region dineInOrderView

    private val _tagDineInOrderView = MutableLiveData<Boolean>()
    val lvDineInOrderView: LiveData<Event<out Resource<CreatedOrder>>> =
        Transformations.switchMap(_tagDineInOrderView) {
            callGetDineInOrderView()
        }

    /**
     * Shares _id and _businessid with executeDineInOrderView's sibling, the created-order request,
     * so both streams read the last pair written.
     */
    fun executeDineInOrderView(id: String, businessid: String) {
        _id.value = id
        _businessid.value = businessid
        _tagDineInOrderView.value = true
    }

    private fun callGetDineInOrderView() =
        dineInRepo.callGetDineInOrderView(_id.value!!, _businessid.value!!)


    // endregion

    private val _tagSendRatings = MutableLiveData<Boolean>()
    private val _order_id = MutableLiveData<String>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _order_type = MutableLiveData<String>()
    /**
     * The rating is held as an Int and passed as the only non-String argument of callSendRatings.
     */
    private val _ratings = MutableLiveData<Int>()
    private val _message = MutableLiveData<String>()
    private val _responce = MutableLiveData<String>()
    val lvSendRatings: LiveData<Event<out Resource<JSONObject>>> =
        Transformations.switchMap(_tagSendRatings) {
            callSendRatings()
        }
    /**
     * Besides its own holders, this also overwrites _customer_id, which the restaurant-details
     * call reads.
     */
    fun executeSendRatings(
        order_id: String, restaurant_id: String,
        customer_id: String, order_type: String, rating: Int,
        message: String, responce: String
    ) {
        _order_id.value = order_id
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _order_type.value = order_type
        _ratings.value = rating
        _message.value = message
        _responce.value = responce
        _tagSendRatings.value = true

    }

    /**
     * All seven holders are read with !!, so every one of them must have been set by
     * executeSendRatings before the trigger fires.
     */
    private fun callSendRatings() =
        dineInRepo.callSendRatings(
            _order_id.value!!,
            _restaurant_id.value!!,
            _customer_id.value!!,
            _order_type.value!!,
            _ratings.value!!,
            _message.value!!,
            _responce.value!!
        )


}
