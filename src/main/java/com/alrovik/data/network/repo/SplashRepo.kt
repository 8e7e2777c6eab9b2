/*
 * Fetches a restaurant's details and gallery, the site settings, referrals, rewards and the user's
 * profile. Each comes as its own LiveData<Resource<T>> that runs on the IO dispatcher once
 * observed. The methods share no state and do not depend on each other, so a caller may observe
 * them in any order or together. Every method emits loading, passes its ApiHelper call to
 * BaseRepo.getResult and maps the status: LOADING re-emits loading, SUCCESS emits success with the
 * data, and any other status is logged under the method's name and emitted as error. Exceptions
 * are printed, not emitted.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * Holds no state beyond the injected ApiHelper, which it also hands to BaseRepo.
 */
class SplashRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * restaurantsId reaches getRestaurantDetailsResponse exactly as given.
     */
    fun callRestaurantsDetails(restaurantsId: String): LiveData<Resource<BusinessRestaurant>> {
        return liveData(Dispatchers.IO) {
            try {
                // Emitted before the request so an observer can show progress. On success it then
                // receives a second value, for example loading(null) followed by success(details).
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getRestaurantDetailsResponse(restaurantsId) }
                // If getResult returns LOADING, the observer sees loading twice and no final value
                // from this call.
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        // The message goes through toNonNullString both for the log line and for
                        // the error Resource, so both carry the same text.
                        Log.e("callRestaurantsDetails", "callRestaurantsDetails ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // Catching here keeps an exception from the request out of the LiveData. The
                // observer then has only the earlier loading value.
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same mapping as callRestaurantsDetails. The restaurant id goes to
     * getGalleryVideoResponse, and the answer is typed as BusinessGallery.
     */
    fun callGetGalleryVideo(restaurantsId: String): LiveData<Resource<BusinessGallery>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getGalleryVideoResponse(restaurantsId) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetGalleryVideo", "callGetGalleryVideo ${response.message.toNonNullString()}")
                        // Besides the message, the error keeps response.data and response.code, so
                        // an observer can inspect the failed answer's code.
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes no argument. The settings come from getSiteSettingsResponse through the same status
     * mapping.
     */
    fun callGetSiteSettings(): LiveData<Resource<SiteSettings>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getSiteSettingsResponse() }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetSiteSettings", "callGetSiteSettings ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes no argument and maps getReferalsResponse's result to Resource<Referral> the same way.
     */
    fun callGetReferals(): LiveData<Resource<Referral>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getReferalsResponse() }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetReferals", "callGetReferals ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun callGetRewards(): LiveData<Resource<Rewards>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getRewardsResponse() }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetRewards", "callGetRewards ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Makes the same getUserProfileResponse call as SignupRepo.getUserProfile and differs only in
     * its log tag. Each call to either method builds a new LiveData, and so its own request.
     */
    fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getUserProfileResponse() }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetUserProfile", "callGetUserProfile ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
