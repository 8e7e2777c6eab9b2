package com.alrovik.ui.cart

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import com.alrovik.R
import com.alrovik.common.CommonFunctions.Companion.convertStringDateToDate
import com.alrovik.common.CommonFunctions.Companion.formatDate
import com.alrovik.common.CommonFunctions.Companion.formatMili
import com.alrovik.common.CommonFunctions.Companion.formatMiliWithCaps
import com.alrovik.common.CommonFunctions.Companion.hideKeyboard
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.utils.Validators.isNullOrEmpty
import android.util.Log
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {

    companion object {
        /**
         * Held in the companion object, so every instance of this screen shares it. pickupType(1)
         * sets it to 2, and getFirstSlot branches on 1 for delivery and 2 for pickup.
         */
        private var orderType = 0
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun llCustomPickup() {
        pickupType(1)
        val viewBinding = getViewDataBinding()
        // The delivery tile is reset only while it is enabled; a disabled tile keeps its look.
        if (viewBinding.llCustomDelivery.isEnabled) {
            deliveryType(2)
        }
        // A slot the user already chose for pickup takes priority over the first available one.
        if (selectedPickupTimeSlot != null) {
            viewBinding.tvDeliveryDate.text = selectedPickupTimeSlot!!.name
        } else {
            // timeSlotsModel must already be loaded before this tile is tapped.
            viewBinding.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.pickup)
        }
        // Switching to pickup drops any applied voucher.
        appliedVoucher = null
        hideKeyboard(requireActivity(), viewBinding.etPromocode)
        hideKeyboard(
            requireActivity(),
            viewBinding.etDeliveryInstructions
        )

        // Totals differ between order types, so an applied voucher is checked again. Without a
        // voucher, the plain cart totals are recalculated.
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }
        // Reads the label just set above, so the stored date and time always follow what is shown.
        getSelectedDateAndTime(getViewDataBinding().tvDeliveryDate.text.toString())
    }


    private var selectedTime: String? = null
    private var delivery_date: Int = 0
    private var delivery_month = 0
    private var delivery_year = 0
    private var today_day: Int = 0
    private var today_month = 0
    private var today_year = 0
    private var pickupTimeSlot: String? = null
    private var deliveryTimeSlot: String? = null
    private var selectedPickupTimeSlot: TimeSlot? = null
    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var voucherApplied = false
    private var appliedVoucher: RestaurantVoucher? = null

    @SuppressLint("SetTextI18n")
    private fun getSelectedDateAndTime(selectedDate: String) {
        // Labels have the form "<day>: <time>". For example, "Tomorrow: 14:30" splits into
        // "Tomorrow:" and "14:30", so split[1] is the time.
        val split = selectedDate.split(" ".toRegex()).toTypedArray()
        val calendar = Calendar.getInstance()
        // Matched ignoring case, so both the "ASAP" label from getFirstSlot and a lowercase value
        // take this branch.
        if (selectedDate.equals("asap", ignoreCase = true)) {
            delivery_month = today_month + 1
            delivery_year = today_year
            delivery_date = today_day
            selectedTime = "asap"
        } else if (selectedDate.contains("Today")) {
            delivery_date = calendar[Calendar.DATE]
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            selectedTime = split[1]
        } else if (selectedDate.contains("Tomorrow")) {
            calendar.add(Calendar.DATE, 1)
            delivery_date = calendar[Calendar.DATE]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            selectedTime = split[1]
        } else {
            calendar.add(Calendar.DATE, 2)
            delivery_date = calendar[Calendar.DATE]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            selectedTime = split[1]
        }
        // Reset before getOfferCheck, so a changed slot has to go through the offer check again
        // before payment.
        sendToPayment = false
        getOfferCheck()
    }

    private var selectedTimeSlot: String? = null
    private var timeSlotsModel: TimeSlotResponce? = null
    private var sendToPayment: Boolean? = false

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun getFirstSlot(timeSlots: TimeSlots?): String {
        if (timeSlots != null) {
            if (!isNullOrEmpty(timeSlots.today)) {
                // The slots for a day arrive as one comma-separated string of "hh:mm a" times.
                var todaySlots: Array<String> = timeSlots.today!!.split(",").toTypedArray()
                if (todaySlots.isNotEmpty()) {
                    for (todaySlot in todaySlots) {
                        // Joins today's date with the slot time, so the result can be compared
                        // with the current instant.
                        val todaySlotTime = convertStringDateToDate(
                            formatMiliWithCaps(
                                System.currentTimeMillis(),
                                "dd-MM-yyyy"
                            ) + " " + todaySlot, "dd-MM-yyyy hh:mm a"
                        )
                        val result = Date(System.currentTimeMillis())
                        // A slot of today that has already begun means the order goes out as soon as possible
                        if (todaySlotTime != null && todaySlotTime.before(result)) {
                            selectedTimeSlot = "ASAP"
                            if (orderType == 1) {
                                deliveryTimeSlot = "ASAP"
                                selectedDeliveryTimeSlot = TimeSlot()
                                selectedDeliveryTimeSlot!!.date =
                                    formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
                                selectedDeliveryTimeSlot!!.name = "ASAP"
                                selectedDeliveryTimeSlot!!.time =
                                    formatMili(System.currentTimeMillis(), "hh:mm a")
                            }

                            if (orderType == 2) {
                                pickupTimeSlot = selectedTimeSlot
                                selectedPickupTimeSlot = TimeSlot()
                                selectedPickupTimeSlot!!.date =
                                    formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
                                selectedPickupTimeSlot!!.name = "ASAP"
                                selectedPickupTimeSlot!!.time =
                                    formatMili(System.currentTimeMillis(), "hh:mm a")
                            }
                            // Returns on the first slot that has already started. The later slots
                            // are not examined, and the label becomes "ASAP".
                            return "ASAP"
                        }
                    }
                }
                // Reached only when no slot of today has started. The first slot is shown in
                // 24-hour form, so "02:30 PM" becomes "Today: 14:30".
                selectedTimeSlot = todaySlots[0]
                var temp = String.format(
                    "Today: %s",
                    formatDate(selectedTimeSlot, "hh:mm a", "HH:mm")
                )
                val calendar = Calendar.getInstance()
                delivery_date = calendar[Calendar.DATE]
                delivery_month = calendar[Calendar.MONTH] + 1
                delivery_year = calendar[Calendar.YEAR]
                return temp
            } else if (!isNullOrEmpty(timeSlots.tomorrow)) {
                var tomorrowSlots: Array<String> = timeSlots.tomorrow!!.split(",").toTypedArray()
                if (tomorrowSlots.isNotEmpty()) {
                    selectedTimeSlot = tomorrowSlots[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE, 1)
                    delivery_date = calendar[Calendar.DATE]
                    delivery_month = calendar[Calendar.MONTH] + 1
                    delivery_year = calendar[Calendar.YEAR]
                    var temp = String.format(
                        "Tomorrow: %s",
                        formatDate(selectedTimeSlot, "hh:mm a", "HH:mm")
                    )
                    return temp
                }

            } else if (!isNullOrEmpty(timeSlots.dayaftertomorrow)) {
                var dayaftertomorrowSlots: Array<String> = timeSlots.dayaftertomorrow!!.split(",").toTypedArray()
                if (dayaftertomorrowSlots.isNotEmpty()) {
                    selectedTimeSlot = dayaftertomorrowSlots[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE, 2)
                    delivery_date = calendar[Calendar.DATE]
                    delivery_month = calendar[Calendar.MONTH] + 1
                    delivery_year = calendar[Calendar.YEAR]
                    var temp = String.format(
                        "%d/%d/%d: %s",
                        delivery_date,
                        delivery_month,
                        delivery_year,
                        formatDate(selectedTimeSlot, "hh:mm a", "HH:mm")
                    )
                    return temp
                }
            }
        }
        // Shown when no day has any slot or timeSlots is null.
        return "Closed"
    }

    /**
     * State 2 clears the selected look but, unlike state 0, leaves the tile enabled.
     */
    private fun pickupType(state: Int) {
//        0 means pickup not selected
//        1 means pickup selected
        if (state == 0) {
            getViewDataBinding().llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
            getViewDataBinding().ivCustomPickup.setImageResource(R.drawable.icon_pickup)
            getViewDataBinding().tvCustomPickup.setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.black)
            )
            getViewDataBinding().tvCustomSubPickup.visibility = View.VISIBLE
            getViewDataBinding().llCustomPickup.isEnabled = false
        }
        if (state == 1) {
            getViewDataBinding().llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_selected)
            getViewDataBinding().ivCustomPickup.setImageResource(R.drawable.icon_pickup_white)
            getViewDataBinding().tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.white
                )
            )
            getViewDataBinding().tvCustomSubPickup.visibility = View.GONE
            getViewDataBinding().tvOrderDateLabel.text = "Collection date & time"
            getViewDataBinding().tvChangeLocation.visibility = View.GONE

            // Records pickup as the active order type before fetching the pickup checkout data.
            orderType = 2
            fetchCheckoutList(2)
        }
        if (state == 2) {
            getViewDataBinding().llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
            getViewDataBinding().ivCustomPickup.setImageResource(R.drawable.icon_pickup)
            getViewDataBinding().tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.black
                )
            )
            getViewDataBinding().tvCustomSubPickup.visibility = View.GONE
        }
        updateTipLayoutVisibility()
    }

    private fun llCustomDelivery() {
        deliveryType(1)
        Log.e("Custome delivery ", "Click")
        // The pickup tile is reset to unselected only while it is enabled.
        if (getViewDataBinding().llCustomPickup.isEnabled) {
            pickupType(2)
        }
        if (selectedDeliveryTimeSlot != null) {
            getViewDataBinding().tvDeliveryDate.text = selectedDeliveryTimeSlot!!.name
        } else {
            // timeSlotsModel must already be loaded before this tile is tapped.
            getViewDataBinding().tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.delivery)
        }
        hideKeyboard(
            requireActivity(),
            getViewDataBinding().etPromocode
        )
        hideKeyboard(
            requireActivity(),
            getViewDataBinding().etDeliveryInstructions
        )

        // An applied voucher is checked again for delivery. Unlike the pickup path, it is not
        // cleared first.
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }
        getSelectedDateAndTime(getViewDataBinding().tvDeliveryDate.text.toString())
    }


}
