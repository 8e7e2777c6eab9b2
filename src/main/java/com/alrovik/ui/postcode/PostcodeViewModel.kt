/*
 * Runs three repository requests (postcode search, gallery video and site settings), each started
 * by a call from the screen and delivered through its own LiveData. Each execute method stores its
 * input in a private MutableLiveData and then sets a Boolean trigger to true. The trigger's
 * switchMap then calls the matching private method, which reads the stored input and returns the
 * repository's LiveData. The input must be written before the trigger, because the switchMap reads
 * it straight away.
 */
package com.alrovik.ui.postcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.network.repo.PostcodeRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PostcodeViewModel @Inject constructor(private val postcodeRepo: PostcodeRepo): BaseViewModel<PostcodeNavigator>() {

    /**
     * Trigger only: the stored value is ignored, and each setValue(true) counts as a new request.
     */
    private val _tagSearchPostcode = MutableLiveData<Boolean>()
    private val _postcode = MutableLiveData<String>()
    /**
     * Starts the search only while this LiveData has an active observer. Each trigger switches the
     * observer to a new repository LiveData and drops the previous one.
     */
    val lvGetPostcode: LiveData<Resource<Postcode>> =
        _tagSearchPostcode.switchMap {
            callGetPostcode()
        }

    fun executeSearchPostcode(postcode: String) {
        // Set before the trigger so callGetPostcode reads this postcode and not the previous one.
        _postcode.value=postcode
        _tagSearchPostcode.value = true
    }

    private fun callGetPostcode(): LiveData<Resource<Postcode>> {
        // Works only after executeSearchPostcode has stored a postcode, since the stored value is
        // forced non-null.
        return postcodeRepo.callSearchPostcode(_postcode.value!!)
    }


    private val _tagGetGalleryVideo = MutableLiveData<Boolean>()
    private val _restaurantsId = MutableLiveData<String>()
    val lvGetGalleryVideo: LiveData<Resource<BusinessGallery>> =
        _tagGetGalleryVideo.switchMap {
            callGetGalleryVideo()
        }

    fun executeGetGalleryVideo(restaurantsId: String) {
        _restaurantsId.value = restaurantsId
        _tagGetGalleryVideo.value = true
    }

    private fun callGetGalleryVideo(): LiveData<Resource<BusinessGallery>> {
        // Reads the id stored by executeGetGalleryVideo.
        return postcodeRepo.callGetGalleryVideo(_restaurantsId.value!!)
    }


    private val _tagGetSiteSetting = MutableLiveData<Boolean>()
    val lvGetSiteSetting: LiveData<Resource<SiteSettings>> =
        _tagGetSiteSetting.switchMap {
            callGetSiteSettings()
        }

    /**
     * Needs no input, so each call only fires the trigger for a new settings request.
     */
    fun executeGetSiteSettings() {
        _tagGetSiteSetting.value = true
    }

    private fun callGetSiteSettings(): LiveData<Resource<SiteSettings>> {
        return postcodeRepo.callGetSiteSettings()
    }
}
