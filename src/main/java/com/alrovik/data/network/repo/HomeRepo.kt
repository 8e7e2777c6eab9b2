package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class HomeRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun callDeleteCartOnline(): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.deleteCartOnlineResponse() }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callDeleteCartOnline", "callDeleteCartOnline ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun callDeleteAccount(id: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.deleteAccountResponse(id) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callDeleteAccount", "callDeleteAccount ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
