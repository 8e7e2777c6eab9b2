/*
 * Acts when the order-placed animation ends. After a 10 ms delay it closes the dialog, clears the
 * local cart table on a new thread, and navigates to order tracking with fromPayment set to true.
 * The start, cancel and repeat callbacks do nothing.
 */
package com.alrovik.ui.payment

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.alrovik.common.CommonFunctions
import com.alrovik.ui.base.Application

class PaymentOrderPlacedListener(
    private val alertDialog: AlertDialog,
    private val payment: Payment,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {

        // Animator callbacks run on a looper thread, so !! holds there. The Handler posts back
        // onto that same thread.
        val looper = Looper.myLooper()!!
        Handler(looper).postDelayed(
            {
                alertDialog.dismiss()
                // Clear the cart off the main thread
                Thread {
                    Application.appDatabase!!.cartDao()!!.nukeTable()
                    CommonFunctions.notifyCartCount(payment.context)
                }.start()
                try {
                    // A NullPointerException from orderId!!, or a failing findNavController or
                    // navigate call, is caught and ignored. In that case the screen stays where it
                    // is.
                    payment.findNavController()
                        .navigate(PaymentDirections.actionPaymentToTrackorder(payment.orderId!!,true))
                } catch (_: Exception) {

                }
            },
            10
        )

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
