/*
 * Drives the cart screen's network requests through paired trigger LiveData. Each execute method
 * stores its arguments in private MutableLiveData fields and then sets a Boolean trigger. The
 * matching public lv LiveData uses switchMap to call a CartRepo method with the stored values and
 * exposes its Event-wrapped Resource. Parameters must be written before the trigger, because the
 * call methods read them with !! as soon as the trigger dispatches. Repo calls run only while the
 * lv LiveData has an active observer.
 */
package com.alrovik.ui.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.network.repo.CartRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class CartViewModel @Inject constructor(private val cartRepo: CartRepo) : BaseViewModel<CartNavigator>() {

    //Start get restaurant details
    private val _tagFetchRestuarntDetail = MutableLiveData<Boolean>()
    /**
     * Shared by the detail, menu, time slot, offers, checkout list and voucher requests. Each of
     * their execute methods overwrites it, so the latest call decides which restaurant the next
     * triggered request uses.
     */
    private val _restaurantId = MutableLiveData<String>()
    private val _postcode = MutableLiveData<String>()

    /**
     * Setting the trigger to true again still re-runs callGetRestaurantDetail, because setValue
     * dispatches even an unchanged value. switchMap then drops the previous repo LiveData, so only
     * the newest response reaches observers.
     */
    val lvGetRestaurantDetail =
        _tagFetchRestuarntDetail.switchMap { callGetRestaurantDetail() }

    /**
     * Uses setValue, so it must run on the main thread. The trigger is set last so both !! reads
     * in callGetRestaurantDetail find values.
     */
    fun executeRestaurantDetail(restaurantId: String, postcode: String) {
        _restaurantId.value = restaurantId
        _postcode.value = postcode
        _tagFetchRestuarntDetail.value = true
    }

    private fun callGetRestaurantDetail(): LiveData<Event<Resource<BusinessRestaurant>>> {
        return cartRepo.callRestaurantDetails(_restaurantId.value!!, _postcode.value!!)
    }
    //End

    //Start get restaurant menu details
    private val _tagFetchRestaurantMenu = MutableLiveData<Boolean>()
    /**
     * Only the menu request reads _prefilled and _nopaginate, and it passes them to the repo
     * unchanged as strings.
     */
    private val _prefilled = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()

    val lvGetRestaurantMenu =
        _tagFetchRestaurantMenu.switchMap { callGetRestaurantMenu() }

    fun executeRestaurantMenu(prefilled: String, restaurantId: String, nopaginate: String) {
        _prefilled.value = prefilled
        _restaurantId.value = restaurantId
        _nopaginate.value = nopaginate
        _tagFetchRestaurantMenu.value = true
    }

    private fun callGetRestaurantMenu(): LiveData<Event<Resource<ArrayList<MenuItemNew>>>> {
        return cartRepo.callRestaurantMenuDetails(
            _prefilled.value!!,
            _restaurantId.value!!, _nopaginate.value!!
        )
    }
    //End

    //Start getTimeSlots
    private val _tagGetTimeSlots = MutableLiveData<Boolean>()
    private val _date = MutableLiveData<String>()

    val lvGetTimeSlots =
        _tagGetTimeSlots.switchMap { callGetTimeSlots() }

    /**
     * Overwrites the shared _restaurantId, so an offers or checkout list request triggered
     * afterwards without its own id would use this one.
     */
    fun executeTimeSlots(restaurantId: String, date: String) {
        _restaurantId.value = restaurantId
        _date.value = date
        _tagGetTimeSlots.value = true
    }

    private fun callGetTimeSlots(): LiveData<Event<Resource<TimeSlotResponce>>> {
        return cartRepo.callGetTimeSlot(_restaurantId.value!!, _date.value!!)
    }
    //End

    //get all offers
    private val _tagGetAllOffers = MutableLiveData<Boolean>()

    val lvGetAllOffers =
        _tagGetAllOffers.switchMap { callGetAllOffers() }

    fun executeAllOffers(restaurantId: String) {
        _restaurantId.value = restaurantId
        _tagGetAllOffers.value = true
    }

    private fun callGetAllOffers(): LiveData<Event<Resource<AllOffers>>> {
        return cartRepo.callGetAllOffers(_restaurantId.value!!)
    }

    //get check out instruction list
    private val _tagGetCheckoutList = MutableLiveData<Boolean>()
    private val _orderType = MutableLiveData<String>()

    private val _status = MutableLiveData<String>()

    fun executeGetCheckoutList(restaurantId: String, orderType: String, status: String) {
        _restaurantId.value = restaurantId
        _orderType.value = orderType
        _status.value = status
        _tagGetCheckoutList.value = true
    }

    val lvGetCheckoutList =
        _tagGetCheckoutList.switchMap { callGetCheckoutList() }

    private fun callGetCheckoutList(): LiveData<Event<Resource<ArrayList<DefaultInstructions>>>> {
        return cartRepo.callGetCheckoutList(
            _restaurantId.value!!,
            _orderType.value!!,
            _status.value!!
        )
    }
    //End

    //Start upload CartItems Online
    private val _tagUpdateCartOnline = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _carts = MutableLiveData<String>()

    /**
     * Uses postValue, so it can be called from any thread. The three posts reach the main thread
     * in call order, so the trigger lands after customerId and carts are set and
     * callUpdateCartOnline can read them.
     */
    fun executeUpdateCartOnline(customerId: String, carts: String) {
        _customerId.postValue(customerId)
        _carts.postValue(carts)
        _tagUpdateCartOnline.postValue(true)
    }

    val lvGetUpdateCartOnline =
        _tagUpdateCartOnline.switchMap { callUpdateCartOnline() }

    private fun callUpdateCartOnline(): LiveData<Event<Resource<ArrayList<UploadCartItems>>>> {
        return cartRepo.callUpdateCartOnline(_customerId.value!!, _carts.value!!)
    }
    //End

    //Start Offer Check
    private val _tagOfferCheck = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String, String>>()

    /**
     * The map is posted as is. callOfferCheck reads it with !!, so a null map fails with a
     * NullPointerException when the trigger dispatches.
     */
    fun executeOfferCheck(gernrateParams: HashMap<String, String>?) {
        _params.postValue(gernrateParams)
        _tagOfferCheck.postValue(true)
    }

    val lvOfferCheck =
        _tagOfferCheck.switchMap { callOfferCheck() }

    private fun callOfferCheck(): LiveData<Event<Resource<OfferCheckOrder>>> {
        return cartRepo.callOfferCheck(_params.value!!)
    }
    //End

    //Start get Rewards Details

    private val _tagGetRewards = MutableLiveData<Boolean>()

    /**
     * Takes no arguments because the rewards request reads no stored parameters, so setting the
     * trigger alone starts it.
     */
    fun executeGetRewards() {
        _tagGetRewards.value = true
    }

    val lvGetRewards =
        _tagGetRewards.switchMap { callGetRewards() }

    private fun callGetRewards(): LiveData<Event<Resource<Rewards>>> {
        return cartRepo.callGetRewards()
    }


    //Start ApplyVoucherCode
    private val _tagApplyVoucherCode = MutableLiveData<Boolean>()
    private val _voucher_code = MutableLiveData<String>()
    /**
     * Kept apart from _orderType, so a voucher request does not change the order type the checkout
     * list request uses, and the reverse.
     */
    private val _order_type = MutableLiveData<String>()

    fun executeApplyVoucherCode(voucher_code: String, resturant_id: String, order_type: String) {
        _voucher_code.postValue(voucher_code)
        // Posts to the shared _restaurantId, so the other requests that read it see this
        // restaurant until their own execute call sets it again.
        _restaurantId.postValue(resturant_id)
        _order_type.postValue(order_type)
        _tagApplyVoucherCode.postValue(true)
    }

    val lvApplyVoucherCode =
        _tagApplyVoucherCode.switchMap { callApplyVoucherCode() }

    /**
     * All three values come from the posts in executeApplyVoucherCode. Because the trigger was
     * posted after them, they are already applied when switchMap calls this.
     */
    private fun callApplyVoucherCode(): LiveData<Event<Resource<RestaurantVoucher>>> {
        return cartRepo.callApplyVoucherCode(
            _voucher_code.value!!,
            _restaurantId.value!!,
            _order_type.value!!
        )
    }
    //End


}
