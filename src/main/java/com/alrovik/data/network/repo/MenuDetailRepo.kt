/*
 * Fetches one menu item by id and gives it as a LiveData of Resource<Menu>: loading, then success
 * or an error, from the status that BaseRepo's getResult returns.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Menu
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/** The menu-item sheet's call: one item with its sizes and add-on groups. */
class MenuDetailRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Each call makes a new stream and a new request once observed. Example: a SUCCESS result
     * gives loading then success(menu); an error keeps the message, data and code; an exception is
     * printed and leaves loading.
     */
    fun callGetMenuItemDetails(menuItemId: String): LiveData<Resource<Menu>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getMenuItemDetailsResponse(menuItemId) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetMenuItemDetails", "callGetMenuItemDetails ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
