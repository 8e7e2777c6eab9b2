/*
 * Loads, updates and changes the user's profile and fetches referrals, through the same trigger
 * pattern as the other view models. Each execute method stores its inputs in MutableLiveData
 * fields and then fires a Boolean trigger. The trigger's switchMap calls a private method that
 * reads those inputs and returns the ProfileRepo LiveData shown to the screen. The profile update
 * and image removal share the _id field, so the last execute call decides which id is stored.
 */
package com.alrovik.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Referral
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class ProfileViewModel @Inject constructor(private val profileRepo: ProfileRepo) : BaseViewModel<ProfileNavigator>() {

    private val _tagGetUser = MutableLiveData<Boolean>()
    val lvGetUserDetails: LiveData<Resource<UserDetails>> =
        _tagGetUser.switchMap {

            callGetUserProfile()
        }

    fun executeGetUser() {
        _tagGetUser.value = true
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return profileRepo.getUserProfile()
    }


    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    /**
     * Shared by executeUpdateProfile and executeRemoveImage; each writes it just before firing its
     * own trigger.
     */
    private val _id = MutableLiveData<String>()
    private val _image = MutableLiveData<File>()
    private val _cover_image = MutableLiveData<File>()
    val lvUpdateProfile: LiveData<Resource<UserDetails>> =
        _tagUpdateProfile.switchMap {
            callUpdateProfile()
        }

    /**
     * Both files are stored exactly as given, including null.
     */
    fun executeUpdateProfile(id: String, image: File?, cover_image: File?) {
        // setValue writes the inputs at once, while the trigger below is posted to the main thread
        // later. So the inputs are already set when callUpdateProfile runs.
        _id.setValue(id)
        _image.setValue(image)
        _cover_image.setValue(cover_image)
        _tagUpdateProfile.postValue(true)
    }

    private fun callUpdateProfile(): LiveData<Resource<UserDetails>> {
        // Forces all three stored inputs to be non-null, so this call needs an id and both files
        // present.
        return profileRepo.callUpdateProfile(_id.value!!, _image.value!!, _cover_image.value!!)
    }


    private val _tagRemoveImage = MutableLiveData<Boolean>()
    val lvRemoveProfileImage: LiveData<Resource<JSONObject>> =
        _tagRemoveImage.switchMap {
            callRemoveProfileImage()
        }

    /**
     * Overwrites any id stored by an earlier update before the removal request reads it.
     */
    fun executeRemoveImage(id: String) {
        _id.value = id
        _tagRemoveImage.value = true
    }

    private fun callRemoveProfileImage(): LiveData<Resource<JSONObject>> {
        // Returns the server's reply as a raw JSONObject rather than a model class.
        return profileRepo.callRemoveProfileImage(_id.value!!)
    }


    private val _tagGetReferrals = MutableLiveData<Boolean>()
    val lvGetReferral: LiveData<Resource<Referral>> =
        _tagGetReferrals.switchMap {
            callGetReferrals()
        }

    /**
     * Each call fires the trigger again, so every call sends a fresh referrals request.
     */
    fun executeGetReferrals() {
        _tagGetReferrals.value = true
    }

    private fun callGetReferrals(): LiveData<Resource<Referral>> {
        return profileRepo.callGetReferals()
    }
}
