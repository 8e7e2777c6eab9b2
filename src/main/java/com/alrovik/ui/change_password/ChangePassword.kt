/*
 * Shows a bottom sheet where a user sets a new password for the user id passed in its arguments,
 * with the old-password field hidden. A click routed through the navigator is checked locally and
 * then handed to the view model, whose LiveData result drives the progress dialog, a toast and the
 * dismissal of the sheet. setupUI must run before any click, since the request uses the id it
 * reads.
 */
package com.alrovik.ui.change_password

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentChangePasswordBinding
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class ChangePassword : Hilt_ChangePassword<FragmentChangePasswordBinding, ChangePasswordViewModel>(), ChangePasswordNavigator {

    private var userId: String? = null
    private var isChangePass = false
    private val changeViewModel: ChangePasswordViewModel by viewModels()

    override fun getBindingVariable() = BR.changeViewModel

    override fun getLayoutId() = R.layout.fragment_change_password

    /**
     * Registers this fragment as the navigator whenever the base class asks for the view model, so
     * the view model's navigator callbacks land on this fragment.
     */
    override fun getViewModel(): ChangePasswordViewModel {
        changeViewModel.setNavigator(this)
        return changeViewModel
    }

    override fun setupUI() {
        userId = requireArguments().getString("user_id")
        viewDataBinding!!.tvOldPassLabel.visibility = View.GONE
        viewDataBinding!!.etOldPassword.visibility = View.GONE
    }

    override fun setupObserver() {
        // Observed with the fragment itself as owner. LOADING shows the progress dialog, SUCCESS
        // or ERROR dismisses it, and any other status is ignored.
        changeViewModel.lvChangePassword.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                        progressDialog.show()
                    }
                }

                Status.SUCCESS -> {
                    requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                    }
                    // The sheet closes only on success; on error it stays open so the user can
                    // retry.
                    showToast("Password changed successfully", requireActivity())
                    dismiss()
                }

                Status.ERROR -> {
                    requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                    }
                    showToast(it.message, requireActivity())
                    // The server message is shown first, and the no-internet handling runs only
                    // when the device also reports no connection.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }

                else -> {}
            }
        })
    }

    override fun changePasswordClick() {
        if (isValid())
            changePassword()
    }

    private fun changePassword() {
        // Relies on setupUI having read a non-null user_id argument; a missing one throws here.
        changeViewModel.executeChangepassword(userId!!, viewDataBinding!!.etNewPassword.text.toString())
    }

    /**
     * Clears earlier errors first, then stops at the first failure so only one field shows an
     * error. For example, new "abc" with confirm "abd" passes the empty check and fails the match.
     */
    private fun isValid(): Boolean {
        viewDataBinding!!.etNewPassword.error = null
        viewDataBinding!!.etConfirmNewPassword.error = null
        if (Validators.isNullOrEmpty(viewDataBinding!!.etNewPassword.text.toString())) {
            viewDataBinding!!.etNewPassword.error = "Please enter new password"
            viewDataBinding!!.etNewPassword.requestFocus()
            return false
        }
        if (viewDataBinding!!.etConfirmNewPassword.text.toString() != viewDataBinding!!.etNewPassword.text.toString()) {
            viewDataBinding!!.etConfirmNewPassword.error = "Confirm password does not match"
            viewDataBinding!!.etConfirmNewPassword.requestFocus()
            return false
        }
        return true
    }
}
