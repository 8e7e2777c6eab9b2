/*
 * Runs the profile edit screen's two server calls as LiveData streams started by triggers. Each
 * execute method sets a Boolean trigger, and switchMap answers by calling ProfileRepo and exposing
 * its LiveData<Resource<UserDetails>> through lvUpdateProfile or lvGetUserDetails. The update call
 * reads its arguments from the private LiveData fields that executeUpdateProfile fills before it
 * fires the trigger.
 */
package com.alrovik.ui.profile_edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileEditViewModel @Inject constructor(
    private val profileRepo: ProfileRepo
) : BaseViewModel<ProfileEditNavigator>() {

    /**
     * Only the act of setting this trigger matters, because callUpdateProfile ignores its value.
     */
    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    private val _phone_verify = MutableLiveData<String?>()
    /**
     * Each new trigger value drops the previous repository LiveData and switches to the one from a
     * fresh call.
     */
    val lvUpdateProfile = Transformations.switchMap(_tagUpdateProfile) {
        callUpdateProfile()
    }

    fun executeUpdateProfile(
        id: String, first_name: String, last_name: String,
        username: String,
        phone_number: String, phone_verify: String?
    ) {
        // These use the value setter, so they are stored at once and must be set on the main
        // thread, before the posted trigger reads them.
        _id.value = id
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _phone_number.value = phone_number
        _phone_verify.value = phone_verify
        // postValue delivers the trigger on a later main-thread pass, so several posts made before
        // it runs collapse into one call.
        _tagUpdateProfile.postValue(true)
    }

    /**
     * The !! operators throw if this runs before executeUpdateProfile has filled the fields, while
     * phone_verify may stay null and is passed on as it is.
     */
    private fun callUpdateProfile(): LiveData<Resource<UserDetails>> {
        return profileRepo.callUpdateProfile(
            _id.value!!,
            _first_name.value!!,
            _last_name.value!!,
            _username.value!!,
            _phone_number.value!!,
            _phone_verify.value
        )
    }

    private val _tagGetUser = MutableLiveData<Boolean>()
    val lvGetUserDetails = Transformations.switchMap(_tagGetUser) {
        callGetUserProfile()
    }

    /**
     * Every call sets the value again, even when it is already true, so each call starts a new
     * profile fetch.
     */
    fun executeGetUser() {
        this._tagGetUser.value = true
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return profileRepo.getUserProfile()
    }
}
