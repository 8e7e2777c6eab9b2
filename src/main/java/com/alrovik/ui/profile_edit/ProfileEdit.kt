/*
 * Lets the signed-in user edit first name, last name and phone number, with the email shown
 * read-only, and shows whether the email and phone are verified. setupUI reads the fromAuth
 * argument and the stored user, fills the fields through updateViews, then attaches text watchers
 * that enable the update button only while isFilledData passes. Tapping update runs isValid and
 * then updateProfile, whose answer arrives on lvUpdateProfile; a stored successful save is
 * followed by fetchProfile, whose answer on lvGetUserDetails is stored again and redrawn.
 * Verification screens report back through the "phone_email_verify" fragment result, and a local
 * "phone_update" broadcast, registered in onResume, also triggers fetchProfile. loggedInUser is
 * the shared copy of the stored user that updateViews, isFilledData and the click handlers read.
 */
package com.alrovik.ui.profile_edit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController

import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentProfileEditBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.alrovik.utils.Validators

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

@AndroidEntryPoint(BaseFragment::class)
class ProfileEdit :
    Hilt_ProfileEdit<FragmentProfileEditBinding, ProfileEditViewModel>(), ProfileEditNavigator {

    /**
     * Scoped to the fragment through viewModels, so it outlives a view rebuilt after returning
     * from a verification screen, and its LiveData can then hand an earlier answer to the new
     * observers.
     */
    private val editViewModel by viewModels<ProfileEditViewModel>()
    /**
     * Read from the "fromAuth" argument in setupUI; when true the verification labels are hidden,
     * and a successful save may lead straight on to phone verification.
     */
    private var fromAuth: Boolean = false
    /**
     * Holds "phone" or "email" for the verification bottom sheet, set just before navigating
     * there.
     */
    var type: String? = null
    /**
     * In this class it is only read, by isFilledData, which enables the update button only while
     * it is null.
     */
    var userImageFile: File? = null
    /**
     * Created in setupUI; the null checks in onResume and onDestroy skip registration and removal
     * if setupUI has not run.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Set by updateProfile before each request and cleared by the SUCCESS handler, so at most one
     * success is acted on per save.
     */
    private var saving = false
    override fun getViewModel(): ProfileEditViewModel {
        // Registers this fragment, which implements ProfileEditNavigator, as the navigator each
        // time the view model is handed out.
        editViewModel.setNavigator(this)
        return editViewModel
    }
    override fun getLayoutId(): Int = R.layout.fragment_profile_edit
    /**
     * Copy of myPreferences.loggedInUserDetails, reloaded after each stored save or fetch; the !!
     * reads below throw if it is null.
     */
    private var loggedInUser: UserDetails? = null
    override fun getBindingVariable(): Int = BR.editViewModel

    override fun setupUI() {
        // requireArguments throws if the fragment has no arguments; a bundle without the key gives
        // false.
        fromAuth = requireArguments().getBoolean("fromAuth")
        loggedInUser = myPreferences.loggedInUserDetails
        // The email cannot be edited here, although isValid still checks its format.
        viewDataBinding!!.etEmail.isEnabled = false
        // updateViews runs before addListeners, so its setText calls do not fire the watchers on
        // the first fill; it sets the button state itself instead.
        updateViews()
        addListeners()
        // Listener is tied to viewLifecycleOwner, so it is dropped when the view is destroyed and
        // added again by the next setupUI.
        getResult()
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                fetchProfile()
            }
        }
    }

    /**
     * Listens on the activity's fragment manager, where the verification screens post their
     * "phone_email_verify" result; only a result with "verified" true reloads the profile.
     */
    private fun getResult() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "phone_email_verify",
            viewLifecycleOwner
        ) { _, result ->
            if (result.getBoolean("verified") == true) {
                fetchProfile()
            }
        }
    }

    private fun addListeners() {
        // All three editable fields recompute the button state on every change; the email field
        // has no watcher because it is disabled.
        viewDataBinding!!.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                viewDataBinding!!.btnUpdate.isEnabled = isFilledData()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        viewDataBinding!!.etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                viewDataBinding!!.btnUpdate.isEnabled = isFilledData()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        viewDataBinding!!.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewDataBinding!!.btnUpdate.isEnabled = isFilledData()

            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun updateViews() {
        // With no stored user nothing is filled and the fields keep whatever they held.
        loggedInUser?.run {
            // Names are filled only when both are present; if either is empty, both fields are
            // left as they were.
            if (!Validators.isNullOrEmpty(first_name)) {
                if (!Validators.isNullOrEmpty(last_name)) {
                    viewDataBinding!!.etFirstName.setText(first_name)
                    viewDataBinding!!.etLastName.setText(last_name)
                }
            }
            viewDataBinding!!.etEmail.setText(username)
            viewDataBinding!!.etPhone.setText(phone_number)
            // Moves each cursor to the end of the filled text.
            viewDataBinding!!.etFirstName.setSelection(viewDataBinding!!.etFirstName.getText().length)
            viewDataBinding!!.etLastName.setSelection(viewDataBinding!!.etLastName.getText().length)
            viewDataBinding!!.etPhone.setSelection(viewDataBinding!!.etPhone.getText().length)
            // Needed here because the watchers are not yet attached on the first call, and setText
            // alone would leave the button state stale.
            viewDataBinding!!.btnUpdate.isEnabled = isFilledData()
            // A non-empty social_id hides the change-password link.
            if (!Validators.isNullOrEmpty(social_id)) {
                viewDataBinding!!.tvChangePassword.visibility = View.GONE
            } else {
                viewDataBinding!!.tvChangePassword.visibility = View.VISIBLE
            }
            if (!fromAuth) {
                // The check ignores case, so "FALSE" shows red "Not Verified" while "true" or any
                // other value shows green "Verified".
                if (email_verify.equals("false", ignoreCase = true)) {
                    viewDataBinding!!.tvVerifyEmail.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.red
                        )
                    )
                    viewDataBinding!!.tvVerifyEmail.text = "Not Verified"
                } else {
                    viewDataBinding!!.tvVerifyEmail.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    viewDataBinding!!.tvVerifyEmail.text = "Verified"
                }
                if (phone_verify.equals("false", ignoreCase = true)) {
                    viewDataBinding!!.tvVerifyPhone.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.red
                        )
                    )
                    viewDataBinding!!.tvVerifyPhone.text = "Not Verified"
                } else {
                    viewDataBinding!!.tvVerifyPhone.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    viewDataBinding!!.tvVerifyPhone.text = "Verified"
                }
            } else {
                // INVISIBLE keeps the labels' space in the layout while hiding them.
                viewDataBinding!!.tvVerifyPhone.visibility = View.INVISIBLE
                viewDataBinding!!.tvVerifyEmail.visibility = View.INVISIBLE
                // Overrides the social_id choice above, so the link is always hidden when coming
                // from the auth flow.
                viewDataBinding!!.tvChangePassword.visibility = View.GONE
            }
        }
    }

    /**
     * Each check returns false at the first failure, in order: empty names, empty phone or phone
     * length outside 8 to 13, empty email, all four fields unchanged, and finally a non-null
     * userImageFile.
     */
    private fun isFilledData(): Boolean {
        if (Validators.isNullOrEmpty(viewDataBinding!!.etFirstName.text.toString())) {
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etLastName.text.toString()))
            return false
        if (Validators.isNullOrEmpty(viewDataBinding!!.etPhone.text.toString()))
            return false
        else {
            // Length counts untrimmed characters, so "1234567" (7) fails while "12345678" (8) and
            // a 13-digit number pass.
            if (viewDataBinding!!.etPhone.text.toString().length < 8 || viewDataBinding!!.etPhone.text.toString().length > 13) {
                return false
            }
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etEmail.text.toString()))
            return false
        // Nothing changed compared to the stored user details
        if (viewDataBinding!!.etFirstName.getText().toString() == loggedInUser!!.first_name
            && viewDataBinding!!.etLastName.getText().toString() == loggedInUser!!.last_name
            && viewDataBinding!!.etPhone.getText().toString() == loggedInUser!!.phone_number
            && viewDataBinding!!.etEmail.getText().toString() == loggedInUser!!.username
        )
            return false
        // Reached only when some field differs from the stored user, so the button is enabled only
        // while userImageFile is null.
        return userImageFile == null
    }

    override fun setupObserver() {
        // Both observers use the fragment rather than viewLifecycleOwner as lifecycle owner.
        editViewModel.lvUpdateProfile.observe(this@ProfileEdit) { pageDataResource ->
            when (pageDataResource.status) {

                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    // A view made again (back from verification) is handed the last answer once
                    // more: only the answer to a save of this screen is acted on.
                    if (!saving) return@observe
                    saving = false
                    showToast("Your details have been updated", requireActivity())
                    // The saved response replaces the stored user before the fresh fetch, so the
                    // screen matches the server even if that fetch fails.
                    myPreferences.saveLoggedInUserDetails(pageDataResource.data)
                    loggedInUser = myPreferences.loggedInUserDetails
                    fetchProfile()
                    if (fromAuth) {
                        // From the auth flow, with signup_verify "1" and phone_verify "false", the
                        // user is sent on to phone verification; any other combination stays here.
                        if (myPreferences.siteSettings!!.signup_verify.equals("1", true)) {
                            if (myPreferences.loggedInUserDetails!!.phone_verify.equals(
                                    "false",
                                    true
                                )
                            ) {
                                // A navigation failure is printed and swallowed, leaving the user
                                // on this screen.
                                try {
                                    findNavController().navigate(
                                        ProfileEditDirections.profileEditToPhoneVerify(
                                            loggedInUser!!.id, loggedInUser!!.first_name!!,
                                            loggedInUser!!.last_name!!, loggedInUser!!.username!!,
                                            loggedInUser!!.phone_number!!, "phone", false
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    // Error and any other status show the server message without clearing saving.
                    showToast(pageDataResource.message, requireActivity())
                }
                else -> {
                    showToast(pageDataResource.message, requireActivity())
                }
            }
        }

        editViewModel.lvGetUserDetails.observe(this@ProfileEdit) { pageDataResource ->
            when (pageDataResource.status) {

                Status.LOADING -> {
                    // Guards on activity so a late answer after detaching does not call
                    // requireActivity, which would throw.
                    if (activity != null) requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    }
                    // A failure while storing or redrawing is printed rather than crashing the
                    // screen.
                    try {
                        myPreferences.saveLoggedInUserDetails(pageDataResource.data)
                        loggedInUser = myPreferences.loggedInUserDetails
                        updateViews()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    showToast(pageDataResource.message, requireActivity())
                    if (activity != null) requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
                else -> {
                }
            }
        }

    }

    private fun fetchProfile() {
        // The answer arrives asynchronously on lvGetUserDetails, which stores and redraws it.
        editViewModel.executeGetUser()
    }

    private fun verifyPhone() {

    }

    override fun verifyPhoneClick() {
        // Only an unverified phone ("false", any case) opens the bottom sheet; otherwise the tap
        // does nothing.
        if (loggedInUser!!.phone_verify.equals("false", true)) {
            type = "phone"
            try {
                findNavController().navigate(
                    ProfileEditDirections.profileEditToVerifyBottomsheet(
                        loggedInUser!!.id, loggedInUser!!.first_name!!,
                        loggedInUser!!.last_name!!, loggedInUser!!.username!!, loggedInUser!!.phone_number!!, type!!, false
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun verifyEmailClick() {
        // Same flow as verifyPhoneClick, with type "email" and email_verify as the gate.
        if (loggedInUser!!.email_verify.equals("false", true)) {
            type = "email"
            try {
                findNavController().navigate(
                    ProfileEditDirections.profileEditToVerifyBottomsheet(
                        loggedInUser!!.id, loggedInUser!!.first_name!!,
                        loggedInUser!!.last_name!!, loggedInUser!!.username!!, loggedInUser!!.phone_number!!, type!!, false
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun btnUpdateClick() {
        // Hides the keyboard for each field, since any of them may hold focus.
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etFirstName)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etLastName)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPhone)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etEmail)
        if (isValid()) {
            updateProfile()
        }
    }

    private fun updateProfile() {
        // Must be set before the request so the SUCCESS branch of lvUpdateProfile treats the
        // answer as this save's.
        saving = true
        // The last argument depends on whether the phone number differs from the stored one. A
        // changed number sends "0", and an unchanged one sends an empty string. The comparison
        // ignores case; a number entered where none was stored counts as changed.
        if (!loggedInUser?.phone_number.equals(viewDataBinding!!.etPhone.text.toString(), true))
            editViewModel.executeUpdateProfile(
                loggedInUser!!.id.toString(),
                viewDataBinding!!.etFirstName.text.toString(),
                viewDataBinding!!.etLastName.text.toString(),
                viewDataBinding!!.etEmail.text.toString(),
                viewDataBinding!!.etPhone.text.toString(), "0"
            )
        else
            editViewModel.executeUpdateProfile(
                loggedInUser!!.id.toString(),
                viewDataBinding!!.etFirstName.text.toString(),
                viewDataBinding!!.etLastName.text.toString(),
                viewDataBinding!!.etEmail.text.toString(),
                viewDataBinding!!.etPhone.text.toString(), ""
            )

    }

    override fun btnChangePasswordClick() {
        // Passes the user id as text and true to the change-password screen; a navigation failure
        // is only printed.
        try {
            findNavController().navigate(
                ProfileEditDirections.profileEditToChangePassword(
                    loggedInUser!!.id.toString(),
                    true
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks trimmed text, shows the error on the first failing field and focuses it.
     */
    private fun isValid(): Boolean {
        if (Validators.isNullOrEmpty(viewDataBinding!!.etFirstName.text.toString().trim())) {
            viewDataBinding!!.etFirstName.error = "Please enter first name"
            viewDataBinding!!.etFirstName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etLastName.text.toString().trim())) {
            viewDataBinding!!.etLastName.error = "Please enter last name"
            viewDataBinding!!.etLastName.requestFocus()
            return false
        }
        // An empty phone passes here, although isFilledData keeps the button disabled in that
        // case.
        if (!Validators.isNullOrEmpty(viewDataBinding!!.etPhone.text.toString().trim()))
            // Trimming makes this stricter than isFilledData: " 1234567 " is 9 characters
            // untrimmed and enables the button, but 7 once trimmed, so this rejects it.
            if (viewDataBinding!!.etPhone.text.toString().trim().length < 8 || viewDataBinding!!.etPhone.text.toString().trim().length > 13) {
                viewDataBinding!!.etPhone.error = "Please enter valid phone number "
                viewDataBinding!!.etPhone.requestFocus()
                return false
            }
        // Whatever Validators.isEmail rejects, including an empty field, gets the same message.
        if (!Validators.isEmail(viewDataBinding!!.etEmail.text.toString().trim())) {
            viewDataBinding!!.etEmail.error = "Please enter email address"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Registers on every resume, for the "phone_update" action sent through
        // LocalBroadcastManager.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(broadcastReceiver!!, IntentFilter("phone_update"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal happens in onDestroy, so the receiver stays registered while the fragment is
        // paused or its view is gone.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver!!)
        }
    }
}
