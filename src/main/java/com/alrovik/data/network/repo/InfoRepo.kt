/*
 * Gives the Info tabs LiveData streams of Resource values from two ApiHelper requests. Each method
 * builds a new liveData block on the IO dispatcher. Once observed, the block emits loading, runs
 * its call through BaseRepo's getResult and emits one more value chosen by the status. The two
 * methods share no state.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Review
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/** The Info tabs' calls: the restaurant's reviews, and its gallery. */
class InfoRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * restaurant and nopaginate are passed unchanged. A SUCCESS result gives loading then the list
     * of Review. Any status other than LOADING or SUCCESS gives loading then an error with the
     * message, data and code.
     */
    fun callGetReviews(restaurant: String, nopaginate: String): LiveData<Resource<ArrayList<Review>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // The lambda is run by getResult, which turns the response into the Resource read
                // below.
                val response = getResult { apiHelper.getReviewsResponse(restaurant, nopaginate) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetReviews", "callGetReviews ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // An exception is only printed, so the stream stops at loading.
                e.printStackTrace()
            }
        }
    }

    /**
     * Same steps as callGetReviews, for one BusinessGallery of restaurantsId.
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
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
