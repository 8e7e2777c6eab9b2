/*
 * Sends a user's notification settings through NotificationRepo and publishes the reply as
 * LiveData<Resource<UserDetails>>. Callers pass eight strings to executeUpdateSetting, which parks
 * them in private LiveData holders and then sets a trigger. lvUpdateSetting reacts to that trigger
 * by calling callUpdateSetting, which reads the holders into one repository request, so the
 * holders act as shared state between the two methods.
 */
package com.alrovik.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.NotificationRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SmsViewModel @Inject constructor(
    private val notificationRepo: NotificationRepo
) : BaseViewModel<NotificationNavigator>() {

    private val _tagUpdateSetting = MutableLiveData<Boolean>()
    /**
     * setValue dispatches even when the value is unchanged, so setting true again runs the request
     * again. switchMap then forwards only the newest repository LiveData and stops observing the
     * previous one.
     */
    val lvUpdateSetting = _tagUpdateSetting.switchMap {
        callUpdateSetting()
    }

    /**
     * These eight holders are never observed. They only carry the latest arguments from
     * executeUpdateSetting to callUpdateSetting.
     */
    private val _id = MutableLiveData<String>()
    private val _orderPlace = MutableLiveData<String>()
    private val _orderAccept = MutableLiveData<String>()
    private val _orderReject = MutableLiveData<String>()
    private val _orderDelivered = MutableLiveData<String>()
    private val _bookTable = MutableLiveData<String>()
    private val _bookStatus = MutableLiveData<String>()
    private val _importantUpdate = MutableLiveData<String>()

    fun executeUpdateSetting(
        id: String,
        orderPlace: String,
        orderAccept: String,
        orderReject: String,
        orderDelivered: String,
        bookTable: String,
        bookStatus: String,
        important: String
    ) {
        _id.value = id
        _orderPlace.value = orderPlace
        _orderAccept.value = orderAccept
        _orderReject.value = orderReject
        _orderDelivered.value = orderDelivered
        _bookTable.value = bookTable
        _bookStatus.value = bookStatus
        _importantUpdate.value = important

        // LiveData.setValue must run on the main thread, so this method must be called there too.
        _tagUpdateSetting.value = true
    }

    /**
     * Relies on executeUpdateSetting having run first; before that every field is null and !!
     * throws.
     */
    private fun callUpdateSetting(): LiveData<Resource<UserDetails>> {
        return notificationRepo.callUpdateSetting(
            _id.value!!,
            _orderPlace.value!!,
            _orderAccept.value!!,
            _orderReject.value!!,
            _orderDelivered.value!!,
            _bookTable.value!!,
            _bookStatus.value!!,
            _importantUpdate.value!!
        )
    }

}
