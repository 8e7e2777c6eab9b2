/*
 * Builds a table reservation inside a full-height bottom sheet and submits it through
 * ReservationViewModel. Setup reads the restaurant id and cached user, fills the contact rows,
 * prepares the date picker, registers fragment-result listeners and builds the guest-count list.
 * Picking a date fetches that date's time slots, which are handed to a time-slot screen whose
 * choice comes back under "time_slots". Confirm validates the form and then books, collects a
 * phone number first, or routes through phone verification. The state that carries a booking
 * across these asynchronous steps lives in `reservation`, `restaurantTimeSlots`, `moveNext` and
 * `afterUpdate`, which the LiveData observers read and change.
 */
package com.alrovik.ui.reservation

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.GuestCountAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentMakeReservationBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * Hilt builds this fragment on BaseBottomSheetFragment, and it also implements the
 * ReservationNavigator click callbacks that getViewModel hands to the view model.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class MakeReservation : Hilt_MakeReservation<FragmentMakeReservationBinding, ReservationViewModel>(),
    ReservationNavigator {

    /**
     * The signed-in user, replaced on every successful user-details load; many methods dereference
     * it with `!!`, so the flow needs a logged-in user.
     */
    private var loggedInCustomer: UserDetails? = null
    /**
     * The reservation being assembled: booking_date as dd-MM-yyyy, booking_time and guest_count
     * come from the pickers, and a successful booking replaces it with the server's copy.
     */
    private var reservation: Reservation = Reservation()
    /**
     * Set when the time row is tapped before any date exists, so that once slots load the slots
     * observer clicks the row again by itself and then clears the flag.
     */
    private var moveNext = false
    /**
     * True only after a verification result or a profile update, telling the user-details observer
     * to go on to the verification check and booking; onResume sets it back to false.
     */
    private var afterUpdate = false
    private var datepicker: DatePickerDialog? = null
    /**
     * The slot last returned under "time_slots"; it is sent back as JSON when the slot screen
     * reopens and is cleared when a new date is picked.
     */
    private var selectedTimeSlot: TimeSlot? = null
    private var rest_id: String? = null
    /**
     * Raw booking string from the slot response for the current date; a null or empty value means
     * the date has no slots and the time row shows "Closed".
     */
    private var restaurantTimeSlots: String? = null
    private var guestCountAdapter: GuestCountAdapter? = null

    /**
     * Read once when the instance is created; day, month and year seed the date picker's initial
     * selection, and month is zero-based as both Calendar and DatePickerDialog use it.
     */
    val calendar: Calendar = Calendar.getInstance()
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val month = calendar.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR)
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)
    val second = calendar.get(Calendar.SECOND)
    /**
     * Filled in setupUI with labels "1" up to the restaurant's no_of_guest; for example, 4 gives
     * "1","2","3","4", and 0 leaves it empty because 1..0 is an empty range.
     */
    var guestCounts: ArrayList<String> = ArrayList()

    private val reservationViewModel: ReservationViewModel by viewModels()
    /**
     * Re-registers this fragment as the navigator each time the view model is requested, so the
     * click callbacks always reach the current instance.
     */
    override fun getViewModel(): ReservationViewModel {
        reservationViewModel.setNavigator(this)
        return reservationViewModel
    }

    /**
     * Wraps the base dialog so that, once shown, the sheet opens fully expanded instead of at its
     * peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener {
            val d =
                it as BottomSheetDialog
            // Looks up the sheet's internal FrameLayout by the design_bottom_sheet id; if it is
            // not found, the sheet keeps its default state.
            val bottomSheetInternal =
                d.findViewById<FrameLayout>(com.stripe.android.R.id.design_bottom_sheet)

            bottomSheetInternal?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    /**
     * Arguments and the cached user are read before updateViews so the contact rows can be filled,
     * and the picker is built before any click can open it.
     */
    override fun setupUI() {
        // Dereferenced with `!!` later in fetchTimeSlots and bookATable, so the navigation
        // argument must be present.
        rest_id = requireArguments().getString("rest_id")

        if (myPreferences.loggedInUserDetails != null) {
            loggedInCustomer = myPreferences.loggedInUserDetails
        }

        updateViews()

        setPickers()

        getFragmentResults()
        setAdapters()
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etInstructions)

        var currentRestaurantDetail=myPreferences.currentRestaurantDetail
        // The current restaurant detail must already be cached; a null value throws here.
        for (i in 1..currentRestaurantDetail!!.no_of_guest)
            guestCounts.add(i.toString())

        // Enabled so the first tap passes the guard in llTimeClick.
        viewDataBinding!!.llReservationTime.isEnabled=true
        Log.e("no_of_guest", Gson().toJson(guestCounts))

    }

    /**
     * A horizontal list of the guest labels; tapping one stores its label string as guest_count,
     * which isValid requires before booking.
     */
    private fun setAdapters() {
        guestCountAdapter = GuestCountAdapter(guestCounts,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    reservation.guest_count = data as String
                    Log.e("selected guest",reservation.guest_count!!)
                }
            })
        viewDataBinding!!.rvGuest.layoutManager=LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        viewDataBinding!!.rvGuest.adapter=guestCountAdapter

    }

    /**
     * Registers four listeners on the activity's fragment manager, keyed by strings shared with
     * the destination screens; tying them to viewLifecycleOwner removes them when this view is
     * destroyed.
     */
    private fun getFragmentResults() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "phone_email_verify",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if (bundle.getBoolean("verified")) {
                // After a successful verification the profile is reloaded, and the user-details
                // observer then re-checks phone_verify and books.
                afterUpdate = true
                fetchProfile()
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time_slots",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            selectedTimeSlot =
                Gson().fromJson(bundle.getString("data").toString(), TimeSlot::class.java)
            reservation.booking_time = selectedTimeSlot!!.time
            viewDataBinding!!.tvReservationTime.text = selectedTimeSlot!!.name
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "res_close",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if (bundle.getBoolean("shouldGoBack")) {
                requireActivity().onBackPressed()
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "change_reservation_detail",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            viewDataBinding!!.tvName.text = bundle.getString("name")
            viewDataBinding!!.tvPhone.text = bundle.getString("phone")
        }
    }

    /**
     * Builds the date picker once; its callback pads the day and month to two digits, so day 5
     * with picker month index 2 becomes "05-03-" followed by the year.
     */
    private fun setPickers() {
        //date picker
        datepicker = DatePickerDialog(
            requireActivity(), { _, pYear, pMonth, pDay ->
                var selectedDay = pDay.toString()
                if (pDay < 10)
                    selectedDay = "0$pDay"

                var selectedMonth = (pMonth + 1).toString()
                if (pMonth + 1 < 10)
                    selectedMonth = "0${pMonth + 1}"

                // Stored as dd-MM-yyyy and converted to yyyy-MM-dd only when booking.
                reservation.booking_date = "${selectedDay}-${selectedMonth}-${pYear}"
                viewDataBinding!!.tvReservationDate.text = reservation.booking_date
                // A time slot belongs to one date, so picking a date clears the chosen slot, time
                // and the earlier date's slots before new slots are fetched.
                viewDataBinding!!.tvReservationTime.text = ""
                selectedTimeSlot = null
                reservation.booking_time = null
                restaurantTimeSlots = null
                fetchTimeSlots()
            }, year, month, day
        )
    }

    /**
     * Fills the name, email (from username) and phone rows only when a user is cached; otherwise
     * the rows keep their layout text.
     */
    private fun updateViews() {
        if (loggedInCustomer != null) {
            viewDataBinding!!.tvName.text =
                "${loggedInCustomer!!.first_name} ${loggedInCustomer!!.last_name}"
            viewDataBinding!!.tvEmail.text = loggedInCustomer!!.username
            viewDataBinding!!.tvPhone.text = loggedInCustomer!!.phone_number
        }
    }

    /**
     * Needs a non-null rest_id and booking_date; its only caller in this file is the date
     * callback, which sets the date just before calling it.
     */
    private fun fetchTimeSlots() {
        reservationViewModel.executeBookingTimeSlots(rest_id!!, reservation.booking_date!!)
    }

    /**
     * Each of the four observers shows the progress dialog on LOADING and dismisses it on SUCCESS
     * or ERROR, using this fragment as the lifecycle owner.
     */
    override fun setupObserver() {
        reservationViewModel.lvGetUserDetails.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    if (requireActivity() != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }

                Status.SUCCESS -> {
                    if (requireActivity() != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }

                    try {
                        // The preferences are saved before the field is set, so the stored copy
                        // and this fragment agree.
                        myPreferences.saveLoggedInUserDetails(resource.data as UserDetails)
                        loggedInCustomer = resource.data

                        // When booking_verify is "1" (case-insensitive) and a user with a phone
                        // still has phone_verify "false", verification opens and booking stops;
                        // otherwise the table is booked. A load from onResume, with afterUpdate
                        // false, only refreshes the cache.
                        if (afterUpdate) {
                            if (myPreferences.siteSettings!!.booking_verify.equals("1", true)) {
                                if (!Validators.isNullOrEmpty(loggedInCustomer!!.phone_number)) {
                                    if (loggedInCustomer!!.phone_verify.equals("false", true)) {
                                        openPhoneOrEmailVerificationFragment()
                                        return@observe
                                    }
                                }
                            }
                            bookATable()
                        }
                    } catch (e: Exception) {
                        // Any failure here, such as a null siteSettings, is only printed, so no
                        // booking starts.
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    if (requireActivity() != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }

                    // On failure the only feedback from this observer is the no-internet notice,
                    // shown when the device is offline.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
            }
        }

        reservationViewModel.lvGetBookingTimeSlots.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    if (requireActivity() != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }

                Status.SUCCESS -> {
                    if (requireActivity() != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    try {
                        var timeSlot: TimeSlotResponce? = resource.data
                        Log.e("time slots",Gson().toJson(resource.data))
                        restaurantTimeSlots = timeSlot!!.booking
                        // A date without slots shows "Closed" and returns before the moveNext
                        // handling, so a pending moveNext stays set for the next successful fetch.
                        if (Validators.isNullOrEmpty(restaurantTimeSlots)) {
                            viewDataBinding!!.tvReservationTime.text = "Closed"
                            showToast(
                                "Timeslots not available, Please select another date",
                                requireActivity()
                            )
                            return@observe
                        }

                        if (moveNext) {
                            // Re-runs the time row's click handler now that a date and slots
                            // exist, taking the user on to the slot screen without another tap.
                            viewDataBinding!!.llReservationTime.performClick()
                            moveNext = false
                        }
                    } catch (je: JSONException) {
                        // On a JSON error the slots and date are cleared and the date row is
                        // blanked, so the user must pick a date again.
                        je.printStackTrace()

                        restaurantTimeSlots = null
                        reservation.booking_date = null
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.tvReservationDate.text = null
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    if (requireActivity() != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                }
            }
        }

        // After the phone number is saved, the new number is shown and afterUpdate is set, so the
        // reloaded profile continues to verification or booking.
        reservationViewModel.lvUpdateProfile.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }

                Status.SUCCESS -> {
                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }

                    showToast("Your details have been updated", requireActivity())
                    viewDataBinding!!.tvPhone.text = resource.data?.phone_number
                    afterUpdate = true
                    fetchProfile()
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }

                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                    // The server's message is shown even after the no-internet notice.
                    showToast(resource.message, requireActivity())
                }
            }
        }

        reservationViewModel.lvBookTable.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }

                Status.SUCCESS -> {
                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    // The server's reservation replaces the local one; its id and booking_id must
                    // be non-null to open tracking, and dismiss runs even if navigation throws.
                    reservation = resource.data!!
                    try {
                        findNavController().navigate(
                            MakeReservationDirections.actionReservationToTrackorder(
                                reservation.id!!,
                                reservation.booking_id!!
                            )
                        )
                    } catch (e: Exception) {
                    }
                    dismiss()
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }

                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                    showToast(resource.message, requireActivity())
                }
            }
        }
    }

    /**
     * Opens phone verification with type "phone"; its answer returns under "phone_email_verify".
     * All the name, username and phone fields must be non-null.
     */
    private fun openPhoneOrEmailVerificationFragment() {
        try {
            findNavController().navigate(
                MakeReservationDirections.actionReservationToVerifyfragment(
                    loggedInCustomer!!.id,
                    loggedInCustomer!!.first_name!!,
                    loggedInCustomer!!.last_name!!,
                    loggedInCustomer!!.username!!,
                    loggedInCustomer!!.phone_number!!,
                    "phone", false
                )
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Dismisses the progress dialog so it does not stay on screen after the sheet closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (progressDialog != null) {
            progressDialog.dismiss()
        }
        super.onDismiss(dialog)
    }

    /**
     * Each resume resets afterUpdate and reloads the profile, so that load only refreshes the
     * cached user.
     */
    override fun onResume() {
        super.onResume()
        afterUpdate = false
        fetchProfile()
    }

    private fun fetchProfile() {
        reservationViewModel.executeGetUser()
    }

    /**
     * The bounds are reset on each open: from now to four months ahead, taken from a fresh
     * Calendar rather than the fields above.
     */
    override fun llDateClick() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 4)

        datepicker!!.datePicker.minDate = (System.currentTimeMillis())
        datepicker!!.datePicker.maxDate = (calendar.timeInMillis)

        datepicker!!.show()
    }

    /**
     * Disables the row for 2000 ms against double taps. With no date it sets moveNext and opens
     * the date picker; with slots it opens the slot screen, passing the current selection (Gson
     * writes "null" when none is selected); otherwise it shows "Closed".
     */
    override fun llTimeClick() {
        if (viewDataBinding!!.llReservationTime.isEnabled) {
            viewDataBinding!!.llReservationTime.isEnabled = false
            if (Validators.isNullOrEmpty(reservation.booking_date)) {
                moveNext = true
                llDateClick()
                showToast("Please select reservation date", requireActivity())
            } else if (!Validators.isNullOrEmpty(restaurantTimeSlots)) {
                try {
                    findNavController().navigate(
                        MakeReservationDirections.actionReservationToTimeslot(
                            restaurantTimeSlots!!, true, Gson().toJson(selectedTimeSlot)
                        )
                    )
                } catch (e: Exception) {
                }
            } else {
                viewDataBinding!!.tvReservationTime.text = "Closed"
                showToast(
                    "Timeslots not available, Please select another date",
                    requireActivity()
                )
            }

            // re-enable the time picker after a short delay to prevent double taps
            lifecycleScope.launch {
                delay(2000)
                viewDataBinding!!.llReservationTime.isEnabled = true
            }
        }


    }

    /**
     * Opens the closed-restaurant screen, whose "res_close" result can trigger a back press
     * through the listener above.
     */
    private fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
        try {
            findNavController().navigate(
                MakeReservationDirections.actionReservationToResclose(
                    message, shouldGoBack
                )
            )
        } catch (e: Exception) {

        }
    }

    /**
     * After isValid passes: an empty phone row opens the phone dialog, whose profile update later
     * resumes the flow through the observers; with booking_verify "1" an unverified phone goes to
     * verification; otherwise the table is booked at once.
     */
    override fun btnConfirmClick() {
        if (isValid()) {
            if (Validators.isNullOrEmpty(viewDataBinding!!.tvPhone.text.toString())) {
                showToast("Please enter your phone number", requireActivity())
                openPhoneDialog()
            } else if (myPreferences.siteSettings!!.booking_verify.equals("1", true)) {
                if (loggedInCustomer!!.phone_verify.equals("false", true)) {
                    openPhoneOrEmailVerificationFragment()
                } else {
                    bookATable()
                }
            } else {
                bookATable()
            }
        }
    }

    /**
     * Name, email, phone and time are read from the views, so any edits and the slot's display
     * name are what is sent. The date is reordered from dd-MM-yyyy to yyyy-MM-dd, and guest_count
     * must be non-null.
     */
    private fun bookATable() {
        reservationViewModel.executeBookTable(
            loggedInCustomer!!.id.toString(),
            rest_id!!,
            "",
            viewDataBinding!!.tvName.text.toString(),
            reservation.guest_count!!,
            viewDataBinding!!.tvEmail.text.toString(),
            viewDataBinding!!.tvPhone.text.toString(),
            viewDataBinding!!.etInstructions.text.toString(),
            CommonFunctions.formatDate(reservation.booking_date, "dd-MM-yyyy", "yyyy-MM-dd")!!,
            viewDataBinding!!.tvReservationTime.text.toString(),
            "Android",
            "Pending"
        )
    }

    /**
     * A non-cancelable dialog, so only a valid confirm closes it. The number must be 8 to 13
     * characters inclusive, so 7 is rejected and 13 accepted, and it is sent together with the
     * cached user's names and id.
     */
    private fun openPhoneDialog() {
        val mBuilder = AlertDialog.Builder(requireActivity())

        val mDialog = mBuilder.create()
        val mInflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A transparent window background lets the inflated layout's own shape show.
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val mView: View = mInflater.inflate(R.layout.dialog_enter_phonenumber, null)

        val etPhoneNumber: EditText = mView.findViewById(R.id.etPhoneNumber)
        val tvConfirm: TextView = mView.findViewById(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            if (Validators.isNullOrEmpty(etPhoneNumber.text.toString())) {
                showToast("Please enter your phone number", requireActivity())
            } else if (etPhoneNumber.text.toString().length < 8 || etPhoneNumber.text.toString().length > 13) {
                showToast("Please valid phone number", requireActivity())
            } else {
                val user = UserDetails().apply {
                    first_name = loggedInCustomer!!.first_name
                    last_name = loggedInCustomer!!.last_name
                    username = loggedInCustomer!!.username
                    phone_number = etPhoneNumber.text.toString()
                    id = loggedInCustomer!!.id
                }

                updateProfile(user)
                mDialog.dismiss()
            }
        }

        mDialog.setView(mView)
        mDialog.setCancelable(false)
        mDialog.show()
    }

    /**
     * Sends the user's fields plus a fixed "0"; first_name, last_name, username and phone_number
     * must all be non-null.
     */
    private fun updateProfile(user: UserDetails) {
        reservationViewModel.executeUpdateProfile(
            user.id.toString(),
            user.first_name!!,
            user.last_name!!,
            user.username!!,
            user.phone_number!!,
            "0"
        )
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
     * time; the phone is checked separately in btnConfirmClick.
     */
    private fun isValid(): Boolean {
        if (Validators.isNullOrEmpty(reservation.booking_date)) {
            showToast("Please select reservation date", requireActivity())
            return false
        }
        if (Validators.isNullOrEmpty(reservation.booking_time)) {
            showToast("Please select reservation time", requireActivity())
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.tvName.text.toString())) {
            showToast("Please enter name", requireActivity())
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.tvEmail.text.toString())) {
            showToast("Please enter email", requireActivity())
            return false
        }
        if (Validators.isNullOrEmpty(reservation.guest_count)) {
            showToast("Please select number of guests", requireActivity())
            return false
        }

        return true
    }

    /**
     * toString turns a null field into the text "null" for the edit screen, whose edits return
     * under "change_reservation_detail".
     */
    override fun tvChangeClick() {
        try {
            findNavController().navigate(
                MakeReservationDirections.actionReservationToChangeReservationDetail(
                    loggedInCustomer!!.first_name.toString(),
                    loggedInCustomer!!.last_name.toString(),
                    loggedInCustomer!!.phone_number.toString()
                )
            )
        } catch (e: Exception) {
        }
    }

    override fun getBindingVariable(): Int = BR.reservationViewModel

    override fun getLayoutId(): Int = R.layout.fragment_make_reservation
}
