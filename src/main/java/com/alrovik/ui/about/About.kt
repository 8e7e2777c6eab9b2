/*
 * Fragment whose view model gets this fragment as navigator each time getViewModel is called, so
 * the four link clicks land here. Each click resolves a string resource and navigates to the
 * about_web_view destination with it as the "url" argument. setupUI and setupObserver have nothing
 * to do.
 */
package com.alrovik.ui.about

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentAboutBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/** About the restaurant: its website, privacy policy, terms and copyright, each opened as a web page. */
@AndroidEntryPoint(BaseFragment::class)
class About : Hilt_About<FragmentAboutBinding, AboutViewModel>(), AboutNavigator {

    private val aboutViewModel: AboutViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.aboutViewModel

    override fun getLayoutId(): Int = R.layout.fragment_about

    override fun getViewModel(): AboutViewModel {
        aboutViewModel.setNavigator(this)
        return aboutViewModel
    }

    override fun setupUI() {}

    override fun setupObserver() {}

    private fun openPage(url: Int) {
        // The string is resolved here, so the destination receives the text, not the resource id.
        findNavController().navigate(R.id.about_web_view, bundleOf("url" to getString(url)))
    }

    override fun visitWebsiteClick() = openPage(R.string.complete_website)

    override fun privacyClick() = openPage(R.string.privacy_policy_url)

    override fun termsConditionClick() = openPage(R.string.terms_condition_url)

    override fun copyrightClick() = openPage(R.string.copyright_url)
}
