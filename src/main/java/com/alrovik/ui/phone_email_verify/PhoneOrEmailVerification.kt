/*
 * Verifies a customer's email or phone with a one-time code. setupUI reads the customer and type
 * from the arguments, sets the form for that type and sends a code at once. Three LiveData drive
 * it: a sent code reveals the code field and locks the send button for 30 seconds; a verified code
 * either moves on or returns a result; a saved profile takes the new number and sends a code to
 * it. Send and verify both compare the typed number with customerPhone, the number the last code
 * went to.
 */
package com.alrovik.ui.phone_email_verify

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
import com.alrovik.databinding.FragmentVerifyPhoneEmailBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Full-screen form of PhoneEmailVerificationBottomsheet's phone/email check: the code is sent on
 * opening, a changed number is saved (and "phone_update" broadcast) before a new code goes to it,
 * and a verified code sets the "phone_email_verify" result and goes back. Reached from sign-in or
 * sign-up (fromAuth), it goes on to postcode or home instead, as login does after its gates.
 */
@AndroidEntryPoint(BaseFragment::class)
class PhoneOrEmailVerification :
    Hilt_PhoneOrEmailVerification<FragmentVerifyPhoneEmailBinding, PhoneOrEmailViewModel>(),
    PhoneOrEmailNavigator {

    /**
     * Only "email" in any case selects the email form; anything else, null included, gets the
     * phone form.
     */
    private var type: String? = null
    /**
     * Updated when a changed number is saved, and compared in both click handlers.
     */
    private var customerPhone: String? = null
    private var first_name: String? = null
    private var last_name: String? = null
    private var username: String? = null
    /**
     * Reads as 0 when the argument is missing.
     */
    private var customerId: Int = 0
    private var fromAuth: Boolean = false
    private val verifyViewModel: PhoneOrEmailViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.verifyViewModel

    override fun getLayoutId(): Int = R.layout.fragment_verify_phone_email

    override fun getViewModel(): PhoneOrEmailViewModel {
        verifyViewModel.setNavigator(this)
        return verifyViewModel
    }

    override fun setupUI() {
        first_name = requireArguments().getString("first_name")
        last_name = requireArguments().getString("last_name")
        username = requireArguments().getString("username")
        customerId = requireArguments().getInt("customer_id")
        customerPhone = requireArguments().getString("customer_phone")
        type = requireArguments().getString("type")
        fromAuth = requireArguments().getBoolean("fromAuth")

        val b = viewDataBinding!!
        if (type.equals("email", ignoreCase = true)) {
            b.tvTitile.text = "Verify Email"
            b.tvLabel.text = "Email"
            b.tvInfo.text = "A verification code will be sent to this email"
            b.etPhoneNumber.setText(username)
            // The email field is disabled, so a code can only go to the address held.
            b.etPhoneNumber.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            b.etPhoneNumber.isEnabled = false
        } else {
            b.tvTitile.text = "Verify Phone Number"
            b.tvLabel.text = "Phone number"
            b.tvInfo.text = "A verification code will be sent to this phone number"
            // Limited to 13 characters, the upper bound btnSendOtpClick also checks.
            b.etPhoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
            b.etPhoneNumber.inputType = InputType.TYPE_CLASS_NUMBER
            b.etPhoneNumber.setText(customerPhone)
        }
        // A code goes out as the screen opens, as in the bottom sheet.
        sendOtp()
    }

    private fun sendOtp() {
        // Every send, first or repeated, goes through here; the result arrives on lvSendOtp.
        verifyViewModel.executeSendOtp()
    }

    override fun setupObserver() {
        verifyViewModel.lvSendOtp.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    showToast("otp send successfully!", requireActivity())
                    // The code field appears only after the first successful send.
                    viewDataBinding!!.llAfterOtpSend.visibility = View.VISIBLE
                    // The phone wording needs type "phone"; any other type, null included, gets
                    // the email wording.
                    viewDataBinding!!.tvInfo.text = if (type.equals("phone", ignoreCase = true))
                        "A verification code has been sent to this phone number"
                    else "A verification code has been sent to this email"
                    startTimer()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }

        verifyViewModel.lvVerifyOtp.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etOtp)
                    showToast("" + type + "Verified!!", requireActivity())
                    // From sign-in or sign-up the flow moves on; otherwise the result, verified
                    // true with the type, is set on the activity's fragment manager, where a
                    // listener must be registered, and this screen pops.
                    if (fromAuth) {
                        openNext()
                    } else {
                        val result = Bundle()
                        result.putBoolean("verified", true)
                        result.putString("type", type)
                        requireActivity().supportFragmentManager.setFragmentResult("phone_email_verify", result)
                        findNavController().popBackStack()
                    }
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }

        verifyViewModel.lvUpdateProfile.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The edited number is saved: the code now goes to it.
                    customerPhone = it.data!!.phone_number
                    // The broadcast carries no extras.
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(Intent("phone_update"))
                    sendOtp()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    private fun openNext() {
        // A failed navigation is only printed and the screen stays as it is.
        try {
            // With no stored postcode the user goes to choose one first; otherwise home.
            if (myPreferences.currentPostcode == null) {
                findNavController().navigate(PhoneOrEmailVerificationDirections.actionPhoneEmailVerifyToPostcode())
            } else {
                findNavController().navigate(PhoneOrEmailVerificationDirections.actionPhoneEmailVerifyToHome())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startTimer() {
        // The send button stays disabled for 30 s after a code goes out.
        viewDataBinding!!.btnSend.isEnabled = false
        // Ticks every second for 30 seconds, then re-enables the send button.
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division: 29500 ms left gives 29 seconds and the text 00:29.
                val sec = (millisUntilFinished / 1000).toInt()
                viewDataBinding!!.tvTimer.text = String.format("%02d:%02d", sec / 60, sec % 60)
            }

            override fun onFinish() {
                viewDataBinding!!.btnSend.isEnabled = true
                viewDataBinding!!.tvTimer.text = "00:00"
            }
        }.start()
    }

    override fun btnVerifyClick() {
        val b = viewDataBinding!!
        // Clears an earlier error before checking again.
        b.etOtp.error = null
        if (Validators.isNullOrEmpty(b.etOtp.text.toString())) {
            b.etOtp.error = "Please enter verification code"
            b.etOtp.requestFocus()
        } else if (!type.equals("email", ignoreCase = true)
            && !b.etPhoneNumber.text.toString().equals(customerPhone, ignoreCase = true)
        ) {
            // For a phone, a typed number unlike customerPhone means the code went elsewhere, so
            // the user is asked to send again and the send button is unlocked even while the timer
            // runs.
            showToast("It seems you have changed mobile number after otp sent, Please send otp again to verify.", requireActivity())
            b.btnSend.isEnabled = true
        } else {
            // Sends the customer id, the type and the typed code; the answer arrives on
            // lvVerifyOtp.
            verifyViewModel.executeVerifyOtp(customerId.toString(), type.toString(), b.etOtp.text.toString())
        }
    }

    override fun tvResendClick() {
        // Clears the old code, then takes the same path as the send button.
        viewDataBinding!!.etOtp.setText("")
        btnSendOtpClick()
    }

    override fun btnSendOtpClick() {
        val phone = viewDataBinding!!.etPhoneNumber.text.toString().trim()
        // Email, or an unchanged trimmed number, resends at once without saving anything.
        if (type.equals("email", ignoreCase = true) || phone.equals(customerPhone, ignoreCase = true)) {
            sendOtp()
        } else if (phone.length < 8 || phone.length > 13) {
            viewDataBinding!!.etPhoneNumber.error = "Please enter valid phone number"
            viewDataBinding!!.etPhoneNumber.requestFocus()
        } else {
            // A changed number is saved (and so marked unverified) before the code is sent to it.
            verifyViewModel.executeUpdateProfile(
                customerId.toString(), first_name.toString(), last_name.toString(),
                username.toString(), phone, "0"
            )
        }
    }

    override fun skipClick() {
    }
}
