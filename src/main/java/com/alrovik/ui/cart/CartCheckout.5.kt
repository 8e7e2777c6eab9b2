package com.alrovik.ui.cart

import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException

@AndroidEntryPoint
class CartCheckout :
    BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(R.layout.fragment_cart_checkout),
    CartNavigator {

    private var sendToPayment: Boolean? = false
    private var restaurant: BusinessRestaurant? = null
    private var checkout_list = ArrayList<DefaultInstructions>()

    //rewards
    private var appliedRewards: Rewards? = null
    var appliedVoucher: RestaurantVoucher? = null
    var cartRedeem = 0.0f
    private var isRewardsLoading = false

    companion object {
        /**
         * Held in the companion, so this value is shared by every CartCheckout instance and
         * outlives any single fragment.
         */
        var offerCheckOrder: OfferCheckOrder? = null

        //Delivery Instructions
        private fun onDeliveryInstructions(checkout: CartCheckout, resource: Resource<*>)
        {
            when (resource.status)
            {
                Status.SUCCESS ->
                {
                    try
                    {
                        checkout.checkout_list.clear()
                        // Replaces the whole list rather than appending, so repeated successes
                        // never duplicate instructions. A null data throws here, and the cast is
                        // unchecked, so a wrong element type fails only when an element is read.
                        checkout.checkout_list.addAll((resource.data!! as Collection<DefaultInstructions>))
                        checkout.setupDeliveryInstructions()

                    }
                    catch (e: JSONException)
                    {
                        e.printStackTrace()
                    }
                }
                Status.ERROR ->
                {
                    // The UI update is skipped once the fragment is detached, because
                    // requireActivity would throw.
                    if (checkout.activity != null) {
                        checkout.requireActivity().runOnUiThread {
                            checkout.viewDataBinding!!.rvDeliveryInstructions.visibility =
                                View.GONE
                        }
                    }
                }
                else -> {
                }
            }
        }

        //Update Cart
        private fun logCartUpdate(resource: Resource<*>) {
            when (resource.status) {
                Status.SUCCESS ->
                {
                    Log.e("Update cart Online:", Gson().toJson(resource.data))
                }
                else -> {
                }
            }
        }

        //Check if an offer is applied to the items in the cart
        private fun onOfferCheckResult(checkout: CartCheckout, resource: Resource<*>) {
            when (resource.status)
            {
                Status.SUCCESS -> {
                    offerCheckOrder = resource.data!! as OfferCheckOrder
                    val rewards = checkout.myPreferences.rewardPoint
                    // Points can only be redeemed when both the user's reward point settings and
                    // this restaurant have reward_option "yes", compared case-insensitively; a
                    // null rewardPoint or restaurant falls through to the no-rewards branch.
                    if (rewards != null && rewards.reward_option.equals("yes", true) && checkout.restaurant != null && checkout.restaurant!!.reward_option.equals("yes", true)) {
                        // The listener is attached only on the rewards path, so toggling redeem
                        // recalculates the cart; the other branch detaches it before unchecking,
                        // so that reset does not trigger cartCalculations.
                        checkout.viewDataBinding!!.cbRedeem.setOnCheckedChangeListener { _, _ -> checkout.cartCalculations() }
                        checkout.getRewards()
                    } else {
                        if (checkout.activity != null) {
                            checkout.requireActivity().runOnUiThread {
                                checkout.viewDataBinding!!.llEarn.visibility = View.GONE
                                checkout.viewDataBinding!!.cbRedeem.setOnCheckedChangeListener(null)
                                checkout.viewDataBinding!!.cbRedeem.isChecked = false
                                checkout.cartRedeem = 0.0f
                                checkout.viewDataBinding!!.llRedeem.visibility = View.GONE
                                checkout.viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
                            }
                        }
                        // Check Voucher Validity
                        checkout.validateVoucher(false)
                    }
                    // Order creation waits for the offer check, so createOrder always sees the
                    // offerCheckOrder just stored.
                    if (checkout.sendToPayment == true) {
                        checkout.createOrder()
                    }
                }
                Status.ERROR -> {
                    // Unlike the other handlers, this calls requireActivity without an activity
                    // check, so an error arriving after detach throws.
                    showToast(resource.message, checkout.requireActivity())
                }
                else -> {
                }
            }
        }

        //Check rewards
        private fun onRewardsResult(checkout: CartCheckout, resource: Resource<*>) {
            when (resource.status) {
                Status.LOADING -> {
                    // Set only while the rewards request is in flight; both SUCCESS and ERROR
                    // clear it.
                    checkout.isRewardsLoading = true
                }
                Status.SUCCESS -> {
                    checkout.isRewardsLoading = false
                    if (checkout.activity != null) {
                        checkout.requireActivity().runOnUiThread {
                            checkout.viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
                        }
                    }
                    checkout.appliedRewards = resource.data!! as Rewards
                    checkout.applyRewards()
                }
                Status.ERROR ->
                {
                    checkout.isRewardsLoading = false
                    // On failure, the redeem state is reset so that no stale points stay applied:
                    // rewards cleared, cartRedeem zero, checkbox unchecked.
                    checkout.appliedRewards = null
                    checkout.viewDataBinding!!.llRedeem.visibility = View.GONE
                    checkout.cartRedeem = 0.0f
                    checkout.viewDataBinding!!.cbRedeem.isChecked = false
                    if (checkout.activity != null) {
                        checkout.requireActivity().runOnUiThread {
                            checkout.viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
                        }
                    }
                    if (checkout.activity != null)
                    {
                    }
                }
                else -> {
                }
            }
        }

        //voucher
        private fun onVoucherResult(checkout: CartCheckout, resource: Resource<*>) {
            when (resource.status) {
                Status.SUCCESS -> {
                    // A null data is accepted here, so appliedVoucher may be cleared rather than
                    // set.
                    checkout.appliedVoucher = resource.data as RestaurantVoucher?
                    checkout.viewDataBinding!!.etPromocode.setText("")
                    // Passing true asks validateVoucher to treat this as a newly entered voucher,
                    // unlike the false used after the offer check.
                    checkout.validateVoucher(true)
                }
                Status.ERROR -> {
                    checkout.viewDataBinding!!.etPromocode.setText("")
                    showToast(resource.message, checkout.requireActivity())
                }
                else -> {
                }
            }
        }
    }
}
