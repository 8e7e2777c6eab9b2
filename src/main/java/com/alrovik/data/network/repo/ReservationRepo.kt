/*
 * Table-booking requests all go through one private helper, so each public method is only the
 * ApiHelper call it makes. The helper's stream emits a bare Resource, loading first and then
 * getResult's result, on the IO dispatcher once observed.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

/** Table booking's calls: a date's slots, the customer's profile, booking a table, the bookings. */
class ReservationRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * T is inferred from the Response the lambda returns. There is no try and no status check, so
     * an error Resource is emitted as getResult gives it.
     */
    private fun <T> call(request: suspend () -> Response<T>): LiveData<Resource<T>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult(request))
        }

    /** [date] is dd-MM-yyyy. */
    fun callGetBookingTimeSlot(restaurantId: String, date: String) =
        call { apiHelper.getBookingTimeSlotsResponse(restaurantId, date) }

    /**
     * Makes the same request as LoginRepo.getUserProfile but without its try, and the result is a
     * bare Resource.
     */
    fun getUserProfile() = call { apiHelper.getUserProfileResponse() }

    /**
     * phone_verify alone may be null and is passed on as it is.
     */
    fun callUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ) = call { apiHelper.updateProfileResponse(id, first_name, last_name, username, phone_number, phone_verify) }

    /** [booking_date] is yyyy-MM-dd. */
    fun callBookTable(
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_instruction: String,
        booking_date: String,
        booking_time: String,
        type: String,
        status: String
    ) = call {
        // The map keys match the parameter names, and every value is sent as the caller's String
        // with no checks; guest_count, for one, is not parsed.
        apiHelper.bookTableResponse(
            hashMapOf(
                "customer_id" to customer_id, "restaurant_id" to restaurant_id, "booking_id" to booking_id,
                "customer_name" to customer_name, "guest_count" to guest_count, "booking_email" to booking_email,
                "booking_phone" to booking_phone, "booking_instruction" to booking_instruction,
                "booking_date" to booking_date, "booking_time" to booking_time, "type" to type, "status" to status
            )
        )
    }

    /** [period]: "upcoming" or "previous". */
    fun callGetReservations(customerId: String, restaurantId: String, period: String) =
        call { apiHelper.getReservationsResponse(customerId, restaurantId, period) }
}
