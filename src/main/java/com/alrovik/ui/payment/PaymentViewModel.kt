/*
 * Runs the payment screen's server calls: saved cards, user profile, place order, create payment
 * intent and profile update. Each execute method stores its arguments in private MutableLiveData
 * fields and then sets a Boolean tag. Transformations.switchMap on that tag calls a private call
 * method, which reads those fields and returns the repository's LiveData; the screen observes this
 * through the matching lv property. switchMap only runs while its result is observed, so a request
 * goes out only once its lv property has an observer.
 */
package com.alrovik.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.PaymentRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PaymentViewModel @Inject constructor(private val paymentRepo: PaymentRepo)
    : BaseViewModel<PaymentNavigator>() {

    //Get Cards
    private val _tagGetCards = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _nopaginate= MutableLiveData<String>()
    /**
     * Setting the tag to true again still fires, because LiveData dispatches every set even when
     * the value is equal. If callGetCards returns null, switchMap drops its current source and
     * emits nothing.
     */
    val lvGetCards = Transformations.switchMap(_tagGetCards) { callGetCards() }

    /**
     * Uses setValue, so it must be called on the main thread. Both fields are set before the tag
     * because, while lvGetCards is observed, switchMap calls callGetCards synchronously inside the
     * tag's setValue.
     */
    fun executeGetCards(customerId: String, nopaginate: String) {
        _customerId.value = customerId
        _nopaginate.value=nopaginate
        _tagGetCards.value = true
    }

    private fun callGetCards(): LiveData<Event<out Resource<ArrayList<SavedCard>>>>? {
        // Yields null, and so sends no request, if either value was never set. After
        // executeGetCards("42", "1") this calls getCards("42", "1").
        return _customerId.value?.let { id ->
         _nopaginate.value?.let { paymentRepo.getCards(id,it) }
        }
    }


    private val _tagGetUser = MutableLiveData<Boolean>()
    val lvGetUserDetails = Transformations.switchMap(_tagGetUser) { callGetUserProfile() }

    fun executeGetUser() {
        _tagGetUser.value = true
    }

    private fun callGetUserProfile(): LiveData<Event<out Resource<UserDetails>>> {
        return paymentRepo.getUserProfile()
    }

    //Place Order
    private val _tagPlaceOrder = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String, String>>()
    val lvPlaceOrder = Transformations.switchMap(_tagPlaceOrder) { callPlaceOrder() }

    /**
     * Both values are posted, so this may be called off the main thread. The params are posted
     * first, so they are applied before the tag triggers callPlaceOrder(). Several calls made
     * before the main thread runs collapse into the last posted params.
     */
    fun executePlaceOrder(
        gernrateParams: HashMap<String, String>
    ) {
        _params.postValue(gernrateParams)
        _tagPlaceOrder.postValue(true)
    }

    private fun callPlaceOrder(): LiveData<Event<out Resource<PlaceOrderResponce>>> {
        return paymentRepo.callPlaceOrder(_params.value!!)
    }

    //--create paymentIntent
    private val _tagCreateIntent = MutableLiveData<Boolean>()

    private val _restaurant_id = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _stripe_token_id = MutableLiveData<String>()
    private val _stripe_customer_id= MutableLiveData<String>()
    private val _service_type= MutableLiveData<String>()
    private val _amount= MutableLiveData<String>()

    val lvCreatePaymentIntent = Transformations.switchMap(_tagCreateIntent) { callCreatePaymentIntent() }

    fun executeCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ) {

        // The six fields are set synchronously, so this method needs the main thread even though
        // the tag below is posted.
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _stripe_token_id.value = stripe_token_id
        _stripe_customer_id.value = stripe_customer_id
        _service_type.value=service_type
        _amount.value=amount

        // Posting defers callCreatePaymentIntent to a later main-thread pass. A second call before
        // then overwrites the six fields, and both posts collapse into one request that uses the
        // latest values.
        _tagCreateIntent.postValue(true)

    }

    /**
     * Every !! here holds once executeCreatePaymentIntent has run, since all its parameters are
     * non-null.
     */
    private fun callCreatePaymentIntent(): LiveData<Event<out Resource<PaymentIntentResponce>>> {
        return paymentRepo.callCreatePaymentIntent(
            _restaurant_id.value!!,
            _customer_id.value!!,
            _stripe_token_id.value!!,
            _stripe_customer_id.value!!,
            _service_type.value!!,
            _amount.value!!
        )
    }

    /* Update profile */
    private val _tagUpdateProfile = MutableLiveData<Boolean>()

    private val _id = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    private val _phone_verify = MutableLiveData<String>()
    val lvUpdateProfile = Transformations.switchMap(_tagUpdateProfile) { callUpdateProfile() }

    fun executeUpdateProfile(
        id: String, first_name: String, last_name: String, username: String,
        phone_number: String, phone_verify: String?
    ) {
        _id.value = id
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _phone_number.value = phone_number
        _phone_verify.value = phone_verify
        // As with the payment intent, the fields are set at once and the tag is posted, so quick
        // repeat calls send one update carrying the last values.
        _tagUpdateProfile.postValue(true)
    }

    /**
     * The first five fields are read with !!; phone_verify, stored from a nullable argument, is
     * passed on as it is.
     */
    private fun callUpdateProfile(): LiveData<Event<out Resource<UserDetails>>> {
        return paymentRepo.callUpdateProfile(_id.value!!, _first_name.value!!, _last_name.value!!,
            _username.value!!, _phone_number.value!!, _phone_verify.value)
    }



}
