/*
 * Runs two server requests for this screen. Each execute method sets a trigger value, and
 * switchMap turns that trigger into a fresh repository LiveData, which the fragment observes. The
 * delete-account request reads the user id that was stored just before its trigger fired.
 */
package com.alrovik.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.json.JSONObject
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(private val homeRepo: HomeRepo) : BaseViewModel<SettingsNavigator>() {
    /**
     * The Boolean is never read, and every assignment makes switchMap start a new repository call.
     */
    private val _tagDeleteCartOnline = MutableLiveData<Boolean>()
    val lvDeleteCartOnline =
        Transformations.switchMap(_tagDeleteCartOnline) { callDeleteCartOnline() }

    private val _tagDeleteAccount = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    val lvDeleteAccount =
        Transformations.switchMap(_tagDeleteAccount) { callDeleteAccount() }

    fun executeDeleteCartOnline() {
        _tagDeleteCartOnline.value = true
    }
    private fun callDeleteCartOnline(): LiveData<Resource<JSONObject>> {
        return homeRepo.callDeleteCartOnline()
    }

    fun executeDeleteAccount(id:String) {
        // The id must be stored before the trigger is set, because callDeleteAccount reads
        // _id.value with !! when switchMap runs.
        this._id.value = id
        _tagDeleteAccount.value = true
    }
    private fun callDeleteAccount(): LiveData<Resource<JSONObject>> {
       return homeRepo.callDeleteAccount(this._id.value!!)
    }

}
