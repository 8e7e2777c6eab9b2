/*
 * Feeds the postcode screen with LiveData streams of Resource values. Each of the three methods
 * builds its own liveData block on the IO dispatcher. Once observed, the block emits loading, runs
 * an ApiHelper call through BaseRepo's getResult, and emits success or an error by the returned
 * status. The methods share nothing but apiHelper. The postcode look-up and gallery calls make the
 * same requests as the HomeRepo and InfoRepo methods of the same names.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/** The postcode screen's calls: look a postcode up, and the gallery and site settings. */
class PostcodeRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Example: a SUCCESS result gives loading then success(postcode); a LOADING result gives
     * loading twice; any other status gives loading then an error with the message, data and code.
     */
    fun callSearchPostcode(postcode: String): LiveData<Resource<Postcode>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // The lambda is run inside getResult, which builds the Resource read by the when
                // below.
                val response = getResult { apiHelper.searchPostcodeResponse(postcode) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callSearchPostcode", "callSearchPostcode ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // An exception is only printed, and nothing else is emitted after the loading
                // value.
                e.printStackTrace()
            }
        }
    }

    /**
     * restaurantsId goes unchanged to the gallery request.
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

    /**
     * Takes no arguments; the settings come back as one SiteSettings value.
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
                        // The log tag is the method name, matching the other methods here.
                        Log.e("callGetSiteSettings", "callGetSiteSettings ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
