/*
 * Runs the sign-in screen. Email and password, Facebook and Google sign-in each start a request
 * through LoginViewModel, and this fragment observes the LiveData streams that answer them. A
 * successful email or social sign-in saves the user details and then requests the profile. The
 * profile result decides whether to open profile editing or phone verification, or to fetch the
 * server cart. Cart rows are copied into the local database on a worker thread while navigation
 * moves on to the postcode or home screen. setupUI must run before any social button is used,
 * because it builds the Google client and the Facebook callback manager.
 */
package com.alrovik.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.FetchCartItems
import com.alrovik.databinding.FragmentLoginBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.Arrays
import org.json.JSONException

@AndroidEntryPoint(BaseFragment::class)
class Login : Hilt_Login<FragmentLoginBinding, LoginViewModel>(), LoginNavigator {

    /**
     * The view model is scoped to this fragment, so its LiveData streams live and die with this
     * screen.
     */
    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     * Created in setupUI. While it is still null, onActivityResult does not forward results to
     * Facebook.
     */
    private var fbCallbackManager: CallbackManager? = null
    /**
     * Built by initGoogleSignIn. onGoogleButtonClicked and handleSignInResult unwrap it with !!,
     * so they depend on setupUI having run first.
     */
    var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * The Graph callback reads the email field, so "email" must stay in this list or every
     * Facebook sign-in falls into the JSONException branch.
     */
    var fbPermissions: List<String> =
        Arrays.asList("email", "public_profile")


    override fun getBindingVariable(): Int = BR.loginViewModel

    override fun getLayoutId(): Int = R.layout.fragment_login

    /**
     * Registers this fragment as the navigator each time the base class asks for the view model,
     * so clicks bound in the layout reach the overrides below.
     */
    override fun getViewModel(): LoginViewModel {
        loginViewModel.setNavigator(this)
        return loginViewModel
    }

    override fun setupUI() {
        initGoogleSignIn()
        // Tying the SDK button to this fragment makes the Facebook result come back through this
        // fragment's onActivityResult.
        viewDataBinding!!.btnFacebook.setPermissions(fbPermissions)
        viewDataBinding!!.btnFacebook.setFragment(this)
        fbCallbackManager = CallbackManager.Factory.create()

        setListerners()

        //google & fb login visiblity

        if (myPreferences.currentRestaurantDetail != null) {
            if (myPreferences.currentRestaurantDetail!!.google_login.equals(
                    "y",
                    ignoreCase = true
                )
            ) {
                viewDataBinding!!.gplusButton.visibility = View.VISIBLE
                initGoogleSignIn()
            } else {
                viewDataBinding!!.gplusButton.visibility = View.GONE
            }
        } else {
            viewDataBinding!!.gplusButton.visibility = View.GONE
        }

        if (myPreferences.currentRestaurantDetail != null) {
            if (myPreferences.currentRestaurantDetail!!.facebook_login.equals(
                    "y",
                    ignoreCase = true
                )
            ) {
                viewDataBinding!!.fbButton.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.fbButton.visibility = View.GONE
            }
        } else {
            viewDataBinding!!.fbButton.visibility = View.GONE
        }

        //hide or show or
        if (viewDataBinding!!.gplusButton.visibility == View.GONE) {
            if (viewDataBinding!!.fbButton.visibility == View.GONE) {
                viewDataBinding!!.tvOr.visibility = View.INVISIBLE
            } else {
                viewDataBinding!!.tvOr.visibility = View.VISIBLE
            }
        } else {
            viewDataBinding!!.tvOr.visibility = View.VISIBLE
        }
    }

    private fun setListerners() {

        viewDataBinding!!.btnFacebook.registerCallback(fbCallbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // After Facebook login, a Graph "me" request fetches the name and email fields,
                // and its callback starts the server social sign-in.
                val request = GraphRequest.newMeRequest(
                    loginResult.accessToken
                ) { `object`, response ->
                    Log.e(":::FB RESPONSE:::", Gson().toJson(`object`))
                    try {
                        // getString throws JSONException when a field is absent, for example when
                        // the user declined the email permission. In that case no server sign-in
                        // is attempted.
                        val fbEmail = `object`!!.getString("email")
                        val fbFirstName = `object`!!.getString("first_name")
                        val fbLastName = `object`!!.getString("last_name")
                        val fbId = `object`!!.getString("id")
                        performSocialLogin(fbFirstName, fbLastName, fbEmail, fbId)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.e("Please allow required", " permissions")
                    }
                    // The Facebook session is cleared after every Graph reply, whether or not the
                    // fields could be read.
                    LoginManager.getInstance().logOut()
                }
                val parameters = Bundle()
                parameters.putString("fields", "first_name,last_name,email")
                request.parameters = parameters
                request.executeAsync()
            }

            // Cancel and error are both ignored, so the user simply stays on the login screen.
            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
            }
        })
    }

    private fun initGoogleSignIn() {
        // requestEmail is needed because handleSignInResult force-unwraps account.email.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(
            requireActivity(),
            gso
        )
    }

    override fun setupObserver() {
        // Handles email and password sign-in. Only a SUCCESS moves the flow forward, to the
        // profile fetch.
        loginViewModel.lvUserSignIN.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etEmail)
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPassword)
                    progressDialog.dismiss()
                    Log.e("Saved Responcee:::::", Gson().toJson(it.data))
                    // Only deleted_status "N" (any case) counts as an active account. Any other
                    // value shows the blocked toast, saves nothing and stops the flow.
                    if (it.data!!.deleted_status.equals("N", ignoreCase = true)) {
                        myPreferences.saveLoggedInUserDetails(it.data)
                        fetchProfile()
                    } else {
                        showToast(
                            "Sorry, this account is blocked, Please login with another account",
                            requireActivity()
                        )
                    }
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
                else -> {
                }
            }
        })

        // The profile stream's else branch covers every status other than LOADING and SUCCESS,
        // showing the message as an error.
        loginViewModel.lvUserProfile.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> try {
                    progressDialog.dismiss()
                    // The fresh profile overwrites the stored details, and every check below reads
                    // that stored copy.
                    myPreferences.saveLoggedInUserDetails(it.data)

                    // A missing first or last name opens profile editing with true, then the
                    // checks below still run.
                    if (Validators.isNullOrEmpty(myPreferences.loggedInUserDetails!!.first_name) || Validators.isNullOrEmpty(
                            myPreferences.loggedInUserDetails!!.last_name
                        )
                    ) {
                        findNavController().navigate(LoginDirections.actionLoginToProfileEdit(true))
                    }

                    //Checking is phone verification required or not
                    if (myPreferences.siteSettings?.signup_verify.equals("1")) {

                        //Checking is Account verified or not if not then can navigate to verification screen
                        if (myPreferences.loggedInUserDetails?.phone_verify.equals(
                                "false",
                                true
                            )
                        ) {
                            findNavController().navigate(
                                LoginDirections.actionLoginToPhoneEmailVerify(
                                    myPreferences.loggedInUserDetails?.id!!,
                                    myPreferences.loggedInUserDetails?.first_name!!,
                                    myPreferences.loggedInUserDetails?.last_name!!,
                                    myPreferences.loggedInUserDetails?.username!!,
                                    myPreferences.loggedInUserDetails?.phone_number!!,
                                    "phone",
                                    true
                                )
                            )
                        } else {
                            fetchCartItems()
                        }

                    } else {
                        fetchCartItems()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                else -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }

        // Social sign-in follows the same path as email sign-in, minus the blocked-account check.
        // On error it also shows the no-internet notice if the device is offline.
        loginViewModel.lvSocialSignin.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> try {
                    progressDialog.dismiss()
                    myPreferences.saveLoggedInUserDetails(it.data)
                    fetchProfile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        noInternet(requireActivity())
                    }
                }
                else -> {
                }
            }
        })

        loginViewModel.lvGetCartItems.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // Room inserts run off the main thread. Navigation at the end of this branch
                    // does not wait for them to finish.
                    Thread {
                        val fetchCartItemsArrayList = ArrayList<FetchCartItems>()
                        fetchCartItemsArrayList.addAll(it.data!!)
                        for (fetchCartItems in fetchCartItemsArrayList) {
                            val cartModel = CartItem()
                            cartModel.quantity = fetchCartItems.quantity
                            cartModel.menu_price = fetchCartItems.menu_price
                            cartModel.menu_id = fetchCartItems.menu_id
                            cartModel.id = fetchCartItems.id
                            cartModel.menu_name = fetchCartItems.menu_name
                            // Size and type are blank and the addon price is fixed at 0, so total
                            // is quantity times menu_price. For example, 2 × 4.5 gives 9.0.
                            cartModel.menu_size = ""
                            cartModel.res_id = fetchCartItems.restaurant_id
                            cartModel.menu_type = ""
                            cartModel.addon_name = fetchCartItems.subaddons_name
                            cartModel.addon_price = 0.0f
                            cartModel.total =
                                cartModel.quantity * (cartModel.menu_price + cartModel.addon_price)
                            Application.appDatabase!!.cartDao()!!.insertAll(cartModel)
                        }
                    }.start()
                    checkPostCodeAndOpenMainActivity()
                }
                Status.ERROR -> {
                    // A cart fetch error still navigates on, so a cart failure never blocks a
                    // finished login.
                    checkPostCodeAndOpenMainActivity()
                    progressDialog.dismiss()
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        noInternet(requireActivity())
                    }
                }
                else -> {}
            }
        }
    }

    private fun fetchCartItems() {
        // The string "1" is passed to the view model as it stands.
        loginViewModel.executeGetCartItems("1")
    }

    private fun fetchProfile() {
        loginViewModel.executeGetUSerProfile()
    }

    override fun onSkipTextClicked() {
        // The skipped flag is stored before navigating, so later screens can tell a guest from a
        // signed-in user.
        myPreferences.login_skipped(true)
        checkPostCodeAndOpenMainActivity()
    }

    /**
     * With no saved postcode the user must pick one first; otherwise they go straight home.
     * Navigation exceptions, such as when Login is no longer the current destination, are
     * swallowed.
     */
    private fun checkPostCodeAndOpenMainActivity() {
        try {
            if (myPreferences.currentPostcode == null) {
                findNavController().navigate(LoginDirections.actionLoginToPostcode())
            } else {
                findNavController().navigate(LoginDirections.actionLoginToHome())
            }
        } catch (e: Exception) {
        }
    }

    override fun onFbButtonClicked() {
        // Forwards the layout button's click to the SDK LoginButton, which starts login with the
        // permissions set in setupUI.
        viewDataBinding!!.btnFacebook.performClick()
    }

    override fun onGoogleButtonClicked() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        // The result returns through onActivityResult, matched by CODE_GOOGLE_LOGIN.
        startActivityForResult(signInIntent, Constants.CODE_GOOGLE_LOGIN)
    }

    override fun onSignInClicked() {
        // A failed check leaves the field error and focus set by isValid and sends no request.
        if (isValid) {
            performUserLogin()
        }
    }

    private fun performUserLogin() {
        loginViewModel.executeUserSingIn(
            viewDataBinding!!.etEmail.text.toString(),
            viewDataBinding!!.etPassword.text.toString()
        )
    }

    override fun onSignUpClicked() {
        try {
            findNavController().navigate(LoginDirections.actionLoginToSignup())
        } catch (_: Exception) {
        }
    }

    override fun onForgotPasswordClick() {
        try {
            findNavController().navigate(
                LoginDirections.loginToVerifyEmailOtpBottomsheet("email", true)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Clears old errors, then checks in order: email present, email valid, password present. The
     * first failure sets its error, focuses that field and returns false. For example, an empty
     * email shows "Please enter email" and the password is not checked.
     */
    private val isValid: Boolean
        get() {
            viewDataBinding!!.etEmail.error = null
            viewDataBinding!!.etPassword.error = null
            if (Validators.isNullOrEmpty(viewDataBinding!!.etEmail.text.toString())) {
                viewDataBinding!!.etEmail.error = "Please enter email"
                viewDataBinding!!.etEmail.requestFocus()
                return false
            }
            if (!Validators.isEmail(viewDataBinding!!.etEmail.text.toString())) {
                viewDataBinding!!.etEmail.error = "Please enter valid email"
                viewDataBinding!!.etEmail.requestFocus()
                return false
            }
            if (Validators.isNullOrEmpty(viewDataBinding!!.etPassword.text.toString())) {
                viewDataBinding!!.etPassword.error = "Please enter password"
                viewDataBinding!!.etPassword.requestFocus()
                return false
            }
            return true
        }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when Google sign-in failed or was cancelled. Both
            // paths sign the client out.
            val account = completedTask.getResult(
                ApiException::class.java
            )
            // Google gives only a display name here. It is sent whole as the first name with an
            // empty last name.
            val fname = account.displayName!!
            val lname = ""
            val email = account.email!!
            val id = account.id!!
            performSocialLogin(fname, lname, email, id)
            mGoogleSignInClient!!.signOut()
        } catch (e: ApiException) {
            mGoogleSignInClient!!.signOut()
            e.printStackTrace()
        }
    }

    /**
     * The email goes to the server as the username, together with the stored device id, which is
     * force-unwrapped.
     */
    private fun performSocialLogin(fname: String, lname: String, email: String, id: String) {
        loginViewModel.executeSocialSignIn(
            first_name = fname, last_name = lname, username = email,
            device_id = myPreferences.deviceId()!!, social_id = id
        )
    }

    /**
     * Results with null data are ignored. The Google request code is handled here, and every other
     * code goes to the Facebook callback manager if it exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == Constants.CODE_GOOGLE_LOGIN) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            } else {
                if (fbCallbackManager != null) {
                    fbCallbackManager!!.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }
}
