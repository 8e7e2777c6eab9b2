/*
 * Drives five home-screen requests (restaurant detail, menu, offers, postcode search, last orders)
 * through HomeRepo, each exposed as LiveData that observers watch. Every request pairs a Boolean
 * trigger with switchMap: an execute method first stores its arguments in parameter LiveData
 * fields, then sets the trigger, and the switchMap lambda reads those fields to call the
 * repository. Parameter fields such as _restaurantId, _postcode and _nopaginate are shared between
 * requests, so each call overwrites what an earlier request stored.
 */
package com.alrovik.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(private val homeRepo: HomeRepo) : BaseViewModel<HomeNavigator>() {

    private val _tagFetchRestuarntDetail = MutableLiveData<Boolean>()
    private val _restaurantId = MutableLiveData<String>()
    private val _postcode = MutableLiveData<String>()
    /**
     * Each emission of the trigger, even a repeated true, makes switchMap call the repository
     * again and detach the previous source, so observers only receive the newest request's result.
     */
    val lvGetRestaurantDetail: LiveData<Resource<BusinessRestaurant>>
            = _tagFetchRestuarntDetail.switchMap {
        callGetRestaurantDetail()
    }

    private val _tagFetchRestaurantMenu = MutableLiveData<Boolean>()
    private val _prefilled = MutableLiveData<String>()
    /**
     * executeLastOrderDetail also writes its per_page argument here, so menu and last-order
     * requests share this value.
     */
    private val _nopaginate = MutableLiveData<String>()
    val lvGetRestaurantMenu: LiveData<Event<Resource<ArrayList<MenuItemNew>>>>
            = _tagFetchRestaurantMenu.switchMap {
        callGetRestaurantMenu()
    }


    private val _tagGetAllOffer = MutableLiveData<Boolean>()
    val lvGetAllOffer: LiveData<Resource<AllOffers>>
            = _tagGetAllOffer.switchMap {
        callGetAllOffer()
    }

    private val _tagSearchPostcode = MutableLiveData<Boolean>()
    val lvGetPostcode: LiveData<Resource<Postcode>>
            = _tagSearchPostcode.switchMap {
        callGetPostcode()
    }

    private val _per_page = MutableLiveData<String>()
    private val _page = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _tagGetLastOrder = MutableLiveData<Boolean>()
    val lvGetLastOrder: LiveData<Event<Resource<ArrayList<OrderHistory>>>>
        = _tagGetLastOrder.switchMap {
        callGetLastOrderDetail()
    }

    // Api Call code
    fun executeRestaurantDetail(restaurantId: String, postcode: String) {
        // Arguments must be stored before the trigger fires, because setValue on the trigger runs
        // the switchMap lambda at once while observed; the reverse order would hit a null in the
        // !! reads or reuse stale values.
        _restaurantId.value = restaurantId
        _postcode.value = postcode
        _tagFetchRestuarntDetail.value = true
    }

    private fun callGetRestaurantDetail(): LiveData<Resource<BusinessRestaurant>> {
        // Non-null only because an execute method wrote these first; _restaurantId may have been
        // set by any of the other execute methods.
        return homeRepo.callRestaurantDetails(_restaurantId.value!!,_postcode.value!!)
    }

    fun executeRestaurantMenu(prefilled: String, restaurantId: String, nopaginate: String) {
        _prefilled.value = prefilled
        _restaurantId.value = restaurantId
        _nopaginate.value = nopaginate
        _tagFetchRestaurantMenu.value = true
    }

    private fun callGetRestaurantMenu(): LiveData<Event<Resource<ArrayList<MenuItemNew>>>> {
        return homeRepo.callRestaurantMenuDetails(_prefilled.value!!,_restaurantId.value!!, _nopaginate.value!!)
    }


    fun executeGetAllOffer(restauarnt_id: String) {
        _restaurantId.value = restauarnt_id
        _tagGetAllOffer.value = true
    }

    private fun callGetAllOffer(): LiveData<Resource<AllOffers>> {
        return homeRepo.callGetAllOffer(_restaurantId.value!!)
    }

    fun executePostcodeSearch(postcode:String) {
        _postcode.value = postcode
        _tagSearchPostcode.value = true
    }

    private fun  callGetPostcode() : LiveData<Resource<Postcode>> {
        return homeRepo.callSearchPostcode(_postcode.value!!)
    }


    fun executeLastOrderDetail(per_page: String, restauarnt_id: String, customer_id: String) {
        // postValue queues each update to the main thread, so this can be called off the main
        // thread; the trigger is posted last, so its dispatch normally runs after the three
        // arguments are applied.
        _nopaginate.postValue(per_page)
        _restaurantId.postValue(restauarnt_id)
        _customer_id.postValue(customer_id)
        _tagGetLastOrder.postValue(true)
    }

    private fun callGetLastOrderDetail(): LiveData<Event<Resource<ArrayList<OrderHistory>>>> {
        return homeRepo.callGetLastOrderDetail(_nopaginate.value!!,_restaurantId.value!!, _customer_id.value!!)
    }

}
