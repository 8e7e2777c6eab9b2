package com.alrovik.ui.update_app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentUpdateAppBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Version gate: Splash (and Maintenance) send the user here when the server asks for a newer app
 * version. "Update" opens this app's store page.
 */
@AndroidEntryPoint(BaseFragment::class)
class UpdateApp : Hilt_UpdateApp<FragmentUpdateAppBinding, UpdateAppViewModel>(), UpdateAppNavigator {

    private val updateAppViewModel: UpdateAppViewModel by viewModels()

    override fun getBindingVariable(): Int {
        return BR.updateAppViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_update_app
    }

    override fun getViewModel(): UpdateAppViewModel {
        // The navigator is set every time the base asks for the view model, so it always points at
        // the current fragment.
        updateAppViewModel.setNavigator(this)
        return updateAppViewModel
    }

    /**
     * Nothing to set up: the button reaches onUpdateClicked through the binding.
     */
    override fun setupUI() {
    }

    override fun setupObserver() {
    }

    /**
     * Opens the store app's page for this package; without a store app, the web page instead.
     */
    override fun onUpdateClicked() {
        // The running package's id, so the page opened is this app's own listing.
        val packageName = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // Reached only when neither a store app nor a browser can take the intent; the
                // screen stays where it is.
                Toast.makeText(requireContext(), "No app can open the store page", Toast.LENGTH_LONG).show()
            }
        }
    }
}
