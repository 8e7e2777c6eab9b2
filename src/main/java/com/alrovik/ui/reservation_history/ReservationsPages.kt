/*
 * Shows one tab of reservation history. The abstract page holds all the logic, and two Hilt
 * subclasses differ only in the upcoming flag. setupUI attaches the Rows adapter and asks the
 * page's own ViewModel for that period. The observer replaces the shared reservations list that
 * Rows reads, and it toggles the empty-state text. A tapped row opens track order. Rebook hands
 * the restaurant id up through the activity's fragment manager.
 */
package com.alrovik.ui.reservation_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Reservation
import com.alrovik.databinding.FragmentReservationsBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * A page of reservation history: the customer's bookings, upcoming (pending or approved, from
 * today) or previous. A row opens track order in booking mode; "Rebook" on a previous one sends
 * the "rebook" result with its restaurant, on which ReservationHistory opens a new booking.
 */
abstract class ReservationsPage : BaseFragment<FragmentReservationsBinding, ReservationHistoryViewModel>() {

    /**
     * Chooses both the period sent to the server ("upcoming" or "previous") and whether each row
     * shows Rebook.
     */
    protected abstract val upcoming: Boolean

    /**
     * Scoped to this fragment, so the two tabs keep separate ViewModels and results.
     */
    private val reservationHistoryViewModel: ReservationHistoryViewModel by viewModels()
    /**
     * Shared between the observer, which refills it, and Rows, which reads it directly for count
     * and binding.
     */
    private val reservations = ArrayList<Reservation>()

    override fun getBindingVariable(): Int = BR.reservationHistoryViewModel

    override fun getLayoutId(): Int = R.layout.fragment_reservations

    override fun getViewModel(): ReservationHistoryViewModel = reservationHistoryViewModel

    override fun setupUI() {
        viewDataBinding!!.rvReservations.layoutManager = LinearLayoutManager(activity)
        viewDataBinding!!.rvReservations.adapter = Rows()
        // Needs a logged-in user and a set RESTAURANT_ID; if either is null, the !! throws here.
        reservationHistoryViewModel.executeGetReservations(
            myPreferences.loggedInUserDetails!!.id.toString(), Application.RESTAURANT_ID!!,
            if (upcoming) "upcoming" else "previous"
        )
    }

    override fun setupObserver() {
        reservationHistoryViewModel.lvGetReservations.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // Clear then addAll replaces the whole list rather than appending. A success
                    // with null data throws at the !!.
                    reservations.clear()
                    reservations.addAll(resource.data!!)
                    // For an empty result, the list is cleared and shows nothing, and the "no
                    // reservations" text appears instead.
                    viewDataBinding!!.tvNoReservations.visibility = if (reservations.isEmpty()) View.VISIBLE else View.GONE
                    viewDataBinding!!.rvReservations.adapter!!.notifyDataSetChanged()
                }
                Status.ERROR -> showToast(resource.message, requireActivity())
                // Loading shows no indicator, so the previous rows stay on screen until the result
                // arrives.
                Status.LOADING -> {}
            }
        }
    }

    private inner class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = reservations.size

        /**
         * Reuses item_wallet_row. Only its tvTitle, tvSubtitle and tvAction views are filled.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val reservation = reservations[position]
            // Converts the server's yyyy-MM-dd date into day, short month name and year for
            // display.
            val date = CommonFunctions.formatDate(reservation.booking_date, "yyyy-MM-dd", "dd MMM yyyy")
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = reservation.booking_id
            holder.itemView.findViewById<TextView>(R.id.tvSubtitle).text =
                "$date at ${reservation.booking_time}, ${reservation.guest_count} guests, ${reservation.status}"
            holder.itemView.findViewById<TextView>(R.id.tvAction).apply {
                text = "Rebook"
                visibility = if (upcoming) View.GONE else View.VISIBLE
                // Listeners are set again on every bind, so a recycled row always acts on the
                // reservation now in it.
                setOnClickListener {
                    // The result goes to the activity's fragment manager, so only a listener
                    // registered there for "rebook" receives the restaurant id.
                    requireActivity().supportFragmentManager.setFragmentResult("rebook", bundleOf("rest_id" to reservation.restaurant_id))
                }
            }
            // Navigates by destination id rather than an action. It passes the same keys as
            // MakeReservationDirections' track order action.
            holder.itemView.setOnClickListener {
                findNavController().navigate(
                    R.id.track_order, bundleOf("reservation_id" to reservation.id, "booking_id" to reservation.booking_id)
                )
            }
        }
    }
}

/** Reservation history's first page: the bookings to come. */
@AndroidEntryPoint(ReservationsPage::class)
class ReservationsUpcomingFragment : Hilt_ReservationsUpcomingFragment() {
    /**
     * Gives this page the "upcoming" period and hides Rebook.
     */
    override val upcoming = true
}

/** Reservation history's second page: past, cancelled or rejected bookings, each to book again. */
@AndroidEntryPoint(ReservationsPage::class)
class ReservationsPreviousFragment : Hilt_ReservationsPreviousFragment() {
    /**
     * Gives this page the "previous" period and shows Rebook.
     */
    override val upcoming = false
}
