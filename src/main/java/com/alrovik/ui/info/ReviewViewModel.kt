/*
 * Starts the review and gallery requests through InfoRepo and exposes their results as LiveData.
 * Each execute call first stores its arguments in private LiveData and then sets a trigger flag.
 * switchMap reacts to that flag and calls the repository with the stored arguments, so the
 * arguments must be set before the flag. A request only runs while its result LiveData has an
 * active observer.
 */
package com.alrovik.ui.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Review
import com.alrovik.data.network.repo.InfoRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReviewViewModel @Inject constructor(private val infoRepo: InfoRepo) :
    BaseViewModel<InfoNavigator>() {

    private val _tagGetReviews = MutableLiveData<Boolean>()
    private val _restaurant = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    private val _tagGetGalleryVideo = MutableLiveData<Boolean>()
    private val _restaurantsId = MutableLiveData<String>()

    /**
     * Each value set on the trigger starts a new repository call and drops the previous source.
     * Setting true again still fires, because setValue notifies observers even when the value is
     * unchanged.
     */
    val lvGetReview: LiveData<Resource<ArrayList<Review>>> =
        Transformations.switchMap(_tagGetReviews) {
            callGetReviews()
        }

    val lvGetGalleryVideo: LiveData<Resource<BusinessGallery>> =
        Transformations.switchMap(_tagGetGalleryVideo) {
            callGetGalleryVideo()
        }


    /**
     * Assigns the arguments before the trigger, because switchMap reads them when the flag
     * changes. setValue must be called on the main thread.
     */
    fun executeGetReview(restaurant: String, nopaginate: String) {
        _restaurant.value = restaurant
        _nopaginate.value = nopaginate
        _tagGetReviews.value = true
    }

    private fun callGetReviews(): LiveData<Resource<ArrayList<Review>>> {
        // The !! reads hold only because this runs from the trigger, which executeGetReview sets
        // after filling both values.
        return infoRepo.callGetReviews(_restaurant.value!!, _nopaginate.value!!)
    }

    /**
     * Works the same way as executeGetReview, with one id stored before the gallery trigger.
     */
    fun executeGetGalleryVideo(restaurantsId: String) {
        _restaurantsId.value = restaurantsId
        _tagGetGalleryVideo.value = true
    }

    private fun callGetGalleryVideo(): LiveData<Resource<BusinessGallery>> {
        return infoRepo.callGetGalleryVideo(_restaurantsId.value!!)
    }
}
