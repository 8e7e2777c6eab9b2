/*
 * Sends login-screen requests to LoginRepo through a trigger pattern: each execute method stores
 * its inputs in private MutableLiveData, then sets a Boolean tag. A switchMap on that tag calls
 * the repo and exposes the resulting LiveData<Resource<...>> to observers. Inputs must be set
 * before the tag, because switchMap runs the call function as soon as the tag changes while it is
 * observed, and it reads the inputs with !!. Each new tag value replaces the previous source, so
 * observers see only the latest request.
 */
package com.alrovik.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.LoginRepo
import com.alrovik.ui.base.BaseViewModel
import java.util.ArrayList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(private val loginRepo: LoginRepo) :
    BaseViewModel<LoginNavigator>() {

    private val _tagUserSignIn = MutableLiveData<Boolean>()
    private val _email = MutableLiveData<String>()
    private val _password = MutableLiveData<String>()

    /**
     * The Boolean itself is ignored; setting it again, even to true, runs a new login.
     */
    val lvUserSignIN = _tagUserSignIn.switchMap {
        callUserLogin()
    }

    private val _tagSocialLogin = MutableLiveData<Boolean>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _device_id = MutableLiveData<String>()
    private val _social_id = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()


    val lvSocialSignin = _tagSocialLogin.switchMap {
        callSocialLogin()
    }

    private val _tagUserProfile = MutableLiveData<Boolean>()

    val lvUserProfile = _tagUserProfile.switchMap {
        callGetUserProfile()
    }


    private val _tagGetCartItems = MutableLiveData<Boolean>()
    private val _nopaginate = MutableLiveData<String>()

    val lvGetCartItems = _tagGetCartItems.switchMap {
        callGetCartItems()
    }

    fun executeUserSingIn(email: String, password: String) {
        // Both credentials are stored before the tag below, so callUserLogin finds them non-null.
        this._email.value = email
        this._password.value = password
        this._tagUserSignIn.value = true
    }

    private fun callUserLogin(): LiveData<Resource<UserDetails>> {
        // The !! calls hold because this is reached only through executeUserSingIn, which sets
        // both values first.
        return loginRepo.performUserLogin(
            this._email.value!!,
            this._password.value!!
        )
    }

    fun executeSocialSignIn(
        first_name: String,
        last_name: String,
        username: String,
        device_id: String,
        social_id: String
    ) {
        this._first_name.value = first_name
        this._last_name.value = last_name
        this._username.value = username
        this._device_id.value = device_id
        this._social_id.value = social_id
        // Setting the tag last starts the social login after all five inputs are in place.
        this._tagSocialLogin.value = true
    }

    private fun callSocialLogin(): LiveData<Resource<UserDetails>> {

        return loginRepo.performSocialLogin(
            this._first_name.value!!,
            this._last_name.value!!,
            this._username.value!!,
            this._device_id.value!!,
            this._social_id.value!!
        )
    }


    fun executeGetUSerProfile() {

        // Takes no inputs, so each call simply fetches the profile again.
        this._tagUserProfile.value = true
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return loginRepo.getUserProfile()
    }

    fun executeGetCartItems(nopaginate: String) {
        // The nopaginate string is handed to the repo unchanged.
        this._nopaginate.value = nopaginate
        this._tagGetCartItems.value = true
    }

    private fun callGetCartItems(): LiveData<Resource<ArrayList<FetchCartItems>>> {
        return loginRepo.getCartItems(this._nopaginate.value!!)
    }

}
