/*
 * Holds the inputs of a password change and turns each trigger into a repository request, whose
 * LiveData of Resource the fragment observes. executeChangepassword stores the user id and
 * password before setting the trigger flag, because the switchMap reads them as soon as the flag
 * changes.
 */
package com.alrovik.ui.change_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(private val profileRepo: ProfileRepo) : BaseViewModel<ChangePasswordNavigator>() {
    private val _tagChangePassword: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _userId: MutableLiveData<String> = MutableLiveData<String>()
    private val _password: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * While observed, every assignment to the flag, even true again, calls callChangePassword and
     * switches to the newly returned LiveData.
     */
    val lvChangePassword: LiveData<Resource<JSONObject>> = Transformations.switchMap(_tagChangePassword) { callChangePassword() }

    fun executeChangepassword(userId: String, password: String) {
        _userId.value = userId
        _password.value = password
        _tagChangePassword.value = true
    }

    private fun callChangePassword(): LiveData<Resource<JSONObject>> {
        // The non-null assertions assume executeChangepassword has already set both values.
        return profileRepo.callChangePassword(_userId.value!!, _password.value!!)
    }

}
