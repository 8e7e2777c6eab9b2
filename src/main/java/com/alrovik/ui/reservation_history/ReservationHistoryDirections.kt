/*
 * Builds reservation history's one navigation action, to a new reservation, carrying the
 * restaurant id as its only argument.
 */
package com.alrovik.ui.reservation_history

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

/** Reservation history's way out: booking again. */
class ReservationHistoryDirections private constructor() {

    private class Action(private val restId: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_reservation_history_to_reservation

        /**
         * A fresh Bundle is built on every call, so the "rest_id" it holds is always the id given
         * to the factory.
         */
        override fun getArguments(): Bundle = Bundle().apply { putString("rest_id", restId) }
    }

    companion object {
        fun actionReservationHistoryToReservation(restId: String): NavDirections = Action(restId)
    }
}
