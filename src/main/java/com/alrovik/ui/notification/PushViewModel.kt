/*
 * Sends eight notification preference values to NotificationRepo and exposes the reply as
 * LiveData. executeUpdateSetting stores the values in private LiveData holders and then sets a
 * Boolean trigger. lvUpdateSetting switch-maps that trigger to callUpdateSetting, which reads the
 * holders back for the repository call. The two methods share the holders as state, so the holders
 * must be filled before the trigger fires.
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
class PushViewModel @Inject constructor(
    private val notificationRepo: NotificationRepo
) : BaseViewModel<NotificationNavigator>() {

    private val _tagUpdateSetting = MutableLiveData<Boolean>()
    /**
     * The mapping runs only while lvUpdateSetting has an active observer. Each trigger emission
     * switches it to the LiveData from a new repository call, and a previous, different source is
     * no longer forwarded.
     */
    val lvUpdateSetting = _tagUpdateSetting.switchMap {
        callUpdateSetting()
    }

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

        // This is set last because, with an observer attached, the assignment runs
        // callUpdateSetting at once. Any holder written after it would be read stale, or would
        // make its !! throw on the first call.
        _tagUpdateSetting.value = true
    }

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
