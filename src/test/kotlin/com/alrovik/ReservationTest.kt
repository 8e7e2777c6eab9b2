/*
 * Drives table booking end to end under Robolectric: each test edits the server's state, signs a
 * user in through the preferences, launches MainActivity and clicks through home, the booking
 * form, its date picker, time-slot sheet and guest list, then checks both the views and the
 * bookings the server recorded. The helpers stack: launchSignedIn stores the user and launches,
 * atBooking reaches the form, and ready fills date, time and guests through pickDate, pickTime and
 * pickGuests. Every read or write of server state holds that state object's lock, and screens,
 * lists and toasts are polled with waitFor rather than read once.
 */
package com.alrovik

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentMakeReservationBinding
import com.alrovik.di.AppModule
import com.alrovik.ui.change_reservation_details.ChangeReservationDetails
import com.alrovik.ui.home.HomeFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.reservation.MakeReservation
import com.alrovik.ui.reservation.MakeReservationDirections
import com.alrovik.ui.reservation_history.ReservationHistory
import com.alrovik.ui.reservation_history.ReservationsPreviousFragment
import com.alrovik.ui.reservation_history.ReservationsUpcomingFragment
import com.alrovik.ui.restaurant_close_dialog.RestaurantClosedDialogFragment
import com.alrovik.ui.timeslot.TimeSlotsBottomsheet
import com.alrovik.ui.track_order.TrackOrder
import com.alrovik.ui.verify_phone_email_bottomsheet.PhoneEmailVerificationBottomsheet
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Table booking: make a reservation, its details, reservation history and rebooking, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ReservationTest : AppTest() {

    /**
     * Written before each launch, so the app starts already welcomed, with a postcode and a
     * signed-in user.
     */
    private val prefs = AppModule.providePreferences(ApplicationProvider.getApplicationContext())
    /**
     * Set only by launchSignedIn; screen, waitForToast and every test body read it, so they must
     * run after a launch.
     */
    private lateinit var activity: MainActivity
    /**
     * Fixed when the test instance is created; ready books on this day, and the server's
     * booking_date is compared with its ISO text.
     */
    private val tomorrow: LocalDate = LocalDate.now().plusDays(1)

    /**
     * Runs the block with the server's State as receiver while holding that object's lock, and
     * returns the block's result.
     */
    private fun state(change: com.alrovik.stub.State.() -> Unit) = synchronized(server.state()) { server.state().change() }

    /**
     * A deep copy taken under the lock, so assertions read a snapshot that later server writes
     * cannot change.
     */
    private fun bookings(): JsonArray = synchronized(server.state()) { server.state().seed.getAsJsonArray("bookings").deepCopy() }

    /** Takes bookings on every day but [closed] ones (weekday names). */
    private fun closedOn(vararg closed: String) = state {
        // Replaces the "closed" list in booking_hours; with no arguments it writes an empty array,
        // so every day is open. closedOn(tomorrow.dayOfWeek.name) passes the upper-case enum name,
        // such as "MONDAY".
        seed.getAsJsonObject("booking_hours").add("closed", JsonArray().apply { closed.forEach { add(it) } })
    }

    /**
     * Saves the seeded user as the logged-in user, as a sign-in would.
     */
    private fun signIn(email: String) {
        // The lookup and issueToken share one lock, so the token belongs to the user just read.
        prefs.saveLoggedInUserDetails(synchronized(server.state()) {
            val user = server.state().userByUsername(email)
            Gson().fromJson(user.data, UserDetails::class.java).also { it.api_token = server.state().issueToken(user) }
        })
    }

    private fun launchSignedIn(email: String, intent: Intent? = null) {
        // isWelcomed skips the welcome screen, and the saved postcode keeps start-up from routing
        // to the postcode screen.
        prefs.isWelcomed = true
        prefs.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 2AA"; street = "Downing Street"; post_town = "London" })
        signIn(email)
        activity = launch(intent).get()
    }

    /** Signs [email] in, opens home and its booking button; the sheet once the profile is in. */
    private fun atBooking(email: String = "anna@example.com"): FragmentMakeReservationBinding {
        launchSignedIn(email)
        // The booking button is clicked only once it is visible on home.
        waitForDestination(R.id.home)
        val home = screen<HomeFragment>().viewDataBinding!!
        waitFor("booking button") { home.ivReservation.visibility == View.VISIBLE }
        home.ivReservation.performClick()
        val b = screen<MakeReservation>().viewDataBinding
        // The form fills in from the profile; seeing the email means the rest of the profile has
        // arrived too.
        waitFor("profile") { b.tvEmail.text.toString() == email }
        return b
    }

    /**
     * Polls the nav host's child fragments for the last one of type F that has a view. lastOrNull
     * picks the newest when an earlier instance is still on the back stack.
     */
    private inline fun <reified F : Fragment> screen(): F {
        var found: F? = null
        waitFor("screen ${F::class.simpleName}") {
            found = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .fragments.filterIsInstance<F>().lastOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /**
     * The history pager hosts its pages as child fragments; this waits until the chosen page has a
     * view and returns its rvReservations list.
     */
    private fun page(pager: Fragment, upcoming: Boolean): RecyclerView {
        var list: RecyclerView? = null
        waitFor("page") {
            list = pager.childFragmentManager.fragments.firstOrNull {
                if (upcoming) it is ReservationsUpcomingFragment else it is ReservationsPreviousFragment
            }?.view?.findViewById(R.id.rvReservations)
            list != null
        }
        return list!!
    }

    /**
     * Matches the whole text of the activity's tvToastMessage, so a partial message never passes.
     */
    private fun waitForToast(text: String) =
        waitFor("toast \"$text\"") { activity.findViewById<TextView>(R.id.tvToastMessage)!!.text.toString() == text }

    /**
     * The most recently shown DatePickerDialog, as recorded by ShadowDialog.
     */
    private fun datePicker() = ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().last()

    /**
     * open is false when the dialog is already showing, as it is after the time row is clicked
     * with no date chosen.
     */
    private fun pickDate(b: FragmentMakeReservationBinding, date: LocalDate, open: Boolean = true) {
        if (open) b.llReservationDate.performClick()
        // DatePicker months start at 0, so June (monthValue 6) is passed as 5; the positive button
        // applies the date.
        datePicker().apply { updateDate(date.year, date.monthValue - 1, date.dayOfMonth) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The form shows dates as dd-MM-yyyy, so the chosen day must appear in that form before
        // returning.
        waitFor("date") { b.tvReservationDate.text.toString() == date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) }
    }

    /**
     * Direct children in layout order; for a RecyclerView these are only the rows currently laid
     * out.
     */
    private fun rows(list: ViewGroup): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    private fun pickTime(b: FragmentMakeReservationBinding, time: String) {
        val slots = screen<MakeReservation>().getViewModel().lvGetBookingTimeSlots
        // The sheet is opened only after the slot request succeeds, so it lists that date's slots.
        waitFor("slots") { slots.value?.status == Status.SUCCESS }
        b.llReservationTime.performClick()
        val sheet = screen<TimeSlotsBottomsheet>().requireView() as ViewGroup
        // The sheet's first child holds one row per slot; the first row whose texts include the
        // time is clicked.
        rows(sheet.getChildAt(0) as ViewGroup).first { texts(it).contains(time) }.performClick()
        waitFor("time $time") { b.tvReservationTime.text.toString() == time }
    }

    private fun pickGuests(b: FragmentMakeReservationBinding, count: String) {
        waitFor("guest counts") { b.rvGuest.childCount > 0 }
        // Each guest row is a TextView whose text is the count, such as "8".
        rows(b.rvGuest).first { (it as TextView).text == count }.performClick()
    }

    /**
     * Books tomorrow at 07:30 PM, so every caller first opens all days with closedOn().
     */
    private fun ready(b: FragmentMakeReservationBinding, guests: String = "2") {
        pickDate(b, tomorrow)
        pickTime(b, "07:30 PM")
        pickGuests(b, guests)
    }

    /**
     * Searches shown dialogs from the newest back for one holding the id, so it finds views such
     * as the phone-entry field.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getShownDialogs().last { it.findViewById<View>(id) != null }.findViewById(id)

    @Test
    fun bookFromHome_prefillsTheCustomer_andTheBookingShowsOnTrackOrder() {
        // No day is closed, so tomorrow offers slots.
        closedOn()
        val b = atBooking()
        // The form is prefilled from the seeded profile's name, email and phone.
        assertEquals(listOf("Anna Baker", "anna@example.com", "07700900001"), listOf(b.tvName, b.tvEmail, b.tvPhone).map { it.text.toString() })
        ready(b)
        b.etInstructions.setText("By the window")
        b.btnConfirm.performClick()
        waitForDestination(R.id.track_order)
        // The last booking in the server's list is the one just confirmed.
        val booking = bookings().last().asJsonObject
        assertEquals(tomorrow.toString(), booking["booking_date"].asString)
        assertEquals("07:30 PM", booking["booking_time"].asString)
        assertEquals("2", booking["guest_count"].asString)
        val track = screen<TrackOrder>().viewDataBinding!!
        waitFor("booking shown") { track.tvReservationGuest.text.toString() == "Guest count: 2" }
        // The new booking's reference follows the seeded BK-0001.
        assertEquals("BK-0002", track.tvOrderTitle.text.toString())
        assertEquals("Your reservation has been placed", track.tvTitle.text.toString())
        assertEquals("Booking instructions: By the window", track.tvReservationInstructions.text.toString())
    }

    @Test
    fun dates_runFromTodayForFourMonths_aClosedDateSaysSo_andTheTimeRowAsksForTheDateFirst() {
        // Only tomorrow's weekday is closed; the day after stays open.
        closedOn(tomorrow.dayOfWeek.name)
        val b = atBooking()
        // With no date chosen, the time row shows a toast and opens the date picker instead of the
        // slot sheet.
        b.llReservationTime.performClick()
        waitForToast("Please select reservation date")
        val picker = datePicker().datePicker
        // Converts the picker's epoch millis to a day in the system zone before comparing.
        fun day(millis: Long) = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
        assertEquals(LocalDate.now(), day(picker.minDate))
        assertEquals(LocalDate.now().plusMonths(4), day(picker.maxDate))
        pickDate(b, tomorrow, open = false)
        // A closed date puts "Closed" in the time row instead of a time.
        waitFor("closed") { b.tvReservationTime.text.toString() == "Closed" }
        waitForToast("Timeslots not available, Please select another date")
        // the next day is open: after the row's two seconds its slots open on their own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        pickDate(b, tomorrow.plusDays(1))
        val sheet = screen<TimeSlotsBottomsheet>().requireView() as ViewGroup
        // The first row of the day after's sheet is its earliest slot.
        assertEquals("12:00 PM", texts(rows(sheet.getChildAt(0) as ViewGroup).first())[0])
    }

    @Test
    fun aDateWhoseSlotsFail_offersNoSlotsOfTheDateBefore() {
        closedOn()
        val b = atBooking()
        val slots = screen<MakeReservation>().getViewModel().lvGetBookingTimeSlots
        pickDate(b, tomorrow)
        // A successful slot list for tomorrow is loaded first, so there are old slots to leak.
        waitFor("slots") { slots.value?.status == Status.SUCCESS }
        // Adding a path to failing makes the server fail that request; the test then waits for the
        // view model's ERROR.
        server.failing.add("restaurants/1/booking-slots")
        pickDate(b, tomorrow.plusDays(1))
        waitFor("slots failed") { slots.value?.status == Status.ERROR }
        b.llReservationTime.performClick()
        waitForToast("Timeslots not available, Please select another date")
        // The time row keeps the user on the reservation screen with a toast instead of opening
        // the previous date's slots.
        assertEquals(R.id.reservation, destination())
    }

    @Test
    fun profileUpdateWithoutAVerifyValue_keepsTheStoredOne() {
        atBooking()
        // The last argument, the verify value, is null.
        screen<MakeReservation>().getViewModel().executeUpdateProfile("1", "Anna", "Baker", "anna@example.com", "07700900001", null)
        waitForToast("Your details have been updated")
        // The server still holds the stored "true" for phone_verify.
        assertEquals("true", synchronized(server.state()) { server.state().userByUsername("anna@example.com").get("phone_verify") })
    }

    @Test
    fun confirm_checksEachFieldInTurn_andShowsTheServersRefusal() {
        closedOn()
        val b = atBooking()
        b.btnConfirm.performClick()
        waitForToast("Please select reservation date")
        pickDate(b, tomorrow)
        b.btnConfirm.performClick()
        waitForToast("Please select reservation time")
        pickTime(b, "07:30 PM")
        b.tvName.text = ""
        b.btnConfirm.performClick()
        waitForToast("Please enter name")
        b.tvName.text = "Anna Baker"
        b.btnConfirm.performClick()
        waitForToast("Please select number of guests")
        // Eight guests pass the form; the server's limit is then lowered to 6, so the refusal
        // comes from the server's answer.
        pickGuests(b, "8")
        state { restaurant.addProperty("no_of_guest", 6) }
        b.btnConfirm.performClick()
        waitForToast("The guest count must be from 1 to 6.")
        // Only the seeded booking remains; the refused one was not added.
        assertEquals(1, bookings().size())
    }

    @Test
    fun changeDetails_checksNamesAndPhoneLength_andTheBookingTakesThem() {
        val b = atBooking()
        b.tvChange.performClick()
        val sheet = screen<ChangeReservationDetails>().viewDataBinding
        // The sheet is prefilled with the profile's first name, last name and phone.
        assertEquals(listOf("Anna", "Baker", "07700900001"), listOf(sheet.etFirstName, sheet.etLastName, sheet.etPhone).map { it.text.toString() })
        // The sheet's confirm control is the last child of its root.
        val confirm = (sheet.root as ViewGroup).let { rows(it).last() }
        sheet.etLastName.setText("")
        confirm.performClick()
        assertEquals("Please enter last name", sheet.etLastName.error)
        sheet.etLastName.setText("Lee")
        // Seven digits are refused; the eleven-digit number below is accepted.
        sheet.etPhone.setText("0770090")
        confirm.performClick()
        // The expected error keeps the trailing space of the app's message.
        assertEquals("Please enter valid phone number ", sheet.etPhone.error)
        sheet.etPhone.setText("07700900555")
        confirm.performClick()
        // The form joins first and last name as "Anna Lee" and shows the new phone.
        waitFor("details back") { b.tvName.text.toString() == "Anna Lee" && b.tvPhone.text.toString() == "07700900555" }
    }

    @Test
    fun missingPhone_isAskedForAndSaved_thenVerified_beforeTheBooking() {
        closedOn()
        // Ben's phone is blanked, so confirming must first ask for one.
        state { userByUsername("ben@example.com").set("phone_number", "") }
        val b = atBooking("ben@example.com")
        ready(b)
        b.btnConfirm.performClick()
        waitForToast("Please enter your phone number")
        val phone = dialogView(R.id.etPhoneNumber) as EditText
        phone.setText("0770090")
        dialogView(R.id.tvConfirm).performClick()
        waitForToast("Please valid phone number")
        phone.setText("07700900222")
        // A valid number is saved to the form and opens the verification sheet.
        dialogView(R.id.tvConfirm).performClick()
        val verify = screen<PhoneEmailVerificationBottomsheet>().viewDataBinding!!
        assertEquals("07700900222", b.tvPhone.text.toString())
        waitFor("code sent") { verify.llAfterOtpSend.visibility == View.VISIBLE }
        // No booking exists until the code is verified.
        assertEquals(1, bookings().size())
        // lastOtp returns the code the server sent to that number.
        verify.etOtp.setText(server.lastOtp("07700900222"))
        verify.btnVerify.performClick()
        waitForDestination(R.id.track_order)
        // The booking carries the phone entered in the dialog.
        assertEquals("07700900222", bookings().last().asJsonObject["booking_phone"].asString)
    }

    @Test
    fun unverifiedPhone_booksStraightAway_whenBookingsNeedNoVerification() {
        closedOn()
        // With booking_verify set to "0", confirming goes straight to track order with no
        // verification sheet.
        state { siteSettings.addProperty("booking_verify", "0") }
        val b = atBooking("ben@example.com")
        ready(b)
        b.btnConfirm.performClick()
        waitForDestination(R.id.track_order)
        assertEquals("Ben Carter", bookings().last().asJsonObject["customer_name"].asString)
    }

    @Test
    fun restaurantClosedAnswer_leavesTheBooking() {
        atBooking()
        // Opens the closed dialog directly with a message and true; its OK button leads back to
        // home.
        MainActivity.navController.navigate(MakeReservationDirections.actionReservationToResclose("We are closed", true))
        screen<RestaurantClosedDialogFragment>().viewDataBinding!!.btnOk.performClick()
        waitForDestination(R.id.home)
    }

    @Test
    fun history_upcomingAndPrevious_aRowTracksTheBooking_rebookBooksAgain_andBack() {
        closedOn()
        state {
            // Moves the seeded booking to tomorrow, so it is upcoming.
            seed.getAsJsonArray("bookings")[0].asJsonObject.addProperty("booking_date", tomorrow.toString())
            // Adds a past, approved booking, so the previous page has a row with Rebook.
            seed.getAsJsonArray("bookings").add(JsonObject().apply {
                addProperty("id", 7); addProperty("booking_id", "BK-0007"); addProperty("customer_id", 1); addProperty("restaurant_id", 1)
                addProperty("customer_name", "Anna Baker"); addProperty("guest_count", "3"); addProperty("booking_date", "2025-03-01")
                addProperty("booking_time", "01:00 PM"); addProperty("status", "approved")
            })
        }
        // a returning customer: the restaurant and site settings are stored from the last start
        synchronized(server.state()) {
            prefs.saveCurrentRestaurant(Gson().fromJson(server.state().restaurant, BusinessRestaurant::class.java))
            prefs.saveSiteSettings(Gson().fromJson(server.state().siteSettings, SiteSettings::class.java))
        }
        // The "destination" extra sends start-up straight to reservation history.
        launchSignedIn("anna@example.com", Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("destination", "reservation_history"))
        waitForDestination(R.id.reservation_history)
        val history = screen<ReservationHistory>()
        val upcoming = page(history, true)
        waitFor("upcoming") { upcoming.childCount == 1 }
        val day = tomorrow.format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
        // Rows read reference, then "date at time, guests, status", with the date as dd MMM yyyy.
        assertEquals(listOf("BK-0001", "$day at 07:30 PM, 4 guests, pending"), texts(upcoming.getChildAt(0)))
        upcoming.getChildAt(0).performClick()
        waitForDestination(R.id.track_order)
        // Track order receives the booking's id, "1", not its BK reference.
        assertEquals("1", MainActivity.navController.currentBackStackEntry!!.arguments!!.getString("reservation_id"))
        activity.onBackPressed()
        waitForDestination(R.id.reservation_history)
        // Page 1 of the pager is the previous bookings.
        history.viewDataBinding!!.vpReservations.currentItem = 1
        // The screen is looked up again, since the history fragment may have been recreated after
        // going back.
        val previous = page(screen<ReservationHistory>(), false)
        waitFor("previous") { previous.childCount == 1 }
        assertEquals(listOf("BK-0007", "01 Mar 2025 at 01:00 PM, 3 guests, approved", "Rebook"), texts(previous.getChildAt(0)))
        // Rebook opens the booking form for a new booking.
        previous.getChildAt(0).findViewById<View>(R.id.tvAction).performClick()
        waitForDestination(R.id.reservation)
        val b = screen<MakeReservation>().viewDataBinding
        waitFor("profile") { b.tvEmail.text.toString() == "anna@example.com" }
        ready(b)
        b.btnConfirm.performClick()
        waitForDestination(R.id.track_order)
        // Three bookings: the seeded one, the added one and the rebooking.
        assertEquals(3, bookings().size())
        activity.onBackPressed()
        waitForDestination(R.id.reservation_history)
        screen<ReservationHistory>().viewDataBinding!!.included.llBackArrow.performClick()
        // The back arrow leaves history for whichever screen came before.
        waitFor("left history") { destination() != R.id.reservation_history }
    }
}
