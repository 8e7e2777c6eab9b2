/*
 * Turns a sign-up form submission and a profile request into observable repository results.
 * executeUserSingUp writes each form value into its own LiveData and then sets a trigger flag.
 * lvUserSignUp switchMaps that trigger to a performUserSignUp call, which reads those stored
 * values, so the values have to be written before the trigger. The profile request uses the same
 * trigger pattern but has no inputs.
 */
package com.alrovik.ui.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.SignupRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.toNonNullString

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SignupViewModel @Inject constructor(private val signupRepo: SignupRepo) :
    BaseViewModel<SignupNavigator>() {
    /**
     * Used only as a trigger: its Boolean is never read. Each set, even to the same true, makes
     * lvUserSignUp call performUserSignUp again.
     */
    private val _tagUserSignUp = MutableLiveData<Boolean>()
    private val _email = MutableLiveData<String>()
    private val _password = MutableLiveData<String>()
    private val _firstname = MutableLiveData<String>()
    private val _lastname = MutableLiveData<String>()
    private val _phonenumber = MutableLiveData<String>()
    private val _refferdeby = MutableLiveData<String>()
    private val _deviceid = MutableLiveData<String?>()

    fun executeUserSingUp(
        email: String,
        password: String,
        firstname: String,
        lastname: String,
        phonenumber: String,
        refferedby: String,
        deviceid: String?
    ) {
        _email.value = email
        _password.value = password
        _firstname.value = firstname
        _lastname.value = lastname
        _phonenumber.value = phonenumber
        _refferdeby.value = refferedby
        _deviceid.value = deviceid
        // Set last because, while lvUserSignUp is observed, this assignment runs performUserSignUp
        // straight away, and that call reads every field set above.
        _tagUserSignUp.value = true
    }

    /**
     * Every field but deviceid is read with !!, so this must only run after executeUserSingUp has
     * set them all. A null deviceid passed there is sent as an empty one.
     */
    private fun performUserSignUp(): LiveData<Resource<UserDetails>> {
        return signupRepo.performUserSignup(
            _email.value!!,
            _password.value!!,
            _firstname.value!!,
            _lastname.value!!,
            _phonenumber.value!!,
            _refferdeby.value!!,
            _deviceid.value.toNonNullString()
        )
    }

    /**
     * Follows only the LiveData from the latest performUserSignUp call, so a repeated sign-up
     * stops forwarding results from the earlier attempt.
     */
    val lvUserSignUp: LiveData<Resource<UserDetails>> =
        _tagUserSignUp.switchMap { performUserSignUp() }

    /**
     * This is a separate trigger, so fetching the profile never re-sends the sign-up, and each
     * executeGetUSerProfile call queries signupRepo.getUserProfile again.
     */
    private val _tagUserProfile = MutableLiveData<Boolean>()
    fun executeGetUSerProfile() {
        _tagUserProfile.value = true
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return signupRepo.getUserProfile()
    }

    val lvUserProfile: LiveData<Resource<UserDetails>> =
        _tagUserProfile.switchMap { callGetUserProfile() }

}
