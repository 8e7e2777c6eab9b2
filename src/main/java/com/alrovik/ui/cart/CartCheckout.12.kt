package com.alrovik.ui.cart

import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    private var voucherApplied = false
    private var voucherDiscount = 0f
    private var appliedVoucher: RestaurantVoucher? = null
    private var cartTotal = 0f
    private var cartDeliveryFee = 0f
    private var freeDelivery = false

    /**
     * These are shared by every instance of the screen, so a new instance starts from the last
     * values set.
     */
    companion object {
        private var orderType = 0
        private var cartSubtotal = 0f
    }

    /**
     * Applies appliedVoucher to the cart, sets voucherDiscount and freeDelivery, and drops the
     * voucher when it fails a check.
     */
    private fun validateVoucher(showToast : Boolean){
        try {
            var msg = "";
            // Cleared on every run, so free delivery only survives while a free_delivery voucher
            // keeps passing every check.
            freeDelivery=false;
            if(appliedVoucher!=null){
                // Reset before the checks so a discount from an earlier voucher never carries into
                // this result.
                voucherDiscount = 0f;
                //a free delivery voucher is only applicable to delivery orders
                if(orderType==1||!appliedVoucher!!.offer_mode.equals("free_delivery",true)){
                    //check the delivery types
                    if(!Validators.isNullOrEmpty(appliedVoucher!!.delivery_type)&&!Validators.isNullOrEmpty(appliedVoucher!!.pickup_type)&&!Validators.isNullOrEmpty(appliedVoucher!!.dinein_type)){
                        //check offer value is less than the cart total
                        if(appliedVoucher!!.offer_value<cartTotal){
                            //check if minimum voucher value is met
                            if(appliedVoucher!!.minimum_value<=cartSubtotal){
                                //check offer mode
                                if(appliedVoucher!!.offer_mode.equals("price",true)) {
                                    //$number off voucher
                                    //check order type to be either delivery or pickup
                                    voucherApplied=true
                                    // Accepted delivery_type and pickup_type flags are "true" or
                                    // "1", in any case; a voucher valid for both skips the order
                                    // type check.
                                    when {
                                        (appliedVoucher!!.delivery_type.equals("true",true)||appliedVoucher!!.delivery_type.equals("1",true))&&(appliedVoucher!!.pickup_type.equals("true",true)||appliedVoucher!!.pickup_type.equals("1",true)) -> {
                                            voucherDiscount = appliedVoucher!!.offer_value
                                            msg = "Promo code applied successfully"
                                        }
                                        // In this branch, orderType 1 is taken as delivery and 2
                                        // as pickup.
                                        !(appliedVoucher!!.pickup_type.equals("true",true)&&appliedVoucher!!.pickup_type.equals("1",true)) && (appliedVoucher!!.delivery_type.equals("true",true)||appliedVoucher!!.delivery_type.equals("1",true)) && orderType == 1 ||
                                                !(appliedVoucher!!.delivery_type.equals("true",true)&&appliedVoucher!!.delivery_type.equals("1",true)) && (appliedVoucher!!.pickup_type.equals("true",true)||appliedVoucher!!.pickup_type.equals("1",true)) && orderType == 2 -> {
                                            voucherDiscount = appliedVoucher!!.offer_value
                                            msg = "Promo code applied successfully"
                                        }
                                        else -> {
                                            // The voucher is cleared so later runs do not check it
                                            // again.
                                            voucherDiscount = 0f
                                            voucherApplied=false
                                            appliedVoucher = null
                                            msg = "Promo code is not applicable"
                                        }
                                    }
                                    // Totals are worked out only after voucherDiscount is final
                                    // for this run.
                                    cartCalculations()//update the totals
                                }
                                else if(appliedVoucher!!.offer_mode.equals("percentage",true)) {
                                    //percentage off voucher
                                    //check order type to be either delivery or pickup
                                    voucherApplied=true
                                    when {
                                        (appliedVoucher!!.delivery_type.equals("true",true)||appliedVoucher!!.delivery_type.equals("1",true))&&(appliedVoucher!!.pickup_type.equals("true",true)||appliedVoucher!!.pickup_type.equals("1",true)) -> {
                                            // Percentage vouchers are taken from the subtotal, so
                                            // 10 off a subtotal of 40 gives 40 * (10 / 100) = 4.
                                            voucherDiscount = (cartSubtotal*(appliedVoucher!!.offer_value/100))
                                            msg = "Promo code applied successfully"
                                        }
                                        !(appliedVoucher!!.pickup_type.equals("true",true)&&appliedVoucher!!.pickup_type.equals("1",true)) && (appliedVoucher!!.delivery_type.equals("true",true)||appliedVoucher!!.delivery_type.equals("1",true)) && orderType == 1 ||
                                                !(appliedVoucher!!.delivery_type.equals("true",true)&&appliedVoucher!!.delivery_type.equals("1",true)) && (appliedVoucher!!.pickup_type.equals("true",true)||appliedVoucher!!.pickup_type.equals("1",true)) && orderType == 2 -> {
                                            voucherDiscount = (cartSubtotal*(appliedVoucher!!.offer_value/100))
                                            msg = "Promo code applied successfully"
                                        }
                                        else -> {
                                            voucherDiscount = 0f
                                            voucherApplied=false
                                            appliedVoucher = null
                                            msg = "Promo code is not applicable"
                                        }
                                    }
                                    cartCalculations()//update the totals
                                }
                                else if(appliedVoucher!!.offer_mode.equals("free_delivery",true)){
                                    // Free delivery gives no money discount; it zeroes the
                                    // delivery fee before the totals are worked out again.
                                    voucherDiscount = 0f
                                    cartDeliveryFee = 0f
                                    voucherApplied=true
                                    freeDelivery=true
                                    cartCalculations()//update the totals
                                    msg = "Promo code applied successfully"
                                }
                            }
                            else{
                                //minimum value of cart not met
                                msg = "Minimum order value is ${Application.currencySymbol}${appliedVoucher!!.minimum_value}"
                                // A voucher below its minimum is dropped, so the next run takes
                                // the no-voucher path until one is applied again.
                                appliedVoucher=null
                                voucherApplied=false
                                cartCalculations()//update the totals

                            }
                        }
                        else{
                            // A voucher whose offer value is not below the cart total is dropped
                            // instead of being capped.
                            appliedVoucher=null
                            voucherApplied=false
                            cartCalculations()//update the totals
                            msg = "Promo code is not applicable"
                        }
                    }
                }
                else{
                    // This toast is shown even when showToast is false, and the early return
                    // leaves voucherApplied and the totals as they were.
                    showToast("Promo code is not applicable with free delivery", requireActivity())
                    return
                }
                // Callers pass false to run the checks again without a message.
                if(showToast) {
                    showToast(msg, requireActivity())
                }
            }
            else{
                // With no voucher, the discount is zeroed and the totals are worked out again so
                // no old value stays shown.
                voucherApplied=false
                voucherDiscount = 0f
                cartCalculations()//update the totals
            }
        }
        catch (exception : Exception){
            // Any failure here is only logged, and the fields keep whatever values they had when
            // it was thrown.
            exception.printStackTrace()
        }
    }

}
