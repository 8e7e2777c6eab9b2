/*
 * Runs the postcode screen. The layout's binding calls searchPostcode and skipPostcode through
 * PostcodeNavigator, and getViewModel registers this fragment as that navigator. A search hands
 * the cleaned text to PostcodeViewModel. This fragment acts only when lvGetPostcode emits: while
 * loading it shows the progress dialog, and on success or error it dismisses it. The success case,
 * not the click, stores the postcode and moves on, so nothing is saved until the lookup answers.
 */
package com.alrovik.ui.postcode

import android.view.KeyEvent
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentEnterPostcodeBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Asks where to deliver: the postcode is looked up (spaces dropped), stored, and home opens.
 * Skip opens home without one and is remembered (isPostcodeSkipped), so start-up asks no more.
 */
@AndroidEntryPoint(BaseFragment::class)
class EnterPostcode : Hilt_EnterPostcode<FragmentEnterPostcodeBinding, PostcodeViewModel>(), PostcodeNavigator {

    private val postcodeViewModel: PostcodeViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.postcodeViewModel

    override fun getLayoutId(): Int = R.layout.fragment_enter_postcode

    override fun getViewModel(): PostcodeViewModel {
        // Each call registers this fragment as the navigator again before handing the ViewModel
        // out.
        postcodeViewModel.setNavigator(this)
        return postcodeViewModel
    }

    override fun setupUI() {
        // Enter searches only on ACTION_UP, so one press runs one search rather than two (down and
        // up).
        viewDataBinding!!.etPostcode.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) searchPostcode()
            // Returning false leaves the key event unconsumed, so the EditText still handles it
            // normally.
            false
        }
    }

    override fun setupObserver() {
        postcodeViewModel.lvGetPostcode.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // What is stored is the lookup's returned data, not the typed text.
                    myPreferences.saveCurrentPostcode(it.data)
                    findNavController().navigate(EnterPostcodeDirections.actionPostcodeToHome())
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    override fun searchPostcode() {
        // All whitespace is removed, not just the ends: "SW1A 1AA" becomes "SW1A1AA". Input made
        // only of spaces ends up empty and is rejected below.
        val postcode = viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "")
        if (postcode.isEmpty()) {
            showToast("Please enter postcode", requireActivity())
            return
        }
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
        postcodeViewModel.executeSearchPostcode(postcode)
    }

    override fun skipPostcode() {
        // The flag is written before navigating, so it is in place however the move to home turns
        // out.
        myPreferences.isPostcodeSkipped = true
        findNavController().navigate(EnterPostcodeDirections.actionPostcodeToHome())
    }
}
