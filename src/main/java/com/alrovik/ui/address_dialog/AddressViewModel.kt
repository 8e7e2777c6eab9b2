/*
 * Exposes address-list loading and address deletion as LiveData that re-run a repository call each
 * time the matching execute method is called.
 */
package com.alrovik.ui.address_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Address
import com.alrovik.data.network.repo.AddressRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class AddressViewModel @Inject constructor(private val addressRepo: AddressRepo) :
    BaseViewModel<AddressNavigator>() {
    private val _tagGetAddresslist = MutableLiveData<Boolean>()

    private val _customerId = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()

    /**
     * The parameters are stored before the tag is set, because setting the tag triggers the
     * switchMap and its call reads them with !!. Setting true again still re-runs the request,
     * since setValue always notifies observers.
     */
    fun executeGetAddressList(customerId: String, restaurantId: String, status: String) {
        _restaurantId.value = restaurantId
        _customerId.value = customerId
        _status.value = status

        _tagGetAddresslist.value = true
    }

    /**
     * The repository call runs only while this LiveData has an active observer, and each trigger
     * replaces the previous source.
     */
    val lvGetAddressList = _tagGetAddresslist.switchMap {
        callGetAddressList()
    }

    private fun callGetAddressList(): LiveData<Resource<ArrayList<Address>>> =
        addressRepo.callAddressList(
            _customerId.value!!,
            _restaurantId.value!!,
            _status.value!!
        )

    private val _tagDeleteAddress = MutableLiveData<Boolean>()

    private val _id = MutableLiveData<String>()

    /**
     * Same pattern as above: the id must be stored before the tag is set, or callDeleteAddress
     * fails on !!.
     */
    fun executeDeleteAddress(id: String) {
        _id.value = id
        _tagDeleteAddress.value = true
    }

    val lvDeleteAddress = _tagDeleteAddress.switchMap {
        callDeleteAddress()
    }

    private fun callDeleteAddress(): LiveData<Resource<JSONObject>> =
        addressRepo.callDeleteAddress(_id.value!!)

}
