/*
 * Runs the server calls for phone and email verification: sending an OTP, updating the profile,
 * verifying a phone OTP, requesting a password reset and verifying an email OTP. Each execute
 * method writes its arguments into MutableLiveData fields and sets a Boolean tag. switchMap on
 * that tag then invokes a private call method that reads those fields and returns the repository's
 * LiveData through an lv property. Some fields are shared between flows, so a later execute call
 * can overwrite values another flow still reads.
 */
package com.alrovik.ui.phone_email_verify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class PhoneOrEmailViewModel @Inject constructor(val profileRepo: ProfileRepo)
    : BaseViewModel<PhoneOrEmailNavigator>() {

    private val _tagSendOtp = MutableLiveData<Boolean>()
    /**
     * A new observer of lvSendOtp receives the last Resource again, because LiveData delivers its
     * current value when observation starts.
     */
    val lvSendOtp = Transformations.switchMap(_tagSendOtp) { callSendOtp() }

    fun executeSendOtp() {
        _tagSendOtp.value = true
    }

    private fun callSendOtp(): LiveData<Resource<JSONObject>> {
        return profileRepo.callSendOtp()
    }

    /* Update profile */
    private val _tagUpdateProfile = MutableLiveData<Boolean>()

    private val _id = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    private val _phone_verify = MutableLiveData<String>()
    val lvUpdateProfile = Transformations.switchMap(_tagUpdateProfile) { callUpdateProfile() }

    fun executeUpdateProfile(
        id: String, first_name: String, last_name: String, username: String,
        phone_number: String, phone_verify: String?
    ) {
        // _id written here is also read by callVerifyOtp and callVerifyEmailOtp.
        _id.value = id
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _phone_number.value = phone_number
        _phone_verify.value = phone_verify
        // Posting means callUpdateProfile runs on a later main-thread pass. It reads whatever the
        // fields hold then, including an _id or _username written meanwhile by other execute
        // methods.
        _tagUpdateProfile.postValue(true)
    }

    /**
     * phone_verify can be stored as null by executeUpdateProfile and is passed on as it is.
     */
    private fun callUpdateProfile(): LiveData<Resource<UserDetails>> {
        return profileRepo.callUpdateProfile(_id.value!!, _first_name.value!!, _last_name.value!!,
            _username.value!!, _phone_number.value!!, _phone_verify.value)
    }

    /*Verify Otp*/
    private val _tagVerifyOtp = MutableLiveData<Boolean>()

    private val _type = MutableLiveData<String>()
    private val _otp = MutableLiveData<String>()

    val lvVerifyOtp = Transformations.switchMap(_tagVerifyOtp) { callVerifyOtp() }

    fun executeVerifyOtp(id: String, type: String, otp: String) {
        // The tag is set synchronously, so while lvVerifyOtp is observed, callVerifyOtp reads this
        // id at once, before any other execute call can change it.
        _id.value = id
        _type.value = type
        _otp.value = otp

        _tagVerifyOtp.value = true
    }

    private fun callVerifyOtp(): LiveData<Resource<JSONObject>> {
        return profileRepo.callVerifyOtp(_id.value!!, _type.value!!, _otp.value!!)
    }

    /*Forget Password*/

    val _tagForgotPassword = MutableLiveData<Boolean>()

    /**
     * _tagForgotPassword is public, so code outside the class can also set it and trigger
     * callForgetPassword with whatever _username holds.
     */
    val lvForgotPassword = Transformations.switchMap(_tagForgotPassword) { callForgetPassword() }

    fun executeForgetPassword(username: String) {
        // _username is shared with executeUpdateProfile, so this request uses whichever of the two
        // methods wrote the username last.
        _username.value = username
        _tagForgotPassword.value = true
    }

    private fun callForgetPassword(): LiveData<Resource<UserDetails>> {
        return profileRepo.callForgetPassword(_username.value!!)
    }


    val _tagVerifyEmailOtp = MutableLiveData<Boolean>()

    private val _verify_type = MutableLiveData<String>()
    private val _email_otp = MutableLiveData<String>()

    val lvVerifyEmailOtp = Transformations.switchMap(_tagVerifyEmailOtp) { callVerifyEmailOtp() }

    fun executeVerifyEmailOtp(id: String, verify_type: String, email_otp: String) {
        _id.value = id
        _verify_type.value = verify_type
        _email_otp.value = email_otp

        _tagVerifyEmailOtp.value = true
    }

    private fun callVerifyEmailOtp(): LiveData<Resource<UserDetails>> {
        // The email flow keeps its own type and otp fields apart from _type and _otp, so the two
        // verifications never overwrite each other's codes; only _id is shared.
        return profileRepo.callVerifyEmailOtp(_id.value!!, _verify_type.value!!, _email_otp.value!!)
    }
}
