/*
 * Exposes three voucher calls as LiveData<Resource<T>>, each built by the private call helper. On
 * the IO dispatcher the helper emits loading and then whatever BaseRepo.getResult makes of the
 * response.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

/** The voucher list's calls: the restaurant's promo codes (with its offers), and checking one. */
class VoucherListRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    private fun <T> call(request: suspend () -> Response<T>): LiveData<Resource<T>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult(request))
        }

    fun callApplyVoucherCode(voucherCode: String, restaurantId: String, orderType: String) =
        call { apiHelper.applyVoucherCodeResponse(voucherCode, restaurantId, orderType) }

    /**
     * Reaches getAllOffersResponse with only the restaurant id.
     */
    fun callGetVouchers(restaurantId: String) = call { apiHelper.getAllOffersResponse(restaurantId) }

    /**
     * The six Strings go to getDineInVouchersResponse by position, so swapping two of them gives
     * no type error.
     */
    fun callGetDineInVouchers(
        customer_id: String,
        disabled: String,
        order_type: String,
        from_date: String,
        to_date: String,
        businessid: String
    ) = call { apiHelper.getDineInVouchersResponse(customer_id, disabled, order_type, from_date, to_date, businessid) }
}
