/*
 * Shows the closed-restaurant dialog. The layout's binding calls okClick through
 * RestaurantClosedNavigator, and getViewModel registers this dialog as that navigator. The message
 * and the shouldGoBack flag both come from the arguments that MakeReservationDirections packs. OK
 * reports the flag back through the activity's fragment manager, so the screen that opened the
 * dialog can decide whether to leave as well.
 */
package com.alrovik.ui.restaurant_close_dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.DialogRestaurantClosedBinding
import com.alrovik.ui.base.BaseDialog
import dagger.hilt.android.AndroidEntryPoint

/**
 * Tells the user the restaurant takes no orders now (the "message" argument). OK closes it and
 * returns fragment result "res_close" with the "shouldGoBack" it was given.
 */
@AndroidEntryPoint(BaseDialog::class)
class RestaurantClosedDialogFragment :
    Hilt_RestaurantClosedDialogFragment<DialogRestaurantClosedBinding, RestaurantClosedViewModel>(),
    RestaurantClosedNavigator {

    private val dialogViewModel: RestaurantClosedViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.dialogViewModel

    override fun getLayoutId(): Int = R.layout.dialog_restaurant_closed

    override fun getViewModel(): RestaurantClosedViewModel {
        dialogViewModel.setNavigator(this)
        return dialogViewModel
    }

    override fun setupUI() {
        // Back presses and taps outside do not dismiss it, so it closes through okClick.
        isCancelable = false
        viewDataBinding!!.tvMessage.text = requireArguments().getString("message")
    }

    override fun setupObserver() {}

    override fun okClick() {
        // getBoolean gives false when the argument is missing.
        val shouldGoBack = requireArguments().getBoolean("shouldGoBack")
        findNavController().popBackStack()
        // Set on the activity's fragment manager, where a listener for "res_close" receives it
        // after the dialog has been popped.
        requireActivity().supportFragmentManager.setFragmentResult("res_close", bundleOf("shouldGoBack" to shouldGoBack))
    }
}
