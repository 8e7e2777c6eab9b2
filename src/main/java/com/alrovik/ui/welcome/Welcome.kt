package com.alrovik.ui.welcome

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentWelcomeBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * First-launch screen. Splash sends the user here while MyPreferences.isWelcomed is false;
 * "Get started" records the welcome and hands start-up back to splash.
 */
@AndroidEntryPoint(BaseFragment::class)
class Welcome : Hilt_Welcome<FragmentWelcomeBinding, WelcomeViewModel>(), WelcomeNavigator {

    private val welcomeViewModel: WelcomeViewModel by viewModels()

    override fun getBindingVariable(): Int {
        return BR.welcomeViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_welcome
    }

    override fun getViewModel(): WelcomeViewModel {
        welcomeViewModel.setNavigator(this)
        return welcomeViewModel
    }

    override fun setupUI() {
    }

    override fun setupObserver() {
    }

    /**
     * A second tap stores true again, which changes nothing.
     */
    override fun onGetStartedClicked() {
        // Stored before navigating, so splash reads the new value even if the navigation below
        // fails.
        myPreferences.isWelcomed = true
        // Navigation throws when this screen has already left the welcome destination (a second
        // tap); the tap is then ignored.
        try {
            findNavController().navigate(WelcomeDirections.actionWelcomeToSplash())
        } catch (e: Exception) {
        }
    }
}
