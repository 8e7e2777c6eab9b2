/*
 * Builds MakeReservation's navigation actions as NavDirections. Each public function packs its
 * parameters into a new Bundle under fixed keys and wraps it in the private Action with its action
 * id. The keys must match what each destination reads. For example, the "message" and
 * "shouldGoBack" keys of the closed-restaurant action are the ones RestaurantClosedDialogFragment
 * reads back.
 */
package com.alrovik.ui.reservation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

/** MakeReservation's ways out; the argument keys are the ones their destinations read. */
class MakeReservationDirections private constructor() {

    /** An action with its arguments. */
    private class Action(private val actionId: Int, private val arguments: Bundle) : NavDirections {
        override fun getActionId(): Int = actionId

        /**
         * Returns a copy each time, so a caller that edits the returned Bundle leaves the stored
         * arguments unchanged for later calls.
         */
        override fun getArguments(): Bundle = Bundle(arguments)
    }

    companion object {
        /** Track order in booking mode. */
        fun actionReservationToTrackorder(reservationId: String, bookingId: String): NavDirections =
            Action(R.id.action_reservation_to_trackorder, Bundle().apply {
                // These are the same two keys that reservation history passes when it opens track
                // order directly by destination id.
                putString("reservation_id", reservationId)
                putString("booking_id", bookingId)
            })

        fun actionReservationToVerifyfragment(
            customerId: Int,
            firstName: String,
            lastName: String,
            username: String,
            customerPhone: String,
            type: String,
            fromAuth: Boolean
        ): NavDirections = Action(R.id.action_reservation_to_verifyfragment, Bundle().apply {
            // A Bundle keeps one value per key, so every key here is distinct. The destination
            // must read customer_id as an Int and fromAuth as a Boolean.
            putInt("customer_id", customerId)
            putString("first_name", firstName)
            putString("last_name", lastName)
            putString("username", username)
            putString("customer_phone", customerPhone)
            putString("type", type)
            putBoolean("fromAuth", fromAuth)
        })

        /** [slotTimes]: the date's booking slots; [selectedSlot]: the TimeSlot chosen so far, as JSON. */
        fun actionReservationToTimeslot(slotTimes: String, isBooking: Boolean, selectedSlot: String): NavDirections =
            Action(R.id.action_reservation_to_timeslot, Bundle().apply {
                // slotTimes and selectedSlot travel as plain strings. The time-slot screen is the
                // one that parses them.
                putString("slotTimes", slotTimes)
                putBoolean("isBooking", isBooking)
                putString("selectedSlot", selectedSlot)
            })

        fun actionReservationToResclose(message: String, shouldGoBack: Boolean): NavDirections =
            Action(R.id.action_reservation_to_resclose, Bundle().apply {
                // RestaurantClosedDialogFragment shows message and later hands shouldGoBack back
                // in its "res_close" result.
                putString("message", message)
                putBoolean("shouldGoBack", shouldGoBack)
            })

        fun actionReservationToChangeReservationDetail(name: String, email: String, phone: String): NavDirections =
            Action(R.id.action_reservation_to_change_reservation_detail, Bundle().apply {
                // Passes the current contact details so the change screen can start from them.
                putString("name", name)
                putString("email", email)
                putString("phone", phone)
            })
    }
}
