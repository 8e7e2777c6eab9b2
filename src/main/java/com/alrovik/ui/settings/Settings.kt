/*
 * Settings screen that shows help, about, notifications, feedback, logout and delete-account
 * entries, and hides the account-only entries when no logged-in user is stored in preferences.
 * Logout asks for confirmation in a dialog, then ends the session through Application.logout.
 * Account deletion is a chain: the dialog confirms, the view model clears the online cart, the
 * cart result's observer requests account deletion with the stored user id, and that result's
 * observer logs out. The click handlers are SettingsNavigator callbacks, and this fragment
 * registers itself as the navigator in getViewModel.
 */
package com.alrovik.ui.settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentSettingBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * The base class is given explicitly, so this fragment extends the generated Hilt_Settings, which
 * carries the binding and view model type arguments through to BaseFragment.
 */
@AndroidEntryPoint(BaseFragment::class)
class Settings : Hilt_Settings<FragmentSettingBinding, SettingsViewModel>(), SettingsNavigator {
    private val settingsViewModel : SettingsViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.settingViewModel

    override fun getLayoutId(): Int = R.layout.fragment_setting

    /**
     * Each call registers this fragment as the view model's navigator, so it receives the
     * SettingsNavigator callbacks overridden below.
     */
    override fun getViewModel(): SettingsViewModel = settingsViewModel.apply { setNavigator(this@Settings) }

    override fun setupUI() {
        // The rows are re-enabled each time setupUI runs, because onHelpClick and onFeedbackClick
        // disable them as a tap guard.
        viewDataBinding!!.llHelp.isEnabled = true
        viewDataBinding!!.llFeedback.isEnabled = true

        viewDataBinding!!.included.tvScreenTitle.visibility = View.VISIBLE
        viewDataBinding!!.included.tvScreenTitle.text = "Settings"
        viewDataBinding!!.tvAppVersion.text = "App Version 12.0"

        // Guests keep help, about and notifications, while feedback, logout and delete account
        // appear only with a stored user.
        if (myPreferences.loggedInUserDetails != null)
        {
            viewDataBinding!!.llFeedback.visibility = View.VISIBLE
            viewDataBinding!!.llLogout.visibility = View.VISIBLE
            viewDataBinding!!.llDeleteAccount.visibility = View.VISIBLE
        }
        else
        {
            viewDataBinding!!.llFeedback.visibility = View.GONE
            viewDataBinding!!.llLogout.visibility = View.GONE
            viewDataBinding!!.llDeleteAccount.visibility = View.GONE
        }

    }

    override fun setupObserver() {
        // The account is deleted whether or not clearing the online cart succeeded
        settingsViewModel.lvDeleteCartOnline.observe(this){ resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    deleteAccount()
                }
                Status.ERROR -> {
                    deleteAccount()
                    showToast(resource.message, requireActivity())
                }
                else -> {}
            }
        }
        settingsViewModel.lvDeleteAccount.observe(this){ resource ->
            when (resource.status) {
                // The last step of deletion ends the local session, and any exception from logout
                // is only printed.
                Status.SUCCESS -> {
                    try {
                        Application.logout(activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    showToast(resource.message, requireActivity())
                }
                else -> {}
            }
        }
    }

    private fun doLogout() {
        try {
            Application.logout(activity)
            // The toast is shown only if logout did not throw.
            showToast("Logout successfully",requireActivity())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onNotificationClicked() {
        try{
            // Without a stored user the tap opens login instead of notifications.
            if(myPreferences.loggedInUserDetails==null)
            {
                findNavController().navigate(SettingsDirections.actionSettingToLogin())
            }
            else
            {
                findNavController().navigate(SettingsDirections.actionSettingToNotification())
            }
        }catch (e: Exception){}
    }

    override fun onHelpClick() {
        try {
            // isEnabled works as a one-shot guard: the first tap disables the row and navigates,
            // and further taps are ignored until setupUI runs again.
            if (viewDataBinding!!.llHelp.isEnabled) {
                viewDataBinding!!.llHelp.isEnabled = false
                if(myPreferences.loggedInUserDetails==null)
                {
                    findNavController().navigate(SettingsDirections.actionSettingToLogin())
                }
                else
                {
                    findNavController().navigate(SettingsDirections.actionSettingToHelp())
                }
            }
        }catch (e: Exception){}
    }

    override fun onAboutClick() {
        try {
            findNavController().navigate(SettingsDirections.actionSettingToAbout())
        }catch (e: Exception){}
    }

    override fun onFeedbackClick() {
        try {
            // There is no login check here, because setupUI hides this row for guests.
            if (viewDataBinding!!.llFeedback.isEnabled) {
                viewDataBinding!!.llFeedback.isEnabled = false
                findNavController().navigate(SettingsDirections.actionSettingToFeedback())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLogoutClick() {
        askForLogout("Logout")
    }

    override fun onDeleteClick() {
        askForLogout("Delete_account")
    }

    private fun askForLogout(purpose:String) {
        val dialog = AlertDialog.Builder(requireActivity()).create()
        // The transparent window lets only the inflated layout's own background show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = inflater.inflate(R.layout.dialog_logout, null)
        val tvCancel = customView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = customView.findViewById<TextView>(R.id.tvConfirm)
        val tvInfo = customView.findViewById<TextView>(R.id.tvInfo)
        val animationView = customView.findViewById<LottieAnimationView>(R.id.animation_view)

        // The comparison ignores case, so "Delete_account" from onDeleteClick matches, and any
        // other purpose such as "Logout" takes the logout branch.
        if(purpose.equals("delete_account",true))
        {
            animationView.setAnimation(R.raw.delete_account)
            tvInfo.text = "Are you sure you want to delete your account?"
        }
        else
        {
            animationView.setAnimation(R.raw.logout_animation)
            tvInfo.text = "Are you sure you want to logout?"
        }

        tvConfirm.setOnClickListener {
            // The dialog closes before the action, so a second confirm tap cannot fire during the
            // request.
            dialog.dismiss()
            if(purpose.equals("delete_account",true))
            {
                // Deletion starts with the cart, and deleteAccount runs only from the
                // lvDeleteCartOnline observer.
                deleteCartOnline()
            }
            else
            {
                doLogout()
            }
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
        dialog.setView(customView)
        // Back presses and outside taps do not close the dialog, so only Cancel or Confirm can
        // dismiss it.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun deleteAccount() {
        val user = myPreferences.loggedInUserDetails
        // If no user is stored, the safe call gives null, and toString turns it into the text
        // "null".
        settingsViewModel.executeDeleteAccount(user?.id.toString())
    }

    private fun deleteCartOnline(){
        settingsViewModel.executeDeleteCartOnline()
    }

}
