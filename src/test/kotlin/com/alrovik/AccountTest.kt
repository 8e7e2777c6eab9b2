package com.alrovik

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.stub.signin.FacebookStandIn
import com.alrovik.stub.signin.GoogleSignInStandIn
import com.alrovik.ui.base.Application
import com.alrovik.ui.change_password.ChangePassword
import com.alrovik.ui.login.Login
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.phone_email_verify.PhoneOrEmailVerification
import com.alrovik.ui.profile_edit.ProfileEdit
import com.alrovik.ui.signup.Signup
import com.alrovik.ui.verify_phone_email_bottomsheet.PhoneEmailVerificationBottomsheet
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account screens against the stand-in server: sign-in, sign-up, codes, My Details, sessions. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {

    /**
     * Tests set flags such as isWelcomed and isPostcodeSkipped through this before launching.
     * After an action they read back what the app saved, for example loggedInUserDetails.
     */
    private val prefs = AppModule.providePreferences(ApplicationProvider.getApplicationContext<Context>())

    /**
     * Sets isWelcomed before launching and blocks until navigation reaches R.id.login, so callers
     * can look up the Login screen at once.
     */
    private fun atLogin(): MainActivity {
        prefs.isWelcomed = true
        val activity = launch().get()
        waitForDestination(R.id.login)
        return activity
    }

    /** The shown screen of type [F] in the navigation host. */
    private inline fun <reified F : Fragment> MainActivity.screen(): F {
        // The predicate below assigns this on each poll, so once waitFor returns, it holds the
        // fragment from the poll that succeeded.
        var found: F? = null
        waitFor("screen ${F::class.simpleName}") {
            // Navigation destinations are children of nav_host_fragment, so the search uses its
            // child fragment manager. Fragments with a null view are skipped. Taking the last
            // match picks the most recently added one, which matters when a bottom sheet of the
            // same host sits over another screen.
            found = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .fragments.filterIsInstance<F>().lastOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /**
     * The whole toast text must match exactly, so a repeat of the same message is only detected
     * after the text is cleared, as the phone test does.
     */
    private fun MainActivity.waitForToast(text: String) =
        waitFor("toast \"$text\"") { findViewById<TextView>(R.id.tvToastMessage)!!.text.toString() == text }

    /**
     * Fills the Login form and clicks once without waiting. Each caller then waits for the toast
     * or destination that the outcome should produce.
     */
    private fun MainActivity.signIn(email: String, password: String) {
        val b = screen<Login>().viewDataBinding!!
        b.etEmail.setText(email)
        b.etPassword.setText(password)
        b.btnSignin.performClick()
    }

    /**
     * Reads the record under the server-state lock so the lookup does not interleave with other
     * code holding the same lock.
     */
    private fun user(email: String) = synchronized(server.state()) { server.state().userByUsername(email) }

    /**
     * Returns the item count from the cart summary. For the seeded line with quantity 2 it returns
     * 2.
     */
    private fun basketPieces(): Int {
        var pieces = -1  // Room refuses the main thread
        // Starting and then joining the thread makes the caller block until the query finishes.
        // The join also makes the write to pieces visible here. If the query throws, the thread
        // ends and -1 is returned, and waitFor keeps polling.
        Thread { pieces = Application.appDatabase!!.cartDao()!!.getCartSummary()!!.items }.apply { start(); join() }
        return pieces
    }

    @Test
    fun emailSignIn_validates_refusesWrongPassword_thenRestoresBasket() {
        // Seeds a server cart for id 1 before launch, so a successful sign-in has a basket to
        // bring into the local database. Its single line has quantity 2.
        synchronized(server.state()) {
            server.state().cart(1).add(JsonParser.parseString(
                """{"id":7,"menu_id":3,"restaurant_id":1,"menu_name":"Soup","menu_price":4.5,"quantity":2,"subaddons_name":""}"""))
        }
        val activity = atLogin()
        val b = activity.screen<Login>().viewDataBinding!!
        // The clicks each leave one field wrong: first an empty form, then a malformed email, then
        // a missing password. This checks that the validation messages appear in that order.
        b.btnSignin.performClick()
        assertEquals("Please enter email", b.etEmail.error)
        b.etEmail.setText("anna@")
        b.btnSignin.performClick()
        assertEquals("Please enter valid email", b.etEmail.error)
        b.etEmail.setText("anna@example.com")
        b.btnSignin.performClick()
        assertEquals("Please enter password", b.etPassword.error)
        activity.signIn("anna@example.com", "wrong-password")
        activity.waitForToast("Invalid email or password")
        activity.signIn("anna@example.com", "anna1234")
        waitForDestination(R.id.postcode)
        assertEquals("Anna", prefs.loggedInUserDetails!!.first_name)
        // Polled rather than asserted once, because the basket arrives in the local database some
        // time after navigation reaches postcode.
        waitFor("basket restored") { basketPieces() == 2 }
    }

    @Test
    fun blockedAccount_isRefused() {
        val activity = atLogin()
        activity.signIn("cara@example.com", "cara1234")
        activity.waitForToast("Sorry, this account is blocked, Please login with another account")
        // A refused sign-in must store no user and must leave navigation on login.
        assertNull(prefs.loggedInUserDetails)
        assertEquals(R.id.login, destination())
    }

    @Test
    fun guest_skipsSignIn() {
        val activity = atLogin()
        activity.screen<Login>().viewDataBinding!!.tvSkip.performClick()
        waitForDestination(R.id.postcode)
        assertTrue(prefs.isLoginSkipped)
    }

    @Test
    fun signInWithUnverifiedPhone_changesNumber_andVerifiesOnFullScreen() {
        val activity = atLogin()
        activity.signIn("ben@example.com", "ben12345")
        waitForDestination(R.id.phone_email_verify)
        val v = activity.screen<PhoneOrEmailVerification>().viewDataBinding!!
        activity.waitForToast("otp send successfully!")
        // Advances the main looper's clock by 31 seconds to get past the resend wait, after which
        // Send must be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))  // the resend wait
        assertTrue(v.btnSend.isEnabled)
        // Clears the first toast so the wait below can only succeed on a new "otp send
        // successfully!" message.
        activity.findViewById<TextView>(R.id.tvToastMessage)!!.text = ""
        v.etPhoneNumber.setText("07700900099")
        v.btnSend.performClick()
        activity.waitForToast("otp send successfully!")
        // Sending a code to the new number must not mark it verified yet.
        assertEquals("false", user("ben@example.com").get("phone_verify"))
        // This code is expected to be refused. The right one is then taken from the server by the
        // number it was sent to.
        v.etOtp.setText("0000")
        v.btnVerify.performClick()
        activity.waitForToast("Invalid OTP")
        v.etOtp.setText(server.lastOtp("07700900099"))
        v.btnVerify.performClick()
        waitForDestination(R.id.postcode)
        // The number changes on the server and is marked verified only after the correct code.
        assertEquals("07700900099", user("ben@example.com").get("phone_number"))
        assertEquals("true", user("ben@example.com").get("phone_verify"))
    }

    @Test
    fun signUp_refusesTakenEmail_thenCreatesTheAccount_andAsksForThePhone() {
        val activity = atLogin()
        activity.screen<Login>().viewDataBinding!!.signupButton.performClick()
        waitForDestination(R.id.signup)
        val s = activity.screen<Signup>().viewDataBinding!!
        // With an empty form, the first-name check is the one expected to fire.
        s.btnSignup.performClick()
        assertEquals("Please enter first name", s.etFirstName.error)
        s.etFirstName.setText("Dan")
        s.etLastName.setText("Evans")
        s.etEmail.setText("anna@example.com")
        s.etPhone.setText("07700900123")
        s.etPassword.setText("dan12345")
        s.etReferralCode.setText("ANNA1")
        s.btnSignup.performClick()
        activity.waitForToast("The email has already been taken.")
        s.etEmail.setText("dan@example.com")
        // After the taken-email toast, only the email is changed. Sign-up must then create the
        // account, store the phone, record the referral code as referred_by 1 and sign in as the
        // new user.
        s.btnSignup.performClick()
        waitForDestination(R.id.phone_email_verify)
        val dan = user("dan@example.com")
        assertEquals(1, dan.data.get("referred_by").asInt)
        assertEquals("07700900123", dan.get("phone_number"))
        assertEquals(dan.id, prefs.loggedInUserDetails!!.id)
    }

    @Test
    fun forgotPassword_emailCode_newPassword_thenSignInWithIt() {
        val activity = atLogin()
        activity.screen<Login>().viewDataBinding!!.tvForgotPass.performClick()
        val sheet = activity.screen<PhoneEmailVerificationBottomsheet>().viewDataBinding!!
        sheet.etForgotEmail.setText("anna@example.com")
        sheet.btnSendEmailOtp.performClick()
        // The code field becomes visible only after the send succeeds, so the test waits for it
        // before typing the code.
        waitFor("code field") { sheet.llAfterEmailOtpSend.visibility == View.VISIBLE }
        sheet.etEmailOtp.setText(server.lastOtp("anna@example.com"))
        sheet.btnEmailVerify.performClick()
        waitForDestination(R.id.change_password)
        val c = activity.screen<ChangePassword>().viewDataBinding!!
        c.etNewPassword.setText("fresh-pass")
        c.etConfirmNewPassword.setText("fresh-pass")
        c.btnUpdate.performClick()
        activity.waitForToast("Password changed successfully")
        // After the password update, navigation must return to login, and the new password must
        // work for sign-in.
        waitForDestination(R.id.login)
        activity.signIn("anna@example.com", "fresh-pass")
        waitForDestination(R.id.postcode)
    }

    @Test
    fun myDetails_savesChangedPhoneUnverified_verifiesItInTheSheet() {
        prefs.isWelcomed = true
        // Together with a stored session, this lets launch reach home without passing login or
        // postcode.
        prefs.isPostcodeSkipped = true
        signedIn("anna@example.com")
        val activity = launch().get()
        waitForDestination(R.id.home)
        MainActivity.navController.navigate(R.id.profile_edit)
        val d = activity.screen<ProfileEdit>().viewDataBinding!!
        assertEquals("Anna", d.etFirstName.text.toString())
        assertEquals("Verified", d.tvVerifyPhone.text.toString())
        d.etFirstName.setText("")
        // Clearing the first name must disable Update immediately, without a click.
        assertFalse(d.btnUpdate.isEnabled)
        d.etFirstName.setText("Annie")
        d.etPhone.setText("12345")
        d.btnUpdate.performClick()
        // The expected message ends with a space, and the assertion keeps it.
        assertEquals("Please enter valid phone number ", d.etPhone.error)
        d.etPhone.setText("07700900077")
        d.btnUpdate.performClick()
        activity.waitForToast("Your details have been updated")
        // Saving a different phone must flip its label to Not Verified once the update lands.
        waitFor("phone shown unverified") { d.tvVerifyPhone.text.toString() == "Not Verified" }
        assertEquals("Annie", user("anna@example.com").get("first_name"))
        d.tvVerifyPhone.performClick()
        val sheet = activity.screen<PhoneEmailVerificationBottomsheet>().viewDataBinding!!
        // The test never clicks Send here. Tapping the label must open the sheet and start sending
        // the code on its own.
        waitFor("code sent") { sheet.llAfterOtpSend.visibility == View.VISIBLE }
        sheet.etOtp.setText(server.lastOtp("07700900077"))
        sheet.btnVerify.performClick()
        waitFor("phone shown verified") { d.tvVerifyPhone.text.toString() == "Verified" }
        d.tvChangePassword.performClick()
        waitForDestination(R.id.change_password)
    }

    @Test
    fun googleSignIn_createsTheUser_thenMyDetailsAndPhoneVerification() {
        val activity = atLogin()
        activity.screen<Login>().viewDataBinding!!.gplusButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.intent.component!!.className)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            GoogleSignInStandIn.answer("g-42", "gina@example.com", "Gina Green"))
        waitForDestination(R.id.profile_edit)
        // A new social user is sent to My Details with fromAuth set in the destination's
        // arguments.
        assertTrue(MainActivity.navController.currentBackStackEntry!!.arguments!!.getBoolean("fromAuth"))
        assertEquals("g-42", user("gina@example.com").get("social_id"))
        val d = activity.screen<ProfileEdit>().viewDataBinding!!
        d.etFirstName.setText("Gina")  // names are shown only as a pair
        d.etLastName.setText("Green")
        d.etPhone.setText("07700900055")
        d.btnUpdate.performClick()
        // Saving a phone from this entry point must open full-screen verification with the number
        // already filled in and a code already sent.
        waitForDestination(R.id.phone_email_verify)
        val v = activity.screen<PhoneOrEmailVerification>().viewDataBinding!!
        assertEquals("07700900055", v.etPhoneNumber.text.toString())
        activity.waitForToast("otp send successfully!")
        v.etOtp.setText(server.lastOtp("07700900055"))
        v.btnVerify.performClick()
        // After verifying, navigation returns to My Details rather than going on to postcode.
        waitForDestination(R.id.profile_edit)
        assertEquals("Green", user("gina@example.com").get("last_name"))
        assertEquals("true", user("gina@example.com").get("phone_verify"))
    }

    @Test
    fun facebookSignIn_findsTheUserByEmail() {
        FacebookStandIn.me["fb-token"] = JSONObject()
            .put("id", "fb-7").put("first_name", "Anna").put("last_name", "Baker").put("email", "anna@example.com")
        val activity = atLogin()
        activity.screen<Login>().viewDataBinding!!.fbButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            FacebookStandIn.loginAnswer(started.intent, "fb-token", "fb-7"))
        waitForDestination(R.id.postcode)
        assertEquals("fb-7", user("anna@example.com").get("social_id"))
    }

    @Test
    fun googleSignIn_ofABlockedAccount_isRefused_andTheProgressCloses() {
        val activity = atLogin()
        activity.screen<Login>().viewDataBinding!!.gplusButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            GoogleSignInStandIn.answer("g-3", "cara@example.com", "Cara Dunn"))
        activity.waitForToast("Sorry, this account is blocked")
        // The progress dialog must be closed after the blocked refusal.
        assertFalse(activity.screen<Login>().progressDialog.isShowing)
    }

    @Test
    fun myDetails_ofAUserWithoutPhone_savesTheNumberEntered() {
        prefs.isWelcomed = true
        prefs.isPostcodeSkipped = true
        // user() takes the same lock again inside this block, which works because Java monitors
        // are reentrant.
        synchronized(server.state()) { user("anna@example.com").data.remove("phone_number") }
        signedIn("anna@example.com")
        val activity = launch().get()
        waitForDestination(R.id.home)
        MainActivity.navController.navigate(R.id.profile_edit)
        val d = activity.screen<ProfileEdit>().viewDataBinding!!
        d.etPhone.setText("07700900088")
        d.btnUpdate.performClick()
        activity.waitForToast("Your details have been updated")
        assertEquals("07700900088", user("anna@example.com").get("phone_number"))
    }

    @Test
    fun verifySheet_openedWithoutAType_sendsTheCode() {
        prefs.isWelcomed = true
        prefs.isPostcodeSkipped = true
        signedIn("anna@example.com")
        val activity = launch().get()
        waitForDestination(R.id.home)
        // The sheet is opened with only customer_id, so no verification type is passed.
        MainActivity.navController.navigate(R.id.phone_email_verify_bottomsheet, bundleOf("customer_id" to 1))
        val sheet = activity.screen<PhoneEmailVerificationBottomsheet>().viewDataBinding!!
        sheet.btnSend.performClick()
        activity.waitForToast("otp send successfully!")
        sheet.etPhoneNumber.setText("07700900001")
        // The code is looked up under the email address. The phone field is edited after sending,
        // so verification must be refused with the changed-number toast.
        sheet.etOtp.setText(server.lastOtp("anna@example.com"))
        sheet.btnVerify.performClick()
        activity.waitForToast("It seems you have changed mobile number after otp sent, Please send otp again to verify.")
    }

    @Test
    fun expiredSession_logsOut_andOpensLogin() {
        prefs.isWelcomed = true
        // Stores a real user record whose token the server will not accept. On launch the app must
        // clear the stored details and land on login.
        signedIn("anna@example.com").let { it.api_token = "expired"; prefs.saveLoggedInUserDetails(it) }
        launch()
        waitForDestination(R.id.login)
        assertNull(prefs.loggedInUserDetails)
    }

    /** Stores the seeded user as a sign-in would, with a session the server issued. */
    private fun signedIn(email: String): UserDetails {
        // Converts the server record's JSON into UserDetails with Gson and attaches a token issued
        // by the server. Both happen under the lock, so the record and token come from one
        // consistent state.
        val stored = synchronized(server.state()) {
            val user = server.state().userByUsername(email)
            Gson().fromJson(user.data.toString(), UserDetails::class.java).also { it.api_token = server.state().issueToken(user) }
        }
        // Saved before launch() so the activity starts with this session already stored.
        prefs.saveLoggedInUserDetails(stored)
        return stored
    }
}
