/*
 * Runs the start-up screen. It shows a tinted loading animation, reads remote config, and then
 * walks a chain of requests: restaurant details, then gallery and video, then site settings, and
 * finally the user profile. Each request is started through SplashViewModel, and its result
 * arrives in a LiveData observer that saves the data to MyPreferences and starts the next step.
 * The observers share MyPreferences as state, and checkPostCodeAndOpenMainActivity reads it to
 * choose the first destination. That destination is maintenance, update, welcome, login, postcode,
 * profile edit or home.
 */
package com.alrovik.ui.splash

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.ButtonStates
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.databinding.FragmentSplashBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class Splash : Hilt_Splash<FragmentSplashBinding, SplashViewModel>(), SplashNavigator {


    /**
     * Injected store shared by every observer below; routing decisions read only what earlier
     * steps saved here.
     */
    @Inject
    override lateinit var myPreferences: MyPreferences

    /**
     * View model scoped to this fragment, so the LiveData observed below survives configuration
     * changes.
     */
    private val splashViewModel: SplashViewModel by viewModels()

    /**
     * Cleared at each gallery success, so the saved list holds only entries from the latest
     * response.
     */
    var restaurantGallery = ArrayList<RestaurantGallery>()

    /**
     * Layout variable through which the base class binds the view model into fragment_splash.
     */
    override fun getBindingVariable(): Int {
        return BR.splashViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_splash
    }

    /**
     * The navigator is attached each time the base asks for the view model, so view model
     * callbacks can reach this fragment.
     */
    override fun getViewModel(): SplashViewModel {

        splashViewModel.setNavigator(this)

        return splashViewModel
    }

    /**
     * The animation tint is set up before any request starts, so the loading indicator shows in
     * the restaurant colour from the first LOADING state.
     */
    override fun setupUI() {
        setUpLottiAnimation()
        readFirebaseConfig()
    }

    /**
     * With the fetch interval set to 0, every call asks the server and ignores any cached values;
     * the fetched values are activated at once, so the getters read them.
     */
    private fun readFirebaseConfig(){
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    Log.e("is_in_maintenance",remoteConfig.getBoolean("is_in_maintenance").toString())
                    Log.e("app_verion_individual",remoteConfig.getDouble("app_verion_individual").toString())

                    // Only a true maintenance flag leads to the Maintenance screen; a false flag
                    // or a failed fetch both go on to restaurant details, so a config outage never
                    // blocks start-up.
                    if (remoteConfig.getBoolean("is_in_maintenance")){

                        if (remoteConfig.getBoolean("is_in_maintenance")){
                            findNavController().navigate(SplashDirections.actionSplashToMaintenance())
                        } else  {
                            getRestaurantsDetails()
                        }
                    }else{
                        getRestaurantsDetails()
                    }
                } else {
                    getRestaurantsDetails()
                }
            }
    }

    override fun setupObserver() {

        // Every observer first hides the animation on any emission and shows it again only for
        // LOADING, so it is visible only while a request is in flight.
        splashViewModel.lvGetGalleryVideo.observe(this, Observer { it1 ->

            viewDataBinding!!.loadingAnim.visibility = View.GONE

            when(it1.status){
                Status.LOADING ->{
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                Status.SUCCESS ->{
                    viewDataBinding!!.loadingAnim.visibility = View.GONE
                    restaurantGallery.clear()
                    val buttonStates = ButtonStates().also {
                        // Visibility flags are stored as the strings "Show" or "Hide" for later
                        // screens to read.
                        it.gallery = if(it1.data!!.gallery_image_visible) "Show" else "Hide"
                        it.video = if(it1.data!!.gallery_video_visible) "Show" else "Hide"
                    }

                    myPreferences.saveButtonStates(buttonStates)
                    // Example: a reported version of 13.0 is above 12.0, so the update screen
                    // opens; 12.0 or lower goes on to site settings.
                    val isActive = it1.data!!.android_restaurant_app_version > 12.0.toFloat()

                    // Images are added only when the flag is set and the list is present; entries
                    // without a URL are skipped.
                    if(it1.data!!.gallery_image_visible && it1.data!!.images != null){
                        it1.data!!.images!!.let { images ->

                            for (image in images){
                                val imageUrl = image.image_url
                                if (imageUrl != null){
                                    val galleryData = RestaurantGallery(false, imageUrl)
                                    restaurantGallery.add(galleryData)
                                    // The list is saved after each add, so the stored gallery
                                    // always matches what has been collected so far, with images
                                    // first and videos after.
                                    myPreferences.saveGallery(restaurantGallery)
                                }
                            }
                        }
                    }

                    // Videos are appended to the same list with the video marker set true, after
                    // any images.
                    if(it1.data!!.gallery_video_visible && it1.data!!.videos != null){
                        it1.data!!.videos!!.let { videos ->

                            for (video in videos){
                                val videoLink = video.link
                                if (videoLink != null){
                                    val galleryData = RestaurantGallery(true, videoLink)
                                    restaurantGallery.add(galleryData)
                                    myPreferences.saveGallery(restaurantGallery)
                                }
                            }
                        }
                    }

                    if (isActive){
                        showUpdateVersion()
                    }else{
                        fetchSiteSettings()
                    }
                }
                // On a gallery error the toast is shown and, if offline, the no-internet screen
                // opens; in either case start-up still goes on to site settings.
                Status.ERROR ->{

                    showToast(it1.message ,requireActivity())
                    if (!CommonFunctions.isConnected(requireActivity()))
                        startActivityForResult(Intent(requireActivity(), NoInternetActivity::class.java), 404)

                    fetchSiteSettings()
                }

                else -> {}
            }

        })

        splashViewModel.lvGetSiteSetting.observe(this, Observer {

            viewDataBinding!!.loadingAnim.visibility = View.GONE

            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {

                    // After the settings are saved, referrals and rewards are requested without
                    // waiting for them; their observers only store results, so navigation does not
                    // depend on them.
                    myPreferences.saveSiteSettings(it.data)

                    fetchReferrals()
                    fetchRewards()

                    handleNavigation()

                }
                Status.ERROR -> {

                    Log.e("Referrals Errors:::", it.message.toString())
                    // Offline opens the no-internet screen; online with nothing stored leaves the
                    // splash waiting.
                    if (!CommonFunctions.isConnected(requireActivity()))
                        startActivityForResult(Intent(requireActivity(), NoInternetActivity::class.java),
                            404)
                    // Online, start-up goes on with the site settings stored at an earlier start.
                    else if (myPreferences.siteSettings != null)
                        handleNavigation()
                }
                else -> {}
            }

        })

        splashViewModel.lvGetReferral.observe(this, Observer {

            viewDataBinding!!.loadingAnim.visibility = View.GONE

            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                // The else branch below covers ERROR and any other status, and acts only when a
                // message is present.
                Status.SUCCESS -> {

                    myPreferences.saveReferral(it.data)
                    Log.e("Referral Responcee:::::", Gson().toJson(myPreferences.referral))
                }
                else -> {
                    it.message?.let { it1 ->
                        Log.e("Referral Error:::::", it1)
                        if (!CommonFunctions.isConnected(requireActivity()))
                            startActivityForResult(Intent(requireActivity(),
                                NoInternetActivity::class.java), 404)
                    }
                }
            }

        })

        splashViewModel.lvGetRewards.observe(this, Observer {

            viewDataBinding!!.loadingAnim.visibility = View.GONE

            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                // Like referrals, a reward result is only stored and logged; nothing here changes
                // the route.
                Status.SUCCESS -> {

                    myPreferences.saveRewardPoint(it.data)
                    Log.e("Rewards Responcee:::::", Gson().toJson(it.data))
                }
                else -> {
                    it.message?.let { it1 ->
                        Log.e("Referral Error:::::", it1)
                        if (!CommonFunctions.isConnected(requireActivity()))
                            startActivityForResult(Intent(requireActivity(),
                                NoInternetActivity::class.java), 404)
                    }
                }
            }

        })

        splashViewModel.lvGetUserDetails.observe(this, Observer {

            viewDataBinding!!.loadingAnim.visibility = View.GONE

            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {

                    // A fresh profile replaces the stored one before routing, so the name checks
                    // use current data.
                    myPreferences.saveLoggedInUserDetails(it.data)
                    checkPostCodeAndOpenMainActivity()

                }
                else -> {
                    // A failure without a message does nothing, leaving the splash on screen.
                    if(it.message != null)
                        if (!CommonFunctions.isConnected(requireActivity()))
                            startActivityForResult(Intent(requireActivity(), NoInternetActivity::class.java), 404)
                        // Online, routing goes on with the stored user.
                        else
                            checkPostCodeAndOpenMainActivity()
                }
            }

        })

        splashViewModel.lvGetRestaurantsDetails.observe(this, Observer {

            viewDataBinding!!.loadingAnim.visibility = View.GONE
            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {

                    // A success carrying no data triggers nothing further.
                    if (it.data != null) {

                        myPreferences.saveCurrentRestaurant(it.data!!)

                        // A first run goes to Welcome; later runs request gallery and video next.
                        // Any exception from navigate is dropped, so the splash stays shown.
                        if (!myPreferences.isWelcomed) {
                            try {
                                findNavController().navigate(SplashDirections.actionSplashToWelcome())
                            } catch (e: Exception) { }
                        } else {
                            authenticateRestaurant()
                        }
                    }

                }
                else -> {
                    showToast(it.message ,requireActivity())
                    // A restaurant stored at an earlier start lets routing go on; without one,
                    // only being offline opens the no-internet screen, and otherwise only the
                    // toast appears.
                    if (myPreferences.currentRestaurantDetail != null)
                        handleNavigation()
                    else if (!CommonFunctions.isConnected(requireActivity()))
                        startActivityForResult(
                            Intent(
                                requireActivity(),
                                NoInternetActivity::class.java
                            ), 404
                        )

                }
            }

        })

    }

    /**
     * Any navigation exception is ignored, leaving the user on the splash.
     */
    private fun showUpdateVersion(){
        try {
            findNavController().navigate(SplashDirections.actionSplashToUpdateApp())
        }catch (e:Exception){

        }
    }
    /**
     * With no stored user there is no profile to refresh, so routing runs at once; otherwise the
     * profile is fetched first and its observer routes.
     */
    private fun handleNavigation() {
        if(myPreferences.loggedInUserDetails == null)
            checkPostCodeAndOpenMainActivity()
        else
            fetchProfile()
    }

    private fun fetchProfile() {
        splashViewModel.executeGetUser()
    }

    /**
     * Decides the first screen from stored state: no restaurant means fetch it, no user means
     * Login, a missing postcode for delivery means Postcode, an empty name means ProfileEdit, and
     * otherwise Home.
     */
    private fun checkPostCodeAndOpenMainActivity() {
        try {
            // Without a stored restaurant, the request re-enters the restaurant observer, which
            // can pass through Welcome or the gallery chain again before routing.
            if (myPreferences.currentRestaurantDetail != null) {
                if (myPreferences.loggedInUserDetails != null) {
                    // Example: not skipped, delivery "YES" (matched ignoring case), no stored
                    // postcode, so all three tests fail and Postcode opens; delivery "no" skips
                    // the postcode screen.
                    if (myPreferences.isPostcodeSkipped || myPreferences.currentRestaurantDetail!!.restaurant_delivery
                            .equals("yes", true).not() || myPreferences.currentPostcode != null
                    ) {
                        if (myPreferences.isLoginSkipped || myPreferences.loggedInUserDetails != null) {

                           // An empty first or last name opens ProfileEdit with the flag true and
                           // returns, so Home is reached only with both names filled in.
                           if (myPreferences.loggedInUserDetails != null && Validators.isNullOrEmpty(myPreferences.loggedInUserDetails!!.first_name)) {
                                findNavController().navigate(
                                    SplashDirections.actionSplashToProfileEdit(
                                        true,
                                    )
                                )
                                return
                            }
                            if (myPreferences.loggedInUserDetails != null && Validators.isNullOrEmpty(
                                    myPreferences.loggedInUserDetails!!.last_name
                                )
                            ) {
                                findNavController().navigate(
                                    SplashDirections.actionSplashToProfileEdit(
                                        true,
                                    )
                                )
                                return
                            }

                            findNavController().navigate(SplashDirections.actionSplashToHome())
                        }
                    } else {
                        try {
                            findNavController().navigate(SplashDirections.actionSplashToPostcode())
                        } catch (e: Exception) { }
                    }
                } else {
                    try {
                        findNavController().navigate(SplashDirections.actionSplashToLogin())
                    } catch (e: Exception) { }
                }
            } else {
                fetchRestaurant()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fetchRestaurant() {
        // Issues the same request as getRestaurantsDetails, with the restaurant id turned into a
        // non-null string.
        splashViewModel.executeGetRestaurantsDetails(Application.RESTAURANT_ID.toNonNullString())
    }

    private fun fetchReferrals() {
        splashViewModel.executeGetReferrals()
    }

    private fun fetchRewards() {
        splashViewModel.executeGetRewards()
    }

    private fun fetchSiteSettings() {
        splashViewModel.executeGetSiteSettings()
    }

    private fun authenticateRestaurant() {
        // Despite its name, this starts the gallery and video request, whose success leads on to
        // the version check and site settings.
        splashViewModel.executeGetGalleryVideo(Application.RESTAURANT_ID.toNonNullString())
    }

    private fun getRestaurantsDetails() {
        splashViewModel.executeGetRestaurantsDetails(Application.RESTAURANT_ID.toNonNullString())
    }

    private fun setUpLottiAnimation(){
        // The KeyPath "**" matches every layer, so the whole animation is recoloured.
        viewDataBinding!!.loadingAnim.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            // SRC_ATOP replaces each layer's colour with restaurant_primary but keeps its alpha,
            // so shapes and transparency stay as drawn.
            PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.restaurant_primary),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

}
