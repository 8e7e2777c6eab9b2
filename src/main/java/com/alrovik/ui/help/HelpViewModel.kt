/*
 * Gives the help screen two request streams, FAQ categories and chat counts, each driven by its
 * own Boolean trigger. The execute functions set a trigger, and switchMap turns each new trigger
 * value into a fresh HelpRepo call. The fragment observes the mapped LiveData for the results. The
 * count request also reads the customer and restaurant ids stored before its trigger.
 */
package com.alrovik.ui.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.network.repo.HelpRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HelpViewModel @Inject constructor(private val helpRepo: HelpRepo) :
    BaseViewModel<HelpNavigator>() {


    /**
     * Emits only while it is observed, because switchMap subscribes to the repo source through its
     * observer.
     */
    val lvGetHelpCategories: LiveData<Resource<ArrayList<FAQCategory>>>
    private val _tagGetHelpCategories: MutableLiveData<Boolean> = MutableLiveData()
    val lvGetAllChatCount: LiveData<Resource<ChatCountRespoce>>
    private val _tagGetAllChatCount: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Hold the ids for callGetAllChatCount, which reads them when the trigger fires.
     */
    private val _customerId: MutableLiveData<String> = MutableLiveData()
    private val _restaurantId: MutableLiveData<String> = MutableLiveData()

    fun executeHelpCategories() {
        this._tagGetHelpCategories.value = true
    }

    private fun callGetHelpCategories(): LiveData<Resource<ArrayList<FAQCategory>>> {
        return helpRepo.callGetHelpCategories()
    }
    fun executeAllChatCount(customerId: String, restaurantId: String) {
        // The ids must be set before the trigger. Setting the trigger first would run the repo
        // call while the ids are still null, and the !! in callGetAllChatCount would throw.
        this._customerId.value = customerId
        this._restaurantId.value = restaurantId
        this._tagGetAllChatCount.value = true
    }

    private fun callGetAllChatCount(): LiveData<Resource<ChatCountRespoce>> {
        // Both !! depend on executeAllChatCount having stored the ids first.
        return helpRepo.callGetAllChatCount(_customerId.value!!, _restaurantId.value!!)
    }
    init {
        // Each new trigger value, including a repeated true, starts a new repo call and drops the
        // previous source, so a later request replaces an earlier one.
        lvGetHelpCategories =
            Transformations.switchMap<Boolean, Resource<ArrayList<FAQCategory>>>(
                _tagGetHelpCategories
            ) {
                callGetHelpCategories()
            }
        lvGetAllChatCount =
            Transformations.switchMap<Boolean, Resource<ChatCountRespoce>>(
                _tagGetAllChatCount
            ) {
                callGetAllChatCount()
            }
    }
}
