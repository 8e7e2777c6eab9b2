package com.alrovik.ui.cart

import android.view.View
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Rewards
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.util.ArrayList

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null

    private var cartRewardDiscount = 0f
    private var cartRedeem = 0f
    private var appliedRewards: Rewards? = null

    /**
     * Kept in the companion object, so these values are shared by every CartCheckout instance and
     * outlive a single fragment.
     */
    companion object {
        private var cartSubtotal: Float = 0f
        private var offerCheckOrder: OfferCheckOrder? = null
        private var orderType: Int = 0
    }

    private fun applyRewards() {
        try {
            if (appliedRewards != null) {
                if (offerCheckOrder!!.order_point > 0) {
                    viewDataBinding!!.llEarn.visibility = View.VISIBLE
                    viewDataBinding!!.tvEarn.text = String.format(
                        "You will earn %s points",
                        Application.format(offerCheckOrder!!.order_point)
                    )
                } else {
                    viewDataBinding!!.llEarn.visibility = View.GONE
                }

                // A reward whose minimum order exceeds the current subtotal is dropped entirely,
                // so lowering the cart below the threshold clears the selection and unchecks
                // redeem until a reward is applied again.
                if (appliedRewards!!.minimum_order > cartSubtotal) {
                    appliedRewards = null
                    cartRedeem = 0f
                    viewDataBinding!!.cbRedeem.isChecked = false
                    viewDataBinding!!.llRedeem.visibility = View.GONE
                } else if (appliedRewards!!.value_type == 1) {
                    if (appliedRewards!!.reward_percentage > 0
                        && myPreferences.loggedInUserDetails!!.total_earn_point >= offerCheckOrder!!.rewardPoint
                        && cartSubtotal >= appliedRewards!!.minimum_order && offerCheckOrder!!.rewardPoint > 0
                    ) {
                        // The redeem amount is taken from offerCheckOrder.rewardPoint as a
                        // currency value, not from the reward's own percentage; the percentage
                        // only feeds the checkbox label.
                        cartRedeem = offerCheckOrder!!.rewardPoint.toFloat()
                        // The discount counts only while the redeem box is checked, so unchecking
                        // leaves cartRedeem shown but applies zero.
                        cartRewardDiscount =
                            if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                                cartRedeem
                            } else {
                                0f
                            }
                        if (cartRewardDiscount > 0) {
                            viewDataBinding!!.tvRewardDiscount.text =
                                "-" + Application.currencySymbol + Application.format(
                                    cartRewardDiscount
                                )
                        } else {
                            viewDataBinding!!.tvRewardDiscount.text =
                                Application.currencySymbol + Application.format(
                                    cartRewardDiscount
                                )
                        }
                        viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                        viewDataBinding!!.tvRedeemPoints.text =
                            Application.currencySymbol + Application.format(cartRedeem)
                        viewDataBinding!!.cbRedeem.text = String.format(
                            "Redeem amount (%s%%)",
                            DecimalFormat("#.##").format(offerCheckOrder!!.rewardPercentage)
                        )
                    } else {
                        viewDataBinding!!.llRedeem.visibility = View.GONE
                        viewDataBinding!!.cbRedeem.isChecked = false
                    }
                } else {
                    // Besides the points balance, rewardPoint must stay below the subtotal here,
                    // e.g. 10 points on a 9.50 cart hides redeem.
                    if (appliedRewards!!.reward_point > 0
                        && myPreferences.loggedInUserDetails!!.total_earn_point > offerCheckOrder!!.rewardPoint
                        && offerCheckOrder!!.rewardPoint < cartSubtotal && offerCheckOrder!!.rewardPoint > 0
                    ) {
                        cartRedeem = offerCheckOrder!!.rewardPoint.toFloat()
                        cartRewardDiscount =
                            if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                                cartRedeem
                            } else {
                                0f
                            }
                        if (cartRewardDiscount > 0) {
                            viewDataBinding!!.tvRewardDiscount.text =
                                "- " + Application.currencySymbol + " " + Application.format(
                                    cartRewardDiscount
                                )
                        } else {
                            viewDataBinding!!.tvRewardDiscount.text =
                                Application.currencySymbol + Application.format(
                                    cartRewardDiscount
                                )
                        }
                        viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                        viewDataBinding!!.tvRedeemPoints.text =
                            Application.currencySymbol + Application.format(cartRedeem)
                        viewDataBinding!!.cbRedeem.text = "Redeem amount"
                    } else {
                        viewDataBinding!!.llRedeem.visibility = View.GONE
                        viewDataBinding!!.cbRedeem.isChecked = false
                    }
                }
            } else {
                viewDataBinding!!.llRedeem.visibility = View.GONE
                viewDataBinding!!.llEarn.visibility = View.GONE
                viewDataBinding!!.cbRedeem.isChecked = false
            }
            // Runs on every path, including no reward, so voucher totals are recomputed after the
            // reward discount changes.
            validateVoucher(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var checkout_list: ArrayList<DefaultInstructions> = ArrayList()
    private var defaultInstructions: ArrayList<DefaultInstructions> = ArrayList()
    private val selectedDeliveryInstructions: ArrayList<DefaultInstructions> = ArrayList()

    private fun getRewards() {
        getCartViewModel().executeGetRewards()
    }

    private fun setupDeliveryInstructions() {
        // Both lists are rebuilt from checkout_list each time, and every instruction's isSelected
        // is reset, so earlier choices never carry over.
        selectedDeliveryInstructions.clear()
        defaultInstructions.clear()
        // With an empty checkout_list nothing is cleared from the view and the adapter is not
        // notified, although both lists were emptied.
        if (checkout_list.size > 0) {
            for (instructions: DefaultInstructions in checkout_list) {
                instructions.isSelected = false
                // orderType 2 keeps "pickup" and 1 keeps "delivery"; any instruction marked "both"
                // falls through to the last branch and is kept for either type.
                if (orderType == 2 && "pickup".equals(instructions.order_type, ignoreCase = true)) {
                    defaultInstructions.add(instructions)
                } else if (orderType == 1 && "delivery".equals(
                        instructions.order_type,
                        ignoreCase = true
                    )
                ) {
                    defaultInstructions.add(instructions)
                } else {
                    if ("both".equals(instructions.order_type, ignoreCase = true)) {
                        defaultInstructions.add(instructions)
                    }
                }

            }
            // Skips the UI update when the fragment is detached, since requireActivity would
            // throw.
            if (activity != null)
                requireActivity().runOnUiThread {
                    when {
                        defaultInstructions.size > 0 -> {
                            viewDataBinding!!.rvDeliveryInstructions.visibility = View.VISIBLE
                        }

                        else -> {
                            viewDataBinding!!.rvDeliveryInstructions.visibility = View.GONE
                        }
                    }
                    // The adapter must already exist here; it is expected to read
                    // defaultInstructions, which was changed in place.
                    defaultInstructionsAdapter!!.notifyDataSetChanged()

                }
        }
    }

    private fun fetchTimeSlots() {
        // Requests slots for the current restaurant and today's date; both must be set before this
        // call or the !! throws.
        getCartViewModel().executeTimeSlots(
            Application.RESTAURANT_ID!!,
            CommonFunctions.today!!
        )
    }
}
