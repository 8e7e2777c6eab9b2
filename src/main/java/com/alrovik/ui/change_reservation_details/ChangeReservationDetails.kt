/*
 * Shows a bottom sheet that prefills a first name, last name and phone from the arguments it is
 * opened with and lets the user edit them. On confirm, the fields are validated. If they pass, the
 * joined name and the phone are sent back as a fragment result on the activity's fragment manager,
 * and then the sheet closes. It starts no requests of its own and observes nothing.
 */
package com.alrovik.ui.change_reservation_details

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentChangeReservationDetailsBinding
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class ChangeReservationDetails : Hilt_ChangeReservationDetails<FragmentChangeReservationDetailsBinding, ChangeReservationViewModel>(), ChangeReservationNavigator {
    private var phone: String? = null
    private var last_name: String? = null
    private var first_name: String? = null
    private val changeReservationViewModel: ChangeReservationViewModel by viewModels()

    override fun getBindingVariable() = BR.changeReservationViewModel
    override fun getLayoutId() = R.layout.fragment_change_reservation_details

    override fun getViewModel(): ChangeReservationViewModel {
        changeReservationViewModel.setNavigator(this)
        return changeReservationViewModel
    }

    override fun setupUI() {
        first_name = requireArguments().getString("name")
        last_name = requireArguments().getString("email")
        phone = requireArguments().getString("phone")
        updateViews()
    }

    override fun setupObserver() {}
    /**
     * setText with a null argument leaves the field empty. Each cursor is then moved to the end of
     * its text, so typing continues after the prefilled value.
     */
    private fun updateViews() {
        viewDataBinding.etPhone.setText(phone)
        viewDataBinding.etFirstName.setText(first_name)
        viewDataBinding.etLastName.setText(last_name)
        viewDataBinding.etFirstName.setSelection(viewDataBinding.etFirstName.text.length)
        viewDataBinding.etLastName.setSelection(viewDataBinding.etLastName.text.length)
        viewDataBinding.etPhone.setSelection(viewDataBinding.etPhone.text.length)
    }

    override fun confirmClick() {
        if (isValid()) {
            val result = Bundle()
            // Joins the two fields with one space, so "Ana" and "Lee" become "Ana Lee". A listener
            // must use the key "change_reservation_detail" on the activity's
            // supportFragmentManager to receive this result.
            result.putString("name", viewDataBinding.etFirstName.text.toString() + " " + viewDataBinding.etLastName.text)
            result.putString("phone", viewDataBinding.etPhone.text.toString())
            requireActivity().supportFragmentManager.setFragmentResult("change_reservation_detail", result)
            dismiss()
        }
    }

    /**
     * Checks first name, last name and phone in that order and returns at the first empty field,
     * focusing it and showing an error. Errors set by earlier attempts are not cleared here.
     */
    fun isValid(): Boolean {
        if (Validators.isNullOrEmpty(viewDataBinding.etFirstName.text.toString())) {
            viewDataBinding.etFirstName.error = "Please enter first name"
            viewDataBinding.etFirstName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding.etLastName.text.toString())) {
            viewDataBinding.etLastName.error = "Please enter last name"
            viewDataBinding.etLastName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding.etPhone.text.toString())) {
            viewDataBinding.etPhone.error = "Please enter mobile number"
            viewDataBinding.etPhone.requestFocus()
            return false
        }

        if (!Validators.isNullOrEmpty(viewDataBinding.etPhone.text.toString())) {
            // The phone length must be 8 to 13 characters inclusive, so "1234567" (7 characters)
            // fails and a 13-character number passes.
            if (viewDataBinding.etPhone.text.toString().length < 8 || viewDataBinding.etPhone.text.toString().length > 13) {
                viewDataBinding.etPhone.error = "Please enter valid phone number "
                viewDataBinding.etPhone.requestFocus()
                return false
            }
        }
        return true
    }


}
