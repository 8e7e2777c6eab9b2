/*
 * Sends a token update through the repository: executeUpdateToken stores both ids, then fires a
 * trigger that makes lvUpdateFCMToken switch to a new repository call.
 */
package com.alrovik.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.network.repo.MainRepo
import com.alrovik.ui.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainActivityViewModel @Inject constructor(private val mainRepo: MainRepo) : BaseViewModel<MainActivityNavigator>() {

    private val _tagUpdateToken = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _device_id = MutableLiveData<String>()

    fun executeUpdateToken(id:String,device_id:String) {
        _id.value = id
        _device_id.value = device_id
        // Set last, so the call sees both ids; each set, even to true again, starts a new call
        // while observed.
        _tagUpdateToken.value = true
    }

    val lvUpdateFCMToken = _tagUpdateToken.switchMap {
        callUpdateToken()
    }

    private fun callUpdateToken() = mainRepo.callUpdateFCMToken(_id.value!!,_device_id.value!!)

}
