package com.alrovik.ui.cart

import android.view.View
import androidx.core.content.ContextCompat
import com.alrovik.R
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.getCurrencySymbol
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {
    private var paymentMethod: PaymentMethod? = null
    private var cartDeliveryFee = 0.0f
    private var cartServiceFee = 0.0f
    private var cartCharity = 0.0f
    private var cartTip = 0.0f
    private var cartDiscount = 0.0f
    private var cartTotal = 0.0f
    private var cartRewardDiscount = 0.0f
    private var flatOfferMode = false
    private var voucherApplied = false
    private var voucherDiscount = 0.0f
    private var cartSurcharges = 0.0f
    private var cartRedeem = 0.0f
    private var appliedRewards: Rewards? = null
    private var appliedVoucher: RestaurantVoucher? = null
    private var restaurant: BusinessRestaurant? = null
    private fun showCalculatedAmountsAndMoveNext() {
        try {
            // The redeem amount only counts when the box is ticked and a reward has been applied.
            // Otherwise a stale cartRedeem from an earlier reward is ignored.
            cartRewardDiscount =
                if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                    cartRedeem
                } else {
                    0.0f
                }
            // The voucher and the offer are added together, so a voucher does not replace the
            // restaurant offer. Negative inputs on both sides fall back to zero.
            cartDiscount =
                if (voucherDiscount > 0 || cartOffer > 0) voucherDiscount + cartOffer else 0.0f
            // This total leaves out cartSurcharges, unlike getCartTotal(), so the wallet check
            // below compares against a smaller figure than the one shown. With subtotal 20, tip 2,
            // delivery 3, service 1, discount 5, reward 2 and charity 1, an orderType 1 order
            // gives 20.
            cartTotal =
                if (orderType == 1) {
                    cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity
                } else cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity
            // The wallet can't cover the total, so a credit or wallet payment method is dropped
            if (loggedInUser!!.wallet_amount < cartTotal) {
                paymentMethod?.let {
                    if (it.type.equals("credit", ignoreCase = true)) {
                        paymentMethod = null
                    } else if (it.type.equals("wallet", ignoreCase = true)) {
                        paymentMethod = null
                    }
                }
            }
            // The flag is cleared before createOrder() so a later recalculation cannot place the
            // same order twice. The order is created before the labels below are refreshed.
            if (moveToNext && isValidOrder) {
                moveToNext = false
                createOrder()
            }
            // The UI update is skipped once the fragment is detached, because requireActivity()
            // would throw. The work is posted to the UI thread so this method can be called from a
            // background callback.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    viewDataBinding!!.tvSubtotal.text = Application.currencySymbol + Application.format(
                        cartSubtotal
                    )
                    viewDataBinding!!.tvServiceFee.text = Application.currencySymbol + Application.format(
                        cartServiceFee
                    )
                    viewDataBinding!!.tvDeliveryFee.text =
                        Application.currencySymbol + Application.format(cartDeliveryFee)
                    // The title comes from one source, in this order of precedence: an applied
                    // voucher, then the restaurant offerPercentage, then the raw cartDiscount.
                    // Only the first match sets the text.
                    if (voucherApplied) {
                        // A percentage voucher shows its value followed by a percent sign. Any
                        // other mode is shown as a currency amount.
                        if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = true)) {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (%s%%)".format(
                                Application.format(
                                    appliedVoucher!!.offer_value
                                )
                            )
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + Application.currencySymbol +
                                    Application.format(appliedVoucher!!.offer_value) + ")"
                        }
                    } else if (offerPercentage > 0) {
                        if (flatOfferMode) {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + Application.currencySymbol +
                                    Application.format(offerPercentage) + ")"
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text =
                                "Discount (%s%%)".format(offerPercentage)
                        }
                    } else if (cartDiscount > 0) {
                        if (flatOfferMode) {
                            viewDataBinding!!.tvDiscountTitle.text =
                                "Discount (" + Application.currencySymbol + Application.format(
                                    cartDiscount
                                ) + ")"
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (%s%%)".format(cartDiscount)
                        }
                    }
                    viewDataBinding!!.tvDiscount.text =
                        "-" + Application.currencySymbol + Application.format(
                            cartDiscount
                        )
                    viewDataBinding!!.tvRewardDiscount.text =
                        "-" + Application.currencySymbol + Application.format(
                            cartRewardDiscount
                        )
                    if (cartCharity > 0) {
                        if (viewDataBinding!!.cbCharity.isChecked) {
                            viewDataBinding!!.llCharityTitle.visibility = View.VISIBLE
                            viewDataBinding!!.tvCharityMessageTitle.text =
                                viewDataBinding!!.cbCharity.text.toString()
                            // This row takes its symbol from getCurrencySymbol(myPreferences),
                            // while every other row uses Application.currencySymbol.
                            viewDataBinding!!.tvCharityAmountTitle.text = getCurrencySymbol(
                                myPreferences
                            ) + Application.format(
                                cartCharity
                            )
                        } else {
                            viewDataBinding!!.llCharityTitle.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llCharityTitle.visibility = View.GONE
                    }
                    // The tip row needs both the restaurant to allow driver tips and a positive
                    // tip.
                    if (restaurant!!.driver_tip) {
                        if (cartTip > 0) {
                            viewDataBinding!!.llDriverTip.visibility = View.VISIBLE
                            viewDataBinding!!.tvDriverTipAmount.text =
                                Application.currencySymbol + Application.format(cartTip)
                        } else {
                            viewDataBinding!!.llDriverTip.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llDriverTip.visibility = View.GONE
                    }
                    if (cartDiscount > 0) {
                        viewDataBinding!!.llDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDiscount.visibility = View.GONE
                    }
                    if (cartRewardDiscount > 0) {
                        viewDataBinding!!.llRewardDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llRewardDiscount.visibility = View.GONE
                    }
                    if (cartDeliveryFee > 0) {
                        viewDataBinding!!.llDeliveryFee.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDeliveryFee.visibility = View.GONE
                    }
                    if (cartServiceFee > 0) {
                        viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llServiceCharge.visibility = View.GONE
                    }
                    viewDataBinding!!.tvTotal.text =
                        Application.currencySymbol + Application.format(getCartTotal())
                    // The place-order bar is hidden whenever the displayed total is zero or below.
                    if (getCartTotal() > 0) {
                        viewDataBinding!!.llPlaceOrder.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llPlaceOrder.visibility = View.GONE
                    }
                    viewDataBinding!!.tvOrderTotal.text =
                        "Total: " + Application.currencySymbol + Application.format(getCartTotal())
                    // While a voucher is applied, the code field is locked, shows the voucher code
                    // as its hint and the button becomes "Remove". Clearing it empties the field
                    // and restores "Apply".
                    if (voucherApplied) {
                        viewDataBinding!!.etPromocode.isEnabled = false
                        viewDataBinding!!.btnApplyPromocode.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_red_filled
                            )
                        viewDataBinding!!.btnApplyPromocode.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.white
                            )
                        )
                        viewDataBinding!!.btnApplyPromocode.text = "Remove"
                        viewDataBinding!!.etPromocode.hint = appliedVoucher!!.voucher_code
                    } else {
                        viewDataBinding!!.etPromocode.isEnabled = true
                        viewDataBinding!!.etPromocode.setText("")
                        viewDataBinding!!.btnApplyPromocode.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_white_filled
                            )
                        viewDataBinding!!.btnApplyPromocode.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.black
                            )
                        )
                        viewDataBinding!!.btnApplyPromocode.text = "Apply"
                        viewDataBinding!!.etPromocode.hint = "Promo code... "
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Displayed total, surcharges included
    private fun getCartTotal(): Float = if (orderType == 1) {
        // This is the same sum as cartTotal plus cartSurcharges. With the numbers above and 0.5 of
        // surcharges, it shows 20.5. The sum is not clamped, so large discounts can make it zero
        // or negative.
        cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
    } else {
        cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
    }

    /**
     * These values are shared by every CartCheckout instance and outlive the fragment, so they
     * carry state between cart screens.
     */
    companion object {
        @JvmField
        var loggedInUser: UserDetails? = null
        /**
         * When true, the next recalculation of a valid order also creates the order.
         */
        private var moveToNext = false
        private var orderType = 0
        private var cartSubtotal = 0.0f
        private var offerPercentage = 0.0f
        private var cartOffer = 0.0f
    }
}
