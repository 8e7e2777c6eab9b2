/*
 * Runs the address-list request for DeliverableAddresses. executeGetAddressList stores its three
 * arguments and then sets a trigger; the trigger's switchMap calls AddressRepo.callAddressList and
 * exposes the Resource stream as lvGetAddressList.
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

@HiltViewModel
class DeliverableViewModel @Inject constructor(
    private val addressRepo: AddressRepo
) : BaseViewModel<AddressNavigator>()  {

    private val _tagGetAddressList: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Each new trigger value makes switchMap drop the previous repository LiveData and start a
     * fresh call.
     */
    val lvGetAddressList: LiveData<Resource<ArrayList<Address>>> =
        _tagGetAddressList.switchMap {
            callGetAddressList()
        }

    private val _customerId: MutableLiveData<String> = MutableLiveData()
    private val _restaurantId: MutableLiveData<String> = MutableLiveData()
    private val _status: MutableLiveData<String> = MutableLiveData()


    fun executeGetAddressList(customerId: String, restaurantId: String, status: String) {
        _restaurantId.value = restaurantId
        _customerId.value = customerId
        _status.value = status
        // The trigger is set last because callGetAddressList reads the three stored values with
        // !!; setting it first would read unset values and throw.
        _tagGetAddressList.value = true
    }

    private fun callGetAddressList() =
        addressRepo.callAddressList(
            _customerId.value!!,
            _restaurantId.value!!,
            _status.value!!
        )



}
