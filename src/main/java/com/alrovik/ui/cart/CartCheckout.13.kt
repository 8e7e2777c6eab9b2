package com.alrovik.ui.cart

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding?, CartViewModel?>(),
    CartNavigator
{

    /* Restaurant Model */
    private var restaurant: BusinessRestaurant? = null

    private var paidFull = true
    private var split = false


    /* Time Slots Model */
    private var timeSlotsModel: TimeSlotResponce? = null

    var selectedTimeSlot: String? = null


    var cartTip = 0.0f

    /* Selected Delivery TimeSlot Object */
    private var selectedDeliveryTimeSlot: TimeSlot? = null

    /* Selected Pickup TimeSlot Object */
    private var selectedPickupTimeSlot: TimeSlot? = null

    var customTipAmount = 0.0f

    // State 0 shows delivery as unavailable and disables its button, state 1 selects delivery, and
    // state 2 deselects it. Only state 1 changes orderType and refetches the checkout list.
    private fun deliveryType(state: Int)
    {
        if (state == 0)
        {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            viewDataBinding!!.tvCustomSubDelivery.visibility = View.VISIBLE
            viewDataBinding!!.llCustomDelivery.isEnabled = false

            viewDataBinding!!.llDeliveryInstructions.visibility = View.GONE

            viewDataBinding!!.tvChangeLocation.visibility = View.GONE
            // These two literals are never equal, so this block and the matching blocks in states
            // 1 and 2 never run.
            if ("harbour_kitchen".equals("maple_grill_house", ignoreCase = true))
            {
                viewDataBinding!!.llCustomDelivery.visibility = View.GONE
                viewDataBinding!!.llTopCustomDelivery.visibility = View.GONE
            }
        }
        if (state == 1)
        {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_selected)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery_white)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            viewDataBinding!!.tvCustomSubDelivery.visibility = View.GONE


            viewDataBinding!!.tvOrderDateLabel.text = "Delivery date & time"

            viewDataBinding!!.llDeliveryInstructions.visibility = View.VISIBLE
            viewDataBinding!!.etDeliveryInstructions.clearFocus()
            viewDataBinding!!.tvChangeLocation.visibility = View.VISIBLE

            orderType = 1
            fetchCheckoutList(1)

            if ("harbour_kitchen".equals("maple_grill_house", ignoreCase = true))
            {
                viewDataBinding!!.llCustomDelivery.visibility = View.VISIBLE
                viewDataBinding!!.llTopCustomDelivery.visibility = View.VISIBLE
            }
        }
        if (state == 2)
        {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            viewDataBinding!!.tvCustomSubDelivery.visibility = View.GONE

            viewDataBinding!!.llDeliveryInstructions.visibility = View.GONE

            if ("harbour_kitchen".equals("maple_grill_house", ignoreCase = true))
            {
                viewDataBinding!!.llCustomDelivery.visibility = View.VISIBLE
                viewDataBinding!!.llTopCustomDelivery.visibility = View.VISIBLE
            }
        }
        updateTipLayoutVisibility()
    }

    private fun fetchCheckoutList(orderType: Int)
    {


        var type: String? = null
        when (orderType)
        {
            1 ->
            {
                type = "delivery";
            }

            2 ->
            {
                type = "pickup";
            }
        }
        // Any orderType other than 1 or 2 leaves type null, and type!! then throws. Only pass 1 or
        // 2.
        cartViewModel.executeGetCheckoutList(Application.RESTAURANT_ID!!, type!!, "1")

    }


    private fun updateTipLayoutVisibility()
    {
        if (restaurant != null)
        {
            // driver_tip!! throws if the restaurant has no value for that flag. Tips are offered
            // only for delivery orders.
            if (orderType == 1 && restaurant?.driver_tip!!)
            {
                viewDataBinding!!.llTip.visibility = View.VISIBLE
                // Preset tips are matched exactly against 0, 1 and 2. Any other nonzero cartTip is
                // shown as Custom only when customTipAmount is also above 0.
                if (cartTip == 0f)
                {
                    viewDataBinding!!.rbNo.isChecked = true
                }
                else if (cartTip == 1f)
                {
                    viewDataBinding!!.rb1.isChecked = true
                }
                else if (cartTip == 2f)
                {
                    viewDataBinding!!.rb2.isChecked = true
                }
                else if (customTipAmount > 0f)
                {
                    viewDataBinding!!.rbCustom.isChecked = true
                }
            }
            else
            {
                viewDataBinding!!.llTip.visibility = View.GONE
                // A hidden tip section also clears cartTip, so switching to pickup drops any tip
                // chosen earlier.
                cartTip = 0f
            }
        }
    }

    private var appliedVoucher: RestaurantVoucher? = null

    private var voucherApplied = false

    override fun llCustomPickupClick()
    {
        pickupType(1)
        // The delivery button is disabled when state 0 applies, and in that case it is left in its
        // unavailable look instead of being reset to unselected.
        if (viewDataBinding!!.llCustomDelivery.isEnabled)
        {
            deliveryType(2)
        }
        if (selectedPickupTimeSlot != null)
        {
            viewDataBinding!!.tvDeliveryDate.text = selectedPickupTimeSlot!!.name
        }
        else
        {
            // timeSlotsModel!! throws if no slots have been loaded yet. Until the user picks a
            // slot, the first one is shown.
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.pickup)
        }
        // Switching to pickup always drops the voucher object, while voucherApplied still triggers
        // revalidation.
        appliedVoucher = null
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)
        if (voucherApplied)
        {
            // If a voucher is applied, it is revalidated for the new order type. Otherwise the
            // totals are recalculated directly.
            validateVoucher(false)
        }
        else
        {
            cartCalculations()
        }
        // This must run after tvDeliveryDate is set, because it parses the label that was just
        // written.
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    override fun llCustomDeliveryClick()
    {
        deliveryType(1)
        Log.e("Custome delivery ", "Click")
        if (viewDataBinding!!.llCustomPickup.isEnabled)
        {
            pickupType(2)
        }
        if (selectedDeliveryTimeSlot != null)
        {
            viewDataBinding!!.tvDeliveryDate.text = selectedDeliveryTimeSlot!!.name
        }
        else
        {
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.delivery)
        }
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)
        if (voucherApplied)
        {
            validateVoucher(false)
        }
        else
        {
            cartCalculations()
        }
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }


    override fun selectAddress()
    {
        if (viewDataBinding!!.tvChangeLocation.isEnabled)
        {
            openDeliveryAddressDialog(true)
        }
    }

    // The slot list and current selection are serialised to JSON as navigation arguments. With no
    // mode chosen, nothing opens.
    override fun selectDateClick()
    {
        try
        {
            val selectDate: TimeSlots
            var selectedSlot: TimeSlot? = null
            when (orderType)
            {
                1 ->
                {
                    selectDate = timeSlotsModel!!.delivery
                    if (selectedDeliveryTimeSlot != null)
                    {
                        selectedSlot = selectedDeliveryTimeSlot
                    }
                }

                2 ->
                {
                    selectDate = timeSlotsModel!!.pickup
                    if (selectedPickupTimeSlot != null)
                    {
                        selectedSlot = selectedPickupTimeSlot
                    }
                }

                else -> return
            }
            // If no slot object has been picked yet, a placeholder is built from the slot name
            // alone so the picker can preselect it.
            if (selectedSlot == null)
            {
                selectedSlot = TimeSlot()
                selectedSlot.name = selectedTimeSlot
            }
            findNavController().navigate(
                CartCheckoutDirections.actionCartToTimeslot(
                    Gson().toJson(selectDate),
                    Gson().toJson(selectedSlot)
                )
            )
        }
        catch (ex: Exception)
        {
            // Failures are swallowed, including a null timeSlotsModel or a navigation error, so
            // the tap simply does nothing.
            ex.printStackTrace()
        }
    }

    override fun placeOrderClick()
    {
        if (isValidOrder())
        {
            createOrder()
        }
    }

    // This returns to full payment. Totals are recomputed before the split flags are cleared.
    override fun ivCloseSplitClick()
    {

        cartCalculations()
        viewDataBinding!!.llSplitWalletMethod.visibility = View.GONE
        split = false
        paidFull = true

    }

    override fun btnApplyPromocode()
    {
        // The same button both applies and removes a voucher. Removing revalidates so the totals
        // drop the discount.
        if (voucherApplied)
        {
            voucherApplied = false
            appliedVoucher = null
            validateVoucher(false)
            showToast("Promo code removed", requireActivity())
        }
        else if (Validators.isNullOrEmpty(viewDataBinding!!.etPromocode.text.toString()))
        {
            showToast("Please enter promo code first", requireActivity())
        }
        else
            Thread { applyPromocode() }.start()

    }

    companion object
    {
        // Held in the companion object, so orderType is shared by every CartCheckout instance and
        // keeps its value when the fragment is recreated. 0 means no mode is chosen yet, 1 means
        // delivery and 2 means pickup.
        private var orderType = 0
    }
}
