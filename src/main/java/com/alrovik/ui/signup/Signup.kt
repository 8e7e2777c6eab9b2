/*
 * Runs sign-up as a chain of two requests. The binding calls onSignUpClicked through
 * SignupNavigator. When isValid passes, it sends the form to SignupViewModel. A successful sign-up
 * saves the returned user and starts the profile fetch. A successful profile fetch saves again and
 * calls openNext, which reads preferences to pick the next screen. Both observers share the
 * progress dialog: each shows it while loading and dismisses it on success or error.
 */
package com.alrovik.ui.signup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentSignupBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/**
 * Creates an account with every field SignupViewModel takes, then, as login does, fetches the
 * profile and applies the gates: names missing → My Details (fromAuth); the site's signup_verify
 * "1" with an unverified phone → phone verification (fromAuth); otherwise postcode or home.
 */
@AndroidEntryPoint(BaseFragment::class)
class Signup : Hilt_Signup<FragmentSignupBinding, SignupViewModel>(), SignupNavigator {

    private val signupViewModel by viewModels<SignupViewModel>()

    override fun getBindingVariable(): Int = BR.signupViewModel

    override fun getLayoutId(): Int = R.layout.fragment_signup

    override fun getViewModel(): SignupViewModel {
        signupViewModel.setNavigator(this)
        return signupViewModel
    }

    override fun setupUI() {
    }

    override fun setupObserver() {
        signupViewModel.lvUserSignUp.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The keyboard is hidden only after the account exists, so it stays open while
                    // the user fixes an error.
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPassword)
                    // The sign-up result is stored first. It is replaced below by the fuller
                    // profile once that loads.
                    myPreferences.saveLoggedInUserDetails(it.data)
                    signupViewModel.executeGetUSerProfile()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }

        signupViewModel.lvUserProfile.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // openNext reads the user from preferences, so this save must come before it.
                    myPreferences.saveLoggedInUserDetails(it.data)
                    openNext()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    private fun openNext() {
        // Relies on the save just made. It throws if nothing was stored.
        val user = myPreferences.loggedInUserDetails!!
        try {
            // The gates are checked in order, and the first match decides. Missing names win over
            // verification, and verification wins over postcode.
            if (Validators.isNullOrEmpty(user.first_name) || Validators.isNullOrEmpty(user.last_name)) {
                findNavController().navigate(SignupDirections.actionSignupToProfileEdit(true))
            } else if (myPreferences.siteSettings?.signup_verify.equals("1")
                && user.phone_verify.equals("false", true)
            ) {
                findNavController().navigate(
                    SignupDirections.actionSignupToPhoneEmailVerify(
                        user.id, user.first_name!!, user.last_name!!, user.username!!,
                        user.phone_number.toNonNullString(), "phone", true
                    )
                )
            } else if (myPreferences.currentPostcode == null) {
                // Only a stored postcode counts here. Without one, the postcode screen opens even
                // after a sign-up.
                findNavController().navigate(SignupDirections.actionSignupToPostcode())
            } else {
                findNavController().navigate(SignupDirections.actionSignupToHome())
            }
        } catch (e: Exception) {
            // Any exception is only printed, so the user stays on this screen.
            e.printStackTrace()
        }
    }

    override fun onSignUpClicked() {
        if (isValid) {
            // Every field except the password is trimmed before sending.
            signupViewModel.executeUserSingUp(
                viewDataBinding!!.etEmail.text.toString().trim(),
                viewDataBinding!!.etPassword.text.toString(),
                viewDataBinding!!.etFirstName.text.toString().trim(),
                viewDataBinding!!.etLastName.text.toString().trim(),
                viewDataBinding!!.etPhone.text.toString().trim(),
                viewDataBinding!!.etReferralCode.text.toString().trim(),
                myPreferences.deviceId()
            )
        }
    }

    override fun onSignInClicked() {
        // Returns to whichever screen opened sign-up rather than navigating to a new login.
        findNavController().popBackStack()
    }

    private val isValid: Boolean
        get() {
            val b = viewDataBinding!!
            val phone = b.etPhone.text.toString().trim()
            // The rules are tried in order, and only the first failure is reported. When none
            // fails, the getter returns true straight from the else branch.
            val error = when {
                Validators.isNullOrEmpty(b.etFirstName.text.toString()) -> b.etFirstName to "Please enter first name"
                Validators.isNullOrEmpty(b.etLastName.text.toString()) -> b.etLastName to "Please enter last name"
                Validators.isNullOrEmpty(b.etEmail.text.toString()) -> b.etEmail to "Please enter email"
                !Validators.isEmail(b.etEmail.text.toString()) -> b.etEmail to "Please enter valid email"
                phone.isEmpty() -> b.etPhone to "Please enter phone number"
                // The length is counted after trimming: 7 characters is rejected, while 8 to 13
                // passes, with no check on the characters themselves.
                phone.length < 8 || phone.length > 13 -> b.etPhone to "Please enter valid phone number"
                Validators.isNullOrEmpty(b.etPassword.text.toString()) -> b.etPassword to "Please enter password"
                else -> return true
            }
            // The failing field shows the message and takes focus, so the user lands on it.
            error.first.error = error.second
            error.first.requestFocus()
            return false
        }
}
