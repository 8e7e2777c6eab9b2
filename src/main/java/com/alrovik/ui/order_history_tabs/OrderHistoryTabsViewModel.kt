/*
 * Runs the order-history screen's network requests and exposes each result as LiveData. Each
 * request has an execute method, a Boolean trigger, a private call method and a public switchMap
 * stream. The execute method first writes its arguments into MutableLiveData fields and then sets
 * the trigger. The switchMap on that trigger calls the matching call method, which reads the
 * fields back and returns the LiveData from OrderHistoryRepo. Several requests share fields such
 * as _customerId, _businessId and _nopaginate, so whichever execute method ran last decides their
 * values.
 */
package com.alrovik.ui.order_history_tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.data.network.repo.OrderHistoryRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

/**
 * Hilt injects the repository. The ViewModel itself only stores request parameters and routes them
 * to the repository; it does no network or parsing work.
 */
@HiltViewModel
class OrderHistoryTabsViewModel @Inject constructor(private val orderHistoryRepo: OrderHistoryRepo) :
    BaseViewModel<OrderHistoryNavigator>() {

    //GetUpcomingOrders
    private val _tagUpComingOrder = MutableLiveData<Boolean>()

    /**
     * Written by both executeGetUpcomingOrders and executeGetPreviousOrders, and also by
     * executeDineInHistory. Whichever of these ran last decides the value a later call reads.
     */
    private val _customerId = MutableLiveData<String>()
    private val _resturantId = MutableLiveData<String>()
    private val _upcomingStatus = MutableLiveData<String>()
    private val _perPage = MutableLiveData<String>()
    private val _page = MutableLiveData<String>()

    /**
     * Each time the trigger is set, the switchMap drops the previous repository LiveData and
     * follows the new one. Setting true again re-emits even though the value is unchanged, so
     * repeated calls still start fresh requests.
     */
    val lvGetUpcomingOrders =
        _tagUpComingOrder.switchMap {
            callGetUpcomingOrders()
        }

    /**
     * perPage and page travel as strings straight to the repository. Each new page needs another
     * call, and the stream then follows only that latest page.
     */
    fun executeGetUpcomingOrders(
        customerId: String,
        resturantId: String,
        upcomingStatus: String,
        perPage: String,
        page: String
    ) {
        _customerId.value = customerId
        _resturantId.value = resturantId
        _upcomingStatus.value = upcomingStatus
        _perPage.value = perPage
        _page.value = page
        // The trigger must be set last. If the stream is observed, setting it makes switchMap call
        // callGetUpcomingOrders at once, which reads the fields above; setting it first would read
        // stale values, or null on first use.
        _tagUpComingOrder.value = true
    }

    /**
     * Every !! throws NullPointerException if its field was never set. The execute method fills
     * all five fields before the trigger, so the switchMap path avoids this.
     */
    private fun callGetUpcomingOrders(): LiveData<Event<Resource<OrderHistoryResponce>>> {
        return orderHistoryRepo.callFetchUpComingOrders(
                _customerId.value!!,
                _resturantId.value!!,
                _upcomingStatus.value!!,
                _perPage.value!!,
                _page.value!!
            )
    }

    //GetPreviousOrders

    private val _tagPreviousOrders = MutableLiveData<Boolean>()

    /**
     * Kept separate from _upcomingStatus, so upcoming and previous requests can use different
     * status filters while sharing customer, restaurant and paging fields.
     */
    private val _previousStatus = MutableLiveData<String>()

    val lvGetPreviousOrders =
        _tagPreviousOrders.switchMap {
            callGetPreviousOrders()
        }

    fun executeGetPreviousOrders(
        customerId: String,
        resturantId: String,
        previousStatus: String,
        perPage: String,
        page: String
    ) {
        _customerId.value = customerId
        _resturantId.value = resturantId
        _previousStatus.value = previousStatus
        _perPage.value = perPage
        _page.value = page
        _tagPreviousOrders.value = true
    }

    private fun callGetPreviousOrders(): LiveData<Event<Resource<OrderHistoryResponce>>> {
        return orderHistoryRepo.callFetchPreviousOrders(
                _customerId.value!!,
                _resturantId.value!!,
                _previousStatus.value!!,
                _perPage.value!!,
                _page.value!!
            )
    }


    //sendRatings

    private val _tagSendRatings = MutableLiveData<Boolean>()

    /**
     * Ratings uses its own snake_case fields instead of _customerId, so sending a rating does not
     * change the parameters of the order-list requests.
     */
    private val _order_id = MutableLiveData<String>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _order_type = MutableLiveData<String>()
    private val _ratings = MutableLiveData<Int>()
    private val _message = MutableLiveData<String>()
    private val _responce = MutableLiveData<String>()

    val lvSendRatings =
        _tagSendRatings.switchMap {
            callSendRatings()
        }

    fun executeSendRatings(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String
    ) {
        _order_id.value = order_id
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _order_type.value = order_type
        _ratings.value = rating
        _message.value = message
        // All seven fields are set before the trigger for the same reason as in
        // executeGetUpcomingOrders.
        _responce.value = responce
        _tagSendRatings.value = true
    }

    /**
     * rating is the only Int parameter; the other six values are strings that the repository
     * receives unchanged.
     */
    private fun callSendRatings(): LiveData<Event<Resource<JSONObject>>> {
        return orderHistoryRepo.callSendRatings(
            _order_id.value!!,
            _restaurant_id.value!!,
            _customer_id.value!!,
            _order_type.value!!,
            _ratings.value!!,
            _message.value!!,
            _responce.value!!
        )
    }


    //DineIn History

    private val _tagDineInHistory = MutableLiveData<Boolean>()
    /**
     * _userId is only read by the dine-in history request, but _businessId is also rewritten by
     * the four dine-in settings requests below.
     */
    private val _userId = MutableLiveData<String>()
    private val _businessId = MutableLiveData<String>()

    val lvGetDineInHistory =
        _tagDineInHistory.switchMap {
            callGetDineInHistory()
        }

    /**
     * This also overwrites _customerId, which the upcoming and previous order requests read.
     */
    fun executeDineInHistory(
        userId: String,
        customerId: String,
        businessId: String
    ) {
        _userId.value = userId
        _customerId.value = customerId
        _businessId.value = businessId
        _tagDineInHistory.value = true
    }

    private fun callGetDineInHistory(): LiveData<Event<Resource<DineInHistoryResponce>>> {
        return orderHistoryRepo.callFetchDineInHistory(
            _userId.value!!,
            _customerId.value!!,
            _businessId.value!!
        )
    }

    //GetdineinSiteSettings

    private val _tagGetDineSiteSettings = MutableLiveData<Boolean>()
    /**
     * _nopaginate and _businessId are shared by site settings, payment methods, table status and
     * user mini list. Each of their execute methods rewrites both before setting its own trigger,
     * so one request does not read another's values.
     */
    private val _nopaginate = MutableLiveData<String>()

    val lvGetDineinSiteSettings =
        _tagGetDineSiteSettings.switchMap {
            callDineinSiteSettings()
        }

    fun executeGetSiteSettings(
        nopaginate: String,
        businessid: String
    ) {
        _nopaginate.value = nopaginate
        _businessId.value = businessid
        _tagGetDineSiteSettings.value = true
    }

    /**
     * Unlike the order-list calls, this and the three calls below return an ArrayList of records
     * rather than a single response object.
     */
    private fun callDineinSiteSettings(): LiveData<Event<Resource<ArrayList<DineinSiteSettings>>>> {
        return orderHistoryRepo.callDineinSiteSettings(
            _nopaginate.value!!,
            _businessId.value!!
        )
    }


    //GetPaymentMethods

    private val _tagGetDinePaymentMethods = MutableLiveData<Boolean>()

    /**
     * Payment methods follow the same pattern as site settings but have their own trigger, so the
     * two streams can be observed separately.
     */
    val lvGetDineinPaymentMethods =
        _tagGetDinePaymentMethods.switchMap {
            callDineinPaymentMethods()
        }

    fun executeGetPaymentMethods(
        nopaginate: String,
        businessid: String
    ) {
        _nopaginate.value = nopaginate
        _businessId.value = businessid
        _tagGetDinePaymentMethods.value = true
    }

    private fun callDineinPaymentMethods(): LiveData<Event<Resource<ArrayList<DineinPaymentMethods>>>> {
        return orderHistoryRepo.callDineinPaymentMethods(
            _nopaginate.value!!,
            _businessId.value!!
        )
    }


    //GetTableStatus

    private val _tagGetDineTableStatus = MutableLiveData<Boolean>()

    /**
     * Table status has its own trigger and stream but reads the same two shared fields.
     */
    val lvGetDineinTableStatus =
        _tagGetDineTableStatus.switchMap {
            callDineinTableStatus()
        }

    fun executeGetTableStatus(
        nopaginate: String,
        businessid: String
    ) {
        _nopaginate.value = nopaginate
        _businessId.value = businessid
        _tagGetDineTableStatus.value = true
    }

    private fun callDineinTableStatus(): LiveData<Event<Resource<ArrayList<TablesStatuses>>>> {
        return orderHistoryRepo.callDineinTableStatus(
            _nopaginate.value!!,
            _businessId.value!!
        )
    }

    //GetDineinUserMini

    private val _tagGetDineUserMiniList = MutableLiveData<Boolean>()

    /**
     * The user mini list stream also reads _nopaginate and _businessId, which the other three
     * dine-in requests rewrite.
     */
    val lvGetDineinUserMiniList =
        _tagGetDineUserMiniList.switchMap {
            callDineinUserMiniList()
        }

    fun executeGetDineInUserMini(
        nopaginate: String,
        businessid: String
    ) {
        _nopaginate.value = nopaginate
        _businessId.value = businessid
        // As with the other requests, the trigger is set after both shared fields, so the call
        // reads this request's values.
        _tagGetDineUserMiniList.value = true
    }

    private fun callDineinUserMiniList(): LiveData<Event<Resource<ArrayList<UsersList>>>> {
        return orderHistoryRepo.callGetDineinUserMini(
            _nopaginate.value!!,
            _businessId.value!!
        )
    }


}
