/*
 * Verifies a customer's phone number or email with a one-time code. In forgot-password mode it
 * instead sends a code to an entered email, checks it, and moves on to changing the password.
 * setupUI reads the fragment arguments into fields, picks which layout section to show, and in the
 * normal mode requests a code straight away. Click handlers call the view model, and setupObserver
 * reacts to its results: it toggles the progress dialog, reveals the code entry section, starts a
 * 30-second countdown, and finally publishes a fragment result or navigates. The fields type,
 * customerPhone, updatedNumber and id carry state from one of these steps to the next.
 */
package com.alrovik.ui.verify_phone_email_bottomsheet

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.BottomsheetVerifyPhoneEmailBinding
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.ui.phone_email_verify.PhoneOrEmailNavigator
import com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel
import com.alrovik.utils.showToast
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException

/**
 * Hilt generates the Hilt_ superclass on top of BaseBottomSheetFragment. This sheet also
 * implements PhoneOrEmailNavigator and registers itself as the navigator in getViewModel.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class PhoneEmailVerificationBottomsheet : Hilt_PhoneEmailVerificationBottomsheet<BottomsheetVerifyPhoneEmailBinding, PhoneOrEmailViewModel>(),
    PhoneOrEmailNavigator {

    /**
     * Compared without case, and the checks are not uniform. updateViews and btnVerifyClick test
     * for "email" and treat anything else, including null, as phone. isValid, btnSendOtpClick and
     * the observers test for exactly "phone". A successful profile update forces it to "phone".
     */
    private var type: String? = null
    /**
     * Holds the number the current code belongs to. Comparing the field text against it is how
     * edits to the number are detected, and it is replaced by the saved number after a profile
     * update.
     */
    private var customerPhone: String? = null
    private var customerEmail: String? = null
    private var first_name: String? = null
    private var last_name: String? = null
    private var username: String? = null
    /**
     * Stays 0 when the "customer_id" argument is absent, because getInt defaults to 0. It is sent
     * as a string for both verification and profile update.
     */
    private var customerId: Int = 0
    private var fromForgotPassword: Boolean = false
    /**
     * Filled in only by a successful forgot-password response. It must be set before the email
     * verify button is used, because verifyEmailOtp unwraps it with !!.
     */
    private var id: String? = null
    /**
     * Holds the phone number returned by the profile update. tvResendClick falls back to it when
     * the field differs from customerPhone.
     */
    private var updatedNumber: String? = null
    /**
     * viewModels() scopes the view model to this fragment, so it lives as long as the sheet.
     */
    val verifyViewModel: PhoneOrEmailViewModel by viewModels()
    override fun getLayoutId(): Int {
        return R.layout.bottomsheet_verify_phone_email
    }

    override fun getBindingVariable(): Int {
        return BR.verifyViewModel
    }

    /**
     * Sets this sheet as the navigator on every call before returning the view model.
     */
    override fun getViewModel(): PhoneOrEmailViewModel {
        verifyViewModel.setNavigator(this)
        return verifyViewModel
    }

    /**
     * requireArguments throws when the sheet has no arguments bundle. Missing keys yield null
     * strings, 0 or false.
     */
    override fun setupUI() {
        first_name = requireArguments().getString("first_name")
        last_name = requireArguments().getString("last_name")
        username = requireArguments().getString("username")
        customerId = requireArguments().getInt("customer_id")
        customerPhone = requireArguments().getString("customer_phone")
        customerEmail = requireArguments().getString("customer_email")
        type = requireArguments().getString("type")
        fromForgotPassword = requireArguments().getBoolean("fromForgotPassword")

        // Resend starts disabled. The countdown later toggles btnSend, not this view.
        viewDataBinding!!.tvResendOtp.isEnabled = false

        // Forgot-password mode shows only the email section and skips updateViews, so no code is
        // requested automatically.
        if (fromForgotPassword) {
            viewDataBinding!!.tvTitile.text = "Verify Email"
            viewDataBinding!!.llOther.visibility = View.GONE
            viewDataBinding!!.llForgotPassword.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.llOther.visibility = View.VISIBLE
            viewDataBinding!!.llForgotPassword.visibility = View.GONE

            updateViews()
        }

        setListernes()

    }

    private fun setListernes() {
        viewDataBinding!!.btnVerify.setOnClickListener {
            btnVerifyClick()
        }

        viewDataBinding!!.btnSend.setOnClickListener {
            btnSendOtpClick()
        }

        // Calls sendOtp directly. Unlike tvResendClick, it neither clears the code field nor falls
        // back to updatedNumber.
        viewDataBinding!!.tvResendOtp.setOnClickListener {
            sendOtp()
        }

        // Checks run in order, empty first and then format. The first failure sets the error and
        // focuses the field.
        viewDataBinding!!.btnSendEmailOtp.setOnClickListener {
            if (viewDataBinding!!.etForgotEmail.text.toString().trim() == "") {
                viewDataBinding!!.etForgotEmail.error = "Please enter email"
                viewDataBinding!!.etForgotEmail.requestFocus()
            } else if(!Validators.isEmail(viewDataBinding!!.etForgotEmail.text.toString().trim())){
                viewDataBinding!!.etForgotEmail.error = "Please enter valid email"
                viewDataBinding!!.etForgotEmail.requestFocus()
            } else {
                forgotPasswordSendOtp(viewDataBinding!!.etForgotEmail.text.toString())
            }
        }

        // Passes the id stored by the forgot-password success handler.
        viewDataBinding!!.btnEmailVerify.setOnClickListener {
            verifyEmailOtp(viewDataBinding!!.etEmailOtp.text.toString(), id)
        }

    }

    private fun forgotPasswordSendOtp(email: String) {
        verifyViewModel.executeForgetPassword(email)
    }

    /**
     * With a null or empty type nothing is changed and no code is sent. Email mode fills the field
     * with username and disables it. Phone mode limits the field to 13 characters, allows a signed
     * number and shows customerPhone. Either mode then requests a code.
     */
    private fun updateViews() {
        if (!Validators.isNullOrEmpty(type)) {
            if (type.equals("email", ignoreCase =true)) {
                viewDataBinding!!.etPhoneNumber.setText(username)
                viewDataBinding!!.tvTitile.text = "Verify Email"
                viewDataBinding!!.tvLabel.text = "Email"
                viewDataBinding!!.etPhoneNumber.hint = "Email"
                viewDataBinding!!.etPhoneNumber.inputType =
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                viewDataBinding!!.tvInfo.text = "A verification code will be sent to this email"
                viewDataBinding!!.etPhoneNumber.isEnabled = false
            } else {
                // The 13-character limit matches the upper bound of the 8 to 13 length check in
                // isValid.
                viewDataBinding!!.etPhoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
                viewDataBinding!!.etPhoneNumber.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                viewDataBinding!!.tvInfo.text =
                    "A verification code will be sent to this phone number"
                viewDataBinding!!.etPhoneNumber.setText(customerPhone)
                viewDataBinding!!.etPhoneNumber.hint = "Phone number"
                viewDataBinding!!.tvTitile.text = "Verify Phone Number"
                viewDataBinding!!.tvLabel.text = "Phone number"
            }
            sendOtp()
        }

    }

    private fun sendOtp() {
        verifyViewModel.executeSendOtp()
    }

    /**
     * Each observer uses the fragment itself as lifecycle owner, so updates stop while the sheet
     * is not active.
     */
    override fun setupObserver() {
        verifyViewModel.lvSendOtp.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    // The activity check avoids requireActivity throwing once the sheet is
                    // detached. progressDialog comes from the base class.
                    if (activity != null) requireActivity().runOnUiThread { progressDialog!!.show() }
                }
                // On success the keyboard is hidden, the code section is revealed, Send is
                // disabled and the countdown starts. The countdown re-enables Send after 30
                // seconds.
                Status.SUCCESS -> {
                    if (activity != null) requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPhoneNumber)
                    try {
                        showToast("otp send successfully!", requireActivity())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (activity != null)
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.llAfterOtpSend.visibility = View.VISIBLE
                            viewDataBinding!!.btnSend.isEnabled = false
                            if (type.equals("phone", ignoreCase =true)) {
                                viewDataBinding!!.tvInfo.text =
                                    "A verification code has been sent to this phone number"
                            } else {
                                viewDataBinding!!.tvInfo.text =
                                    "A verification code has been sent to this email"
                            }
                            startTimer()
                        }
                }
                else -> {
                    // This branch handles ERROR and any other non-loading status. The no-internet
                    // screen opens only when there is a message and the device is offline.
                    if (activity != null) requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    showToast(resource.message, requireActivity())
                    if (resource.message != null && !CommonFunctions.isConnected(
                            requireActivity()
                        )
                    ) {
                        startActivityForResult(
                            Intent(requireActivity(), NoInternetActivity::class.java),
                            404
                        )
                    }
                }
            }
        }

        verifyViewModel.lvVerifyOtp.observe(this
        ) { apiResponseResource ->
            when (apiResponseResource.status) {
                // No progress dialog is shown while a code is being verified.
                Status.LOADING -> {}
                // The result goes to the activity's supportFragmentManager under
                // "phone_email_verify", with "verified" set to true and the type. A listener
                // registered for that key on that manager receives it, and then the sheet closes.
                Status.SUCCESS -> {
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPhoneNumber)
                    showToast("" + type + "Verified!!", requireActivity())
                    val result = Bundle()
                    result.putBoolean("verified", true)
                    result.putString("type", type)
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "phone_email_verify",
                        result
                    )
                    dismiss()
                }
                else -> {
                    showToast(apiResponseResource.message, requireActivity())
                    // Unlike the other error branches, this one checks connectivity even when the
                    // message is null.
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        startActivityForResult(
                            Intent(requireActivity(), NoInternetActivity::class.java),
                            404
                        )
                    }
                }
            }
        }

        verifyViewModel.lvUpdateProfile.observe(
            this
        ) { apiResponseResource ->
            when (apiResponseResource.status) {
                Status.LOADING -> {
                    if (activity != null) requireActivity().runOnUiThread { progressDialog!!.show() }
                }
                Status.SUCCESS -> {
                    if (activity != null) requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    try {
                        // Kept so that tvResendClick can later fall back to the saved number.
                        updatedNumber = apiResponseResource.data!!.phone_number
                        // The number was edited: adopt the saved one and send a new code to it
                        if (!viewDataBinding!!.etPhoneNumber.text.toString().equals(customerPhone, ignoreCase =true)) {
                            customerPhone = updatedNumber

                            // Forcing "phone" makes later checks in isValid, btnSendOtpClick and
                            // the observers apply phone rules.
                            type = "phone"
                            // The intent carries no extras. Only receivers registered with
                            // LocalBroadcastManager for "phone_update" get it.
                            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(
                                Intent("phone_update")
                            )

                            sendOtp()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // This UI update runs whether or not the number changed. In this handler the
                    // countdown starts only in the phone branch.
                    if (activity != null)
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.llAfterOtpSend.visibility = View.VISIBLE
                            viewDataBinding!!.btnSend.isEnabled = false

                            if (type.equals("phone", ignoreCase =true)) {
                                viewDataBinding!!.tvInfo.text =
                                    "A verification code has been sent to this phone number"
                                startTimer()
                            } else {
                                viewDataBinding!!.tvInfo.text =
                                    "A verification code has been sent to this email"
                            }
                        }
                }
                else -> {
                    if (activity != null) requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    showToast(apiResponseResource.message, requireActivity())
                    if (apiResponseResource.message != null && !CommonFunctions.isConnected(
                            requireActivity()
                        )
                    ) {
                        startActivityForResult(
                            Intent(requireActivity(), NoInternetActivity::class.java),
                            404
                        )
                    }
                }
            }
        }


        // LOADING shows the dialog. SUCCESS stores the returned id and reveals the email code
        // section. ERROR hides that section again.
        verifyViewModel.lvForgotPassword.observe(this) { apiResponseResource ->
            when(apiResponseResource.status) {
                Status.LOADING -> {
                    if (activity != null) requireActivity().runOnUiThread { progressDialog!!.show() }
                }

                Status.SUCCESS -> {
                    if (activity != null) requireActivity().runOnUiThread { progressDialog!!.dismiss() }

                    showToast("Please check your email, New password sent to your email!", requireActivity())

                    id = apiResponseResource.data!!.id.toString()

                    viewDataBinding!!.llAfterEmailOtpSend.visibility = View.VISIBLE
                }

                Status.ERROR -> {
                    if (activity != null) requireActivity().runOnUiThread {
                        progressDialog!!.dismiss()
                        viewDataBinding!!.llAfterEmailOtpSend.visibility = View.GONE
                    }

                    showToast(apiResponseResource.message, requireActivity())
                }
            }
        }

        // LOADING falls into the empty else branch, so no dialog is shown for this step.
        verifyViewModel.lvVerifyEmailOtp.observe(this) { apiResponseResource ->
            when(apiResponseResource.status) {
                Status.SUCCESS -> {
                    showToast("You can now change your password", requireActivity())
                    try {
                        requireActivity().runOnUiThread {
                            // The Safe Args direction carries the returned id to the
                            // change-password destination. Any exception from navigation is caught
                            // and printed.
                            findNavController().navigate(
                                PhoneEmailVerificationBottomsheetDirections.verifyToChangePassword(
                                    apiResponseResource.data!!.id.toString()
                                )
                            )
                        }
                    } catch (e: Exception) { e.printStackTrace() }

                    // Observers run on the main thread, where runOnUiThread executes its block at
                    // once. The navigation is therefore issued before the sheet dismisses itself.
                    dismiss()
                }

                Status.ERROR -> {
                    // Calls dismiss directly, without the activity check the other branches use.
                    this.progressDialog.dismiss()

                    showToast(apiResponseResource.message, requireActivity())
                }

                else -> {}
            }
        }


    }

    /**
     * The type is always "email" here, and the id must already be set.
     */
    private fun verifyEmailOtp(otp: String, id: String?) {
        verifyViewModel.executeVerifyEmailOtp(id!!, "email",otp)
    }

    /**
     * Each call starts a new 30-second timer that ticks every second. The timer is not stored, so
     * it cannot be cancelled from here. For example, 29,400 ms left gives sec 29, minutes 0 and
     * seconds 29, shown as "00:29". Minutes stay 0 for the whole run.
     */
    private fun startTimer() {
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val sec = (millisUntilFinished / 1000).toInt()
                val minutes = sec / 60
                val seconds = sec % 60
                viewDataBinding!!.tvTimer.text = String.format("%02d", minutes)+":"+String.format("%02d", seconds)

                // Send is re-disabled on every tick, so it stays off for the full countdown even
                // if something else enables it.
                viewDataBinding!!.btnSend.isEnabled = false
            }

            override fun onFinish() {
                viewDataBinding!!.btnSend.isEnabled = true
                viewDataBinding!!.tvTimer.text = "00:00"
            }
        }.start()

    }

    /**
     * Phone mode checks that the field still matches customerPhone. A mismatch means the number
     * was edited after the code was sent, so instead of verifying, the user gets a toast and Send
     * is re-enabled.
     */
    override fun btnVerifyClick() {
        if (isValid()) {
            // A null type (the sheet opened without a "type" argument) takes the phone branch.
            if (!type.equals("email", ignoreCase =true)) {

                if (!viewDataBinding!!.etPhoneNumber.text.toString().equals(customerPhone, ignoreCase =true)) {
                    showToast("It seems you have changed mobile number after otp sent, Please send otp again to verify.", requireActivity())
                    viewDataBinding!!.btnSend.isEnabled = true
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPhoneNumber)
                } else {
                    verifyOtp()
                }
            } else {
                verifyOtp()
            }
        }

    }

    /**
     * type.toString() on a null type produces the text "null". The code is sent exactly as typed,
     * without trimming.
     */
    private fun verifyOtp() {
        verifyViewModel.executeVerifyOtp(
            customerId.toString(),
            type.toString(),
            viewDataBinding!!.etOtp.text.toString()
        )
    }

    /**
     * Old errors are cleared first, then checks run in order and the first failure focuses its
     * field. The length rule applies only when type is "phone": "1234567" (7 characters) fails and
     * "12345678" passes. Email mode needs only a non-empty field and code.
     */
    private fun isValid(): Boolean {
        viewDataBinding!!.etPhoneNumber.error = null
        viewDataBinding!!.etOtp.error = null

        if (Validators.isNullOrEmpty(viewDataBinding!!.etPhoneNumber.text.toString())) {
            viewDataBinding!!.etPhoneNumber.error = "Please enter phone number"
            viewDataBinding!!.etPhoneNumber.requestFocus()
            return false
        } else if (type.equals("phone", ignoreCase =true) && (viewDataBinding!!.etPhoneNumber.text.toString().length < 8 || viewDataBinding!!.etPhoneNumber.text.toString().length > 13)) {
            viewDataBinding!!.etPhoneNumber.error = "Please enter valid phone number"
            viewDataBinding!!.etPhoneNumber.requestFocus()
            return false
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.etOtp.text.toString())) {
            viewDataBinding!!.etOtp.error = "Please enter verification code"
            viewDataBinding!!.etOtp.requestFocus()
            return false
        } else {
            return true
        }
    }

    /**
     * When the field differs from customerPhone, customerPhone takes updatedNumber, which is still
     * null if no profile update has succeeded. After that a code is requested and the code field
     * is cleared.
     */
    override fun tvResendClick() {
        if (!viewDataBinding!!.etPhoneNumber.text.toString().equals(customerPhone, ignoreCase =true)) {
            customerPhone = updatedNumber
        }
        sendOtp()
        viewDataBinding!!.etOtp.setText("")
    }

    /**
     * An edited phone number is saved first, and the profile-update success handler then requests
     * the code. An unchanged number, or any non-phone type, requests the code directly.
     */
    override fun btnSendOtpClick() {
        if (type.equals("phone", ignoreCase =true)) {
            if (!viewDataBinding!!.etPhoneNumber.text.toString().equals(customerPhone, ignoreCase =true)) {
                updateProfile()
            } else {
                sendOtp()
            }
        } else {
            sendOtp()
        }
    }

    /**
     * first_name, last_name and username must all have been passed as arguments, because each is
     * unwrapped with !!. The phone value is the field text as typed.
     */
    private fun updateProfile() {
        verifyViewModel.executeUpdateProfile(
            customerId.toString(),
            first_name!!,
            last_name!!,
            username!!,
            viewDataBinding!!.etPhoneNumber.text.toString(),
            "0"
        )
    }

    /**
     * Has no effect in this sheet.
     */
    override fun skipClick() {

    }

}
