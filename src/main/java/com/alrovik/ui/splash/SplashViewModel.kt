/*
 * Exposes six independent splash-time requests. Each one has a trigger flag, an execute method
 * that sets it, and a LiveData that switchMaps the trigger to a SplashRepo call. The
 * restaurant-details and gallery requests first store a restaurant ID, which their switchMap block
 * reads back with !!, so that ID must be set before the trigger fires. Because every request has
 * its own trigger, firing one never refetches another, and calling an execute method again repeats
 * only that request.
 */
package com.alrovik.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.SplashRepo
import com.alrovik.ui.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(private val splashRepo: SplashRepo) :
    BaseViewModel<SplashNavigator>() {

    private val _tagGetRestaurantsDetails = MutableLiveData<Boolean>()
    /**
     * Kept apart from _galleryRestaurantsId, so the details and gallery requests can use different
     * IDs without overwriting each other.
     */
    private val _restaurantsId = MutableLiveData<String>()
    fun executeGetRestaurantsDetails(restaurantsId: String) {
        _restaurantsId.value = restaurantsId
        // The ID is stored first because, while lvGetRestaurantsDetails is observed, setting the
        // trigger runs callRestaurantsDetails at once.
        _tagGetRestaurantsDetails.value = true
    }

    private fun callRestaurantsDetails(): LiveData<Resource<BusinessRestaurant>> {
        return splashRepo.callRestaurantsDetails(
            _restaurantsId.value!!
        )
    }

    val lvGetRestaurantsDetails: LiveData<Resource<BusinessRestaurant>> =
        _tagGetRestaurantsDetails.switchMap { callRestaurantsDetails() }

    private val _tagGetGalleryVideo = MutableLiveData<Boolean>()
    private val _galleryRestaurantsId = MutableLiveData<String>()
    fun executeGetGalleryVideo(restaurantsId: String) {
        _galleryRestaurantsId.value = restaurantsId
        _tagGetGalleryVideo.value = true
    }

    private fun callGetGalleryVideo(): LiveData<Resource<BusinessGallery>> {
        return splashRepo.callGetGalleryVideo(
            _galleryRestaurantsId.value!!
        )
    }

    /**
     * Observers get only the Resource from the latest gallery call, because a repeated trigger
     * stops updates from the previous request's LiveData.
     */
    val lvGetGalleryVideo: LiveData<Resource<BusinessGallery>> =
        _tagGetGalleryVideo.switchMap { callGetGalleryVideo() }

    /**
     * The requests from here on need no stored input, so setting the trigger alone starts the
     * repository call.
     */
    private val _tagGetSiteSetting = MutableLiveData<Boolean>()
    fun executeGetSiteSettings() {
        _tagGetSiteSetting.value = true
    }

    private fun callGetSiteSettings(): LiveData<Resource<SiteSettings>> {
        return splashRepo.callGetSiteSettings()
    }

    val lvGetSiteSetting: LiveData<Resource<SiteSettings>> =
        _tagGetSiteSetting.switchMap { callGetSiteSettings() }

    private val _tagGetReferrals = MutableLiveData<Boolean>()
    fun executeGetReferrals() {
        _tagGetReferrals.value = true
    }

    private fun callGetReferrals(): LiveData<Resource<Referral>> {
        return splashRepo.callGetReferals()
    }

    val lvGetReferral: LiveData<Resource<Referral>> = _tagGetReferrals.switchMap {
        callGetReferrals()
    }

    private val _tagGetRewards = MutableLiveData<Boolean>()
    fun executeGetRewards() {
        _tagGetRewards.value = true
    }

    private fun callGetRewards(): LiveData<Resource<Rewards>> {
        return splashRepo.callGetRewards()
    }

    val lvGetRewards: LiveData<Resource<Rewards>> = _tagGetRewards.switchMap {
        callGetRewards()
    }

    private val _tagGetUser = MutableLiveData<Boolean>()
    fun executeGetUser() {
        _tagGetUser.value = true
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return splashRepo.callGetUserProfile()
    }

    val lvGetUserDetails: LiveData<Resource<UserDetails>> = _tagGetUser.switchMap {
        callGetUserProfile()
    }
}
