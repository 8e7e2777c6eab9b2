/*
 * Drives the address requests used when entering an address: postcode search, save, update and
 * list loading. Each one follows the same pattern: an execute method stores its inputs in
 * MutableLiveData and then sets a Boolean trigger. The trigger's switchMap calls AddressRepo and
 * exposes the Resource result. Postcode search and list loading set values synchronously, while
 * save and update use postValue, so their inputs are applied later on the main thread in the order
 * posted.
 */
package com.alrovik.ui.address_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.repo.AddressRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewAddressViewModel @Inject constructor(
    private val addressRepo: AddressRepo
) : BaseViewModel<AddressNavigator>()  {

    private val _tagSearchPostcode: MutableLiveData<Boolean> = MutableLiveData()
    private val _postcode: MutableLiveData<String> = MutableLiveData()

    val lvGetPostcode: LiveData<Resource<Postcode>> = _tagSearchPostcode.switchMap {
        callGetPostcode()
    }


    /**
     * Setting .value must happen on the main thread; the postcode is stored before the trigger so
     * the !! in callGetPostcode finds it.
     */
    fun executeSearchPostcode(postcode: String) {
        this._postcode.value = postcode
        _tagSearchPostcode.value = true
    }

    private fun callGetPostcode() = addressRepo.callSearchPostcode(
        _postcode.value!!
    )


    private val _tagSaveAddress: MutableLiveData<Boolean> = MutableLiveData()

    private val _params = MutableLiveData<HashMap<String, String?>>()

    val lvSaveAddress: LiveData<Resource<Address>> =
        _tagSaveAddress.switchMap {
            callSaveAddress()
        }

    /**
     * Both writes are deferred to the main thread in posting order. _params is therefore set
     * before the trigger fires, and callSaveAddress sees it.
     */
    fun executeSaveAddress(gernrateParams: java.util.HashMap<String, String?>) {
        _params.postValue(gernrateParams)
        _tagSaveAddress.postValue(true)
    }

    private fun callSaveAddress() = addressRepo.callSaveAddress(_params.value!!)



    private val _tagUpdateAddress: MutableLiveData<Boolean> = MutableLiveData()
    private val _addressId = MutableLiveData<String>()
    private val _updateParams = MutableLiveData<HashMap<String, String?>>()

    val lvUpdateAddress: LiveData<Resource<Address>> = _tagUpdateAddress.switchMap {
        callUpdateAddress()
    }

    /**
     * The three posts are applied in order on the main thread, so the id and params are both set
     * by the time the trigger's switchMap runs callUpdateAddress.
     */
    fun executeUpdateAddress(addressId: String, gernrateParams: java.util.HashMap<String, String?>) {
        _addressId.postValue(addressId)
        _updateParams.postValue(gernrateParams)
        _tagUpdateAddress.postValue(true)
    }

    private fun callUpdateAddress() =
        addressRepo.callUpdateAddress(_addressId.value!!, _updateParams.value!!)


    private val _tagGetAddresslist: MutableLiveData<Boolean> = MutableLiveData()
    val lvGetAddressList: LiveData<Resource<ArrayList<Address>>> =
        _tagGetAddresslist.switchMap {
            callGetAddressList()
        }

    private val _customerId: MutableLiveData<String> = MutableLiveData()
    private val _restaurantId: MutableLiveData<String> = MutableLiveData()
    private val _status: MutableLiveData<String> = MutableLiveData()


    /**
     * This is the same list request as in DeliverableViewModel; the trigger is set last so
     * callGetAddressList finds all three values.
     */
    fun executeGetAddressList(customerId: String, restaurantId: String, status: String) {
        _restaurantId.value = restaurantId
        _customerId.value = customerId
        _status.value = status
        _tagGetAddresslist.value = true
    }

    private fun callGetAddressList() =
        addressRepo.callAddressList(
            _customerId.value!!,
            _restaurantId.value!!,
            _status.value!!
        )



}
