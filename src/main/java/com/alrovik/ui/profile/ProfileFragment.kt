/*
 * Shows the logged-in user's profile screen, or sends the user to login when no stored user
 * exists. setupUI fetches the user through the view model, and the observers in setupObserver
 * chain the follow-up work: a successful user load saves the user and requests referrals,
 * refreshes the header views and rebuilds the menu list. The profile-picture flow runs from the
 * edit click through the permission check, a camera/gallery chooser and onActivityResult, which
 * turns the result into a File and uploads it. The filePicker flag keeps onResume from reloading
 * the profile while picking is in progress. Menu clicks are routed by the item's title text to
 * navigation actions.
 */
package com.alrovik.ui.profile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.bumptech.glide.Glide
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.FileUtil
import com.alrovik.data.adapter.ProfileMenuAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ProfileMenu
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentProfileBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.saveBitmapToFile
import com.alrovik.utils.showToast
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements ProfileNavigator; getViewModel registers this fragment as the view model's navigator
 * each time it is asked for the view model.
 */
@AndroidEntryPoint(BaseFragment::class)
class ProfileFragment :
    Hilt_ProfileFragment<FragmentProfileBinding, ProfileViewModel>(), ProfileNavigator {
    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Local copy of the stored user, replaced after each successful fetch. Many members
     * dereference it with !!, so they rely on setupUI having found a stored user.
     */
    private var loggedInUser: UserDetails? = null

    /**
     * The adapter holds this same list, and setUpMenu rebuilds it in place. setAdapters must
     * therefore create the adapter before setUpMenu runs, or adapter!! throws.
     */
    private val profileMenus = ArrayList<ProfileMenu>()
    private var adapter: ProfileMenuAdapter? = null

    /**
     * Permission set used below API 33, where shared photos need the storage permissions instead
     * of READ_MEDIA_IMAGES.
     */
    private val storge_permissions = arrayOf<String>(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Set to true when picture picking starts and cleared only in the update-success branch. While
     * it is true, onResume skips the profile reload.
     */
    private var filePicker = false
    var files: ArrayList<Uri>? = null
    var fileUri: Uri? = null
    var userImageFile: File? = null

    /**
     * Absolute path of the file created for the camera to write into. The camera result branch of
     * onActivityResult reads it back.
     */
    var currentPhotoPath: String? = null
    var storge_permissions_33 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.CAMERA
    )

    /**
     * Chooses the permission set by API level. For example, on API 34 only READ_MEDIA_IMAGES and
     * CAMERA are checked and requested.
     */
    private fun requiredPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= 33) {
            storge_permissions_33
        } else {
            storge_permissions
        }
    }

    override fun getBindingVariable(): Int = BR.profileViewModel

    override fun getLayoutId(): Int = R.layout.fragment_profile

    override fun getViewModel(): ProfileViewModel {
        profileViewModel.setNavigator(this)
        return profileViewModel
    }

    /**
     * With no stored user the fragment only navigates to login, and no adapter is created. Any
     * exception, for example a failed navigation, is printed and swallowed.
     */
    override fun setupUI() {
        try {
            if (myPreferences.loggedInUserDetails == null) {
                findNavController().navigate(ProfileFragmentDirections.actionProfileToLogin())
            } else {
                loggedInUser = myPreferences.loggedInUserDetails
                fetchProfile()
                setAdapters()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the menu adapter to the shared profileMenus list, tints the loading animation, sets
     * the title and attaches the click handlers.
     */
    private fun setAdapters() {
        adapter = ProfileMenuAdapter(profileMenus, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                manageProfileClick(data)
            }
        })
        viewDataBinding!!.rvProfile.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvProfile.isNestedScrollingEnabled = false
        viewDataBinding!!.rvProfile.adapter = adapter


        // The "**" key path matches every layer of the Lottie animation, so each layer gets the
        // primary colour through an SRC_ATOP filter.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {

            PorterDuffColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.restaurant_primary),
                PorterDuff.Mode.SRC_ATOP

            )
        }

        viewDataBinding!!.tvScreenTitle.visibility = View.VISIBLE
        viewDataBinding!!.tvScreenTitle.text = "Profile"

        // With no image URL the click goes straight into picking; otherwise the user first chooses
        // between edit and remove. filePicker is set before the permission check, so returning
        // from a permission prompt does not reload the profile.
        viewDataBinding!!.llEditProfile.setOnClickListener {
            if (Validators.isNullOrEmpty(loggedInUser!!.image_url)) {
                filePicker = true
                if (checkGallaryPermission()) {
                    pickImage()
                }
            } else {
                showEditRemoveProfile()
            }
        }

        viewDataBinding!!.tvCompleteProfile.setOnClickListener {

            try {
                findNavController().navigate(ProfileFragmentDirections.actionProfileToProfileedit())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The cast sits outside the try, so data that is not a ProfileMenu throws. Titles are compared
     * case-insensitively with the labels built in setUpMenu: "Dine in History" opens order history
     * with true, and "Order History" opens it with false. A title with no matching branch does
     * nothing.
     */
    private fun manageProfileClick(data: Any?) {
        val profileMenu = data as ProfileMenu
        try {
            when {
                profileMenu.title.equals("my details", ignoreCase = true) -> {
                    findNavController().navigate(ProfileFragmentDirections.actionProfileToProfileedit())
                }
                profileMenu.title.equals("order history", ignoreCase = true) -> {
                    findNavController().navigate(ProfileFragmentDirections.actionProfileToOrderhistory(false))
                }
                profileMenu.title.equals("dine in history", ignoreCase = true) -> {
                    findNavController().navigate(ProfileFragmentDirections.actionProfileToOrderhistory(true))
                }
                profileMenu.title.equals("reservation history", ignoreCase = true) -> {
                    findNavController().navigate(ProfileFragmentDirections.actionProfileToReservationHistory())
                }
                profileMenu.title.equals("address book", ignoreCase = true) -> {
                    findNavController().navigate(ProfileFragmentDirections.actionProfileToAddressBook())
                }
                profileMenu.title.equals("rewards", ignoreCase = true) -> {
                    findNavController().navigate(ProfileFragmentDirections.actionProfileToRewards())
                }
                profileMenu.title.equals("wallet", ignoreCase = true) -> {
                    findNavController().navigate(ProfileFragmentDirections.actionProfileToWallet())
                }

                profileMenu.title.equals("credit", ignoreCase = true) -> {
                    findNavController().navigate(ProfileFragmentDirections.actionProfileToCredit())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when every required permission is already granted. Denied permissions are
     * collected, and those for which Android advises a rationale are also collected separately. If
     * any rationale is needed, a dialog explains it and ALLOW requests all denied ones; otherwise
     * the denied ones are requested directly. For example, with CAMERA granted and
     * READ_MEDIA_IMAGES never asked, only READ_MEDIA_IMAGES is requested with no dialog. Both
     * false paths rely on onRequestPermissionsResult to open the picker later.
     */
    private fun checkGallaryPermission(): Boolean {
        val deniedPermissions = ArrayList<String>()
        val rationalePermissions = ArrayList<String>()

        for (permission in requiredPermissions()) {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    permission
                ) == PackageManager.PERMISSION_DENIED
            ) {
                deniedPermissions.add(permission)
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        permission
                    )
                )
                    rationalePermissions.add(permission)
            }
        }
        // Handles Permission Explanation
        if (rationalePermissions.size > 0) {
            AlertDialog.Builder(activity)
                .setTitle("Storage permission required")
                .setMessage("To access your photo we required storage permission, Please allow to continue.")
                .setPositiveButton("ALLOW") { _, _ ->
                    requestPermissions(
                        deniedPermissions.toTypedArray(),
                        Constants.PERMISSION_CODE_STORAGE
                    )
                }
                .setNegativeButton("DENY") { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
            return false
        } else if (deniedPermissions.size > 0) {
            requestPermissions(deniedPermissions.toTypedArray(), Constants.PERMISSION_CODE_STORAGE)
            return false
        }
        return true
    }

    /**
     * The chosen row is matched by its label. The labels are Strings, so == compares them by
     * content. Camera and gallery results come back to onActivityResult under different request
     * codes.
     */
    private fun pickImage() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")

        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        builder.setItems(options) { dialog, item ->
            when {
                options[item] == "Take Photo" -> {
                    dispatchTakePictureIntent()
                }
                options[item] == "Choose from Gallery" -> {
                    val pickPhoto = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    startActivityForResult(pickPhoto, Constants.CODE_IMAGE_PICKER)
                    //open gallery
                }
                options[item] == "Cancel" -> {
                    dialog.dismiss()
                }
            }
        }
        builder.show()
    }

    /**
     * Nothing happens when no app handles ACTION_IMAGE_CAPTURE or when creating the file throws
     * IOException, which is ignored. The camera writes the full image into the file through the
     * content URI passed as EXTRA_OUTPUT.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider only accepts an authority that a provider in the app manifest
                // declares; otherwise getUriForFile throws IllegalArgumentException.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireActivity(),
                    "com.alrovik.samplekitchen.fileprovider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, Constants.CODE_CAMERA_PICKER)
            }
        }
    }

    /**
     * Creates a unique file named like JPEG_<yyyyMMdd_HHmmss>_<random digits>.jpg in the app's
     * external Pictures directory. createTempFile adds the random part, so two calls in the same
     * second still get distinct files. If the directory is null, Java falls back to its default
     * temp directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Stored as a side effect so the camera result branch knows where the photo was
            // written.
            currentPhotoPath = absolutePath
        }
    }


    /**
     * Row 0 runs the same permission-then-pick path as a first-time upload, and row 1 asks the
     * server to remove the picture.
     */
    private fun showEditRemoveProfile() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        val types = arrayOf<CharSequence>(
            "Edit profile picture",
            "Remove profile picture"
        )
        builder.setItems(types) { _, which ->
            if (which == 0) {
                filePicker = true
                if (checkGallaryPermission()) {
                    pickImage()
                }
            } else if (which == 1) {
                removeProfileImage()
            }
        }
        builder.show()
    }

    /**
     * The id is sent as text. If the user or id is null, Kotlin's toString yields "null".
     */
    private fun removeProfileImage() {
        profileViewModel.executeRemoveImage(loggedInUser?.id.toString())
    }

    private fun fetchProfile() {
        profileViewModel.executeGetUser()
    }

    /**
     * Registers four observers. A user load that succeeds triggers fetchRewards and updateViews,
     * and the referral result then calls setUpMenu again. So the menu is built twice per load, the
     * second time with the latest referral settings. The failure branches show a message and open
     * NoInternetActivity only when a message exists and the device reports no connection.
     */
    override fun setupObserver() {
        profileViewModel.lvGetUserDetails.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    // The user is saved first and then read back, so loggedInUser holds whatever
                    // the preferences store kept.
                    myPreferences.saveLoggedInUserDetails(it.data)
                    loggedInUser = myPreferences.loggedInUserDetails
                    fetchRewards()
                    updateViews()
                }
                else -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    showToast(it.message, requireActivity())
                    if (it.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                        startActivityForResult(intent, 404);
                    }
                }
            }
        }
        // During an upload the progress dialog shows and the data section is hidden. Success
        // clears filePicker and reloads the profile, which refreshes the picture and header
        // through the user observer.
        profileViewModel.lvUpdateProfile.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                            viewDataBinding!!.llData.visibility = View.GONE
                        }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            viewDataBinding!!.llData.visibility = View.VISIBLE
                        }
                    }
                    filePicker = false
                    showToast("Profile updated successfully", requireActivity())
                    fetchProfile()
                }
                else -> {
                    showToast(it.message, requireActivity())
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            viewDataBinding!!.llData.visibility = View.VISIBLE
                        }
                    }

                    if (it.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                        startActivityForResult(intent, 404);
                    }
                }
            }
        }
        // Success updates only local state: the image URL is cleared and saved, and the views are
        // redrawn with the placeholder, without reloading from the server.
        profileViewModel.lvRemoveProfileImage.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    showToast("Profile picture removed", requireActivity())
                    loggedInUser!!.image_url = null
                    myPreferences.saveLoggedInUserDetails(loggedInUser)
                    updateViews()
                }
                else -> {
                    showToast(it.message, requireActivity())
                    if (it.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                        startActivityForResult(intent, 404);
                    }
                }
            }
        }



        // The menu is rebuilt on failure too, so the fixed entries still appear. The Rewards entry
        // depends only on whatever referral is already saved.
        profileViewModel.lvGetReferral.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    myPreferences.saveReferral(it.data)
                    setUpMenu()
                }
                else -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    if (it.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                        startActivityForResult(intent, 404);
                    }
                    setUpMenu()
                }
            }
        }

    }

    private fun fetchRewards() {
        profileViewModel.executeGetReferrals()
    }

    /**
     * Fills the header from loggedInUser. For example, a percentage of 80 shows "Profile is 80%
     * completed" with the Complete Profile link visible; the link is hidden only at exactly 100.
     * Glide shows the placeholder while loading and on error. The menu is rebuilt in every case,
     * even when no user is set.
     */
    private fun updateViews() {
        if (activity != null) {
            requireActivity().runOnUiThread {
                viewDataBinding!!.llLoading.visibility = View.GONE
            }
        }

        if (loggedInUser != null) {
            viewDataBinding!!.pbTime.progress =
                CommonFunctions.getProfilePercentage(loggedInUser!!)
            viewDataBinding!!.tvUserProfilename.text =
                "Hi, " + loggedInUser!!.first_name + " " + loggedInUser!!.last_name
            viewDataBinding!!.tvProfileCompletion.text =
                "Profile is ${CommonFunctions.getProfilePercentage(loggedInUser!!)}% completed"
            viewDataBinding!!.tvCurrency.text = Application.currencySymbol +
                    Application.format(loggedInUser!!.wallet_amount)
            viewDataBinding!!.tvPoints.text =
                loggedInUser!!.total_earn_point.toString()
            if (CommonFunctions.getProfilePercentage(loggedInUser!!) == 100) {
                viewDataBinding!!.tvCompleteProfile.visibility = View.GONE
            } else {
                viewDataBinding!!.tvCompleteProfile.visibility = View.VISIBLE
            }
            if (!Validators.isNullOrEmpty(loggedInUser!!.image_url)) {
                if (activity != null) {
                    Glide.with(requireActivity())
                        .load(loggedInUser!!.image_url)
                        .placeholder(R.drawable.user_profile_image_placeholder)
                        .error(R.drawable.user_profile_image_placeholder)
                        .into(viewDataBinding!!.ivUserImage)
                }
            } else {
                viewDataBinding!!.ivUserImage.setImageResource(R.drawable.user_profile_image_placeholder)
            }
        }
        setUpMenu()
    }

    /**
     * Rebuilds the list from scratch on each call, so repeated calls never duplicate entries. The
     * order is fixed, with optional entries in their slots. For example, dine_in true,
     * restaurant_booktable "no", referral_option "YES", wallet_available "yes", wallet_payment
     * "no" and dinein_wallet_payment "yes" give My Details, Order History, Dine in History,
     * Address Book, Rewards, Wallet, Credit. The Yes checks ignore case.
     */
    private fun setUpMenu() {
        profileMenus.clear()
        profileMenus.add(ProfileMenu("My Details", R.drawable.icon_profile))
        profileMenus.add(ProfileMenu("Order History", R.drawable.icon_order_history))

        if (Application.openedRestaurantDetails != null) {
            if (Application.openedRestaurantDetails!!.dine_in) {
                profileMenus.add(ProfileMenu("Dine in History", R.drawable.icon_dinein_history))
            }
        }

        if (Application.openedRestaurantDetails != null) {
            if (Application.openedRestaurantDetails!!.restaurant_booktable.equals(
                    "yes",
                    ignoreCase = true
                )
            ) {
                profileMenus.add(ProfileMenu("Reservation History", R.drawable.icon_reservation))
            }
        }

        profileMenus.add(ProfileMenu("Address Book", R.drawable.icon_address_book))


        if (myPreferences.referral != null) {
            if (myPreferences.referral!!.referral_option.equals("yes", ignoreCase = true)) {
                profileMenus.add(ProfileMenu("Rewards", R.drawable.icon_rewards))
            }
        }

        profileMenus.add(ProfileMenu("Wallet", R.drawable.icon_wallet))


        // Credit needs an opened restaurant, stored site settings with the wallet available, and
        // either wallet payment flag on that restaurant.
        if (Application.openedRestaurantDetails != null) {
            if (myPreferences.siteSettings != null) {
                if (myPreferences.siteSettings!!.wallet_available.equals("yes", ignoreCase = true)) {
                    if (Application.openedRestaurantDetails!!.wallet_payment.equals(
                            "yes",
                            ignoreCase = true
                        ) || Application.openedRestaurantDetails!!.dinein_wallet_payment.equals(
                            "yes",
                            ignoreCase = true
                        )
                    ) {/*Show the credit module only when the restaurant's wallet payment is enabled.*/
                        profileMenus.add(ProfileMenu("Credit", R.drawable.ic_credit))
                    }
                }
            }
        }

        adapter!!.notifyDataSetChanged()
    }

    private fun updateProfile(userImageFile: File?) {
        profileViewModel.executeUpdateProfile(
            loggedInUser?.id.toString(),
            userImageFile,
            userImageFile
        )
    }

    /**
     * Handles three request codes in independent blocks; only RESULT_OK results are used. Each
     * block turns the result into a File and uploads it only if the file exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.PERMISSION_CODE_STORAGE
            && resultCode == Activity.RESULT_OK
            && data != null
        ) {

            // Expects a "SELECTED_PHOTOS" Uri list. The first Uri is resolved to a path, re-saved
            // through saveBitmapToFile, shown at once as a preview, then uploaded.
            data.apply {
                val selectionResult = getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")

                if (selectionResult != null && selectionResult.size > 0) {
                    files = ArrayList<Uri>()
                    files!!.addAll(selectionResult)
                    fileUri = files!![0]

                    userImageFile = saveBitmapToFile(File(getPath(fileUri)))
                    viewDataBinding!!.ivUserImage.setImageURI(fileUri)
                    if (userImageFile != null && userImageFile!!.exists()) {
                        updateProfile(userImageFile)
                    }
                }
            }
        }

        // A gallery pick returns a content Uri, which FileUtil.from turns into a File before the
        // upload.
        if (requestCode == Constants.CODE_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            val imageUri = data.data
            userImageFile = FileUtil.from(requireActivity(), imageUri!!)
            if (userImageFile != null && userImageFile!!.exists()) {
                updateProfile(userImageFile)
            }
        }

        // The camera has already written to currentPhotoPath. The photo is announced to the
        // gallery, decoded, saved as a scaled copy, and that copy is uploaded.
        if (requestCode == Constants.CODE_CAMERA_PICKER && resultCode == Activity.RESULT_OK) {

            FileUtil.refreshGallery(requireActivity(), currentPhotoPath)

            var myBitmap = BitmapFactory.decodeFile(currentPhotoPath)

            userImageFile = FileUtil.saveScaledPhotoToFile(activity, myBitmap, currentPhotoPath)
            if (userImageFile != null && userImageFile!!.exists()) {
                updateProfile(userImageFile)
            }
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the first row's MediaStore DATA column. It
     * returns null when the query yields no cursor and closes the cursor once the value is read.
     */
    fun getPath(uri: Uri?): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? =
            requireActivity().getContentResolver().query(uri!!, proj, null, null, null)
        if (cursor == null) return null
        val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        val s = cursor.getString(column_index)
        cursor.close()
        return s
    }

    /**
     * Reloads the profile on every resume except while a picture is being picked, so the returning
     * picker or camera does not trigger a reload.
     */
    override fun onResume() {
        super.onResume()
        if (!filePicker) {
            fetchProfile()
        }
    }


    /**
     * Re-checks each requested permission after the dialog closes. Denied permissions that still
     * allow a rationale were refused but can be asked again. Those without a rationale are treated
     * as permanently denied. If all are granted, the picker opens. If any is permanently denied, a
     * dialog offers the app settings. Otherwise, for example when CAMERA was refused once, only
     * "Permission denied" is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        try {
            if (requestCode == Constants.PERMISSION_CODE_STORAGE) {
                val deniedPermissions = ArrayList<String>()
                val rationalePermissions = ArrayList<String>()
                for (permission in permissions) {
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            permission
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                permission
                            )
                        )
                            rationalePermissions.add(permission)
                        else
                            deniedPermissions.add(permission)
                    }
                }
                // Handles POSITIVE use case: User has allowed all the permissions.
                if (deniedPermissions.size == 0 && rationalePermissions.size == 0) {
                    pickImage()
                } else {
                    // Permanently denied permissions can only be granted from the app settings
                    if (deniedPermissions.size > 0) {
                        AlertDialog.Builder(activity).setTitle("Some permissions required")
                            .setMessage("To access your photo we require storage and camera permission, Please allow to continue.")
                            .setPositiveButton("ALLOW") { _, _ ->
                                val intent = Intent()
                                // This action string is the value of
                                // Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the package:
                                // Uri opens this app's own details page, where permissions can be
                                // granted by hand.
                                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                                startActivity(intent)
                            }.setNegativeButton("DENY") { dialog, _ ->
                                dialog.dismiss()
                            }.create().show()

                    } else {
                        showToast("Permission denied", requireActivity())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Storage Error:::::", Unit.toString())
        }

    }
}
