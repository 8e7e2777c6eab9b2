/*
 * Drives three voucher requests through the repository. Each execute method stores its arguments
 * in private MutableLiveData fields and then sets a Boolean trigger. The matching switchMap reacts
 * by calling a private call method, which reads the stored values and returns the repository's
 * LiveData. The screen observes the three public lv results. The restaurant id and order type
 * fields are shared between requests, so the latest execute call decides their values.
 */
package com.alrovik.ui.voucher_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.network.repo.VoucherListRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class VoucherListViewModel @Inject constructor(private val voucherListRepo: VoucherListRepo) :
    BaseViewModel<VoucherListNavigator>() {


    /**
     * Acts only as a trigger and its value is ignored; every assignment of true, even a repeat,
     * starts a new request.
     */
    private val _tagApplyVoucherCode = MutableLiveData<Boolean>()

    private val _voucher_code = MutableLiveData<String>()
    private val _order_type = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()



    /**
     * switchMap drops the previous repository LiveData when it gets a new one, so only the latest
     * apply request reaches observers.
     */
    val lvApplyVoucherCode: LiveData<Resource<RestaurantVoucher>> =
        Transformations.switchMap(_tagApplyVoucherCode) {
           callApplyVoucherCode()
        }


    // for voucherlist
    private val _tagGetVouchers = MutableLiveData<Boolean>()
    val lvGetVouchers: LiveData<Resource<AllOffers>> =
        Transformations.switchMap(_tagGetVouchers) {
            callGetAllOffer()
        }

    // for Dineinvouchers
    private val _tagGetDineInVoucher = MutableLiveData<Boolean>()

    private val _customer_id = MutableLiveData<String>()
    private val _disabled = MutableLiveData<String>()
    private val _from_date = MutableLiveData<String>()
    private val _to_date = MutableLiveData<String>()
    private val _businessid = MutableLiveData<String>()

    val lvGetDineInVouchers: LiveData<Resource<DineinVoucherListResponce>> =
        Transformations.switchMap(_tagGetDineInVoucher) {
           callGetDineInVoucher()
        }


    fun executeApplyVoucherCode( voucher_code: String,resturant_id: String, order_type: String) {

        _voucher_code.value = voucher_code
        _restaurantId.value = resturant_id
        _order_type.value = order_type
        // This is set last so that callApplyVoucherCode finds all three arguments filled, because
        // its !! reads would throw on an unset value.
        _tagApplyVoucherCode.value = true

    }
    private fun callApplyVoucherCode(): LiveData<Resource<RestaurantVoucher>> {
        return voucherListRepo.callApplyVoucherCode(
            _voucher_code.value!!,
            _restaurantId.value!!,
            _order_type.value!!
        )
    }


    fun executeGetAllOffer(restauarnt_id: String) {
        // This also overwrites the restaurant id that callApplyVoucherCode reads.
        _restaurantId.value = restauarnt_id
        _tagGetVouchers.value = true
    }
    private fun callGetAllOffer(): LiveData<Resource<AllOffers>> {
        return voucherListRepo.callGetVouchers(
            _restaurantId.value!!,
        )
    }


    fun executeDineInVoucherList(
        customer_id: String,
        disabled: String,
        order_type: String,
        from_date: String,
        to_date: String,
        businessid: String
    ) {
        _customer_id.value = customer_id
        _disabled.value = disabled
        // The dine-in request shares this order type field with the apply-voucher request.
        _order_type.value = order_type
        _from_date.value = from_date
        _to_date.value = to_date
        _businessid.value = businessid
        _tagGetDineInVoucher.value = true
    }
    private fun callGetDineInVoucher(): LiveData<Resource<DineinVoucherListResponce>> {
        return voucherListRepo.callGetDineInVouchers(
            _customer_id.value!!,
            _disabled.value!!,
            _order_type.value!!,
            _from_date.value!!,
            _to_date.value!!,
            _businessid.value!!
        )
    }

}
