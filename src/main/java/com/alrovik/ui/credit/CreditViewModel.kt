/*
 * Runs five server requests (wallet history, user profile, saved cards, adding funds and creating
 * a payment intent) and exposes each as LiveData that a screen observes. Each execute method
 * stores its arguments in private MutableLiveData holders and then sets a trigger. switchMap on
 * that trigger calls a private method that reads the holders and returns the repository's
 * LiveData. Wallet history and cards share the customer id and nopaginate holders. Add-fund and
 * payment-intent share the restaurant id, customer id and amount holders, so a later execute
 * overwrites the values an earlier one stored.
 */
package com.alrovik.ui.credit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.WalletHistory
import com.alrovik.data.network.repo.CreditRepo
import com.alrovik.ui.base.BaseViewModel
import org.json.JSONObject
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreditViewModel @Inject constructor(private val creditRepo: CreditRepo) :
    BaseViewModel<CreditNavigator>() {

    private val _tagGetWalletHistory = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    /**
     * switchMap moves to the LiveData from each new call, so observers see only the latest
     * request's results.
     */
    val lvGetWalletHistory = Transformations.switchMap(_tagGetWalletHistory) {
        callGetWalletHistory()
    }

    /**
     * The !! reads throw unless executeGetWalletHistory has filled the holders first.
     */
    private fun callGetWalletHistory(): LiveData<Resource<ArrayList<WalletHistory>?>> {
        return creditRepo.getWalletHistory(
            _customerId.value!!,
            _restaurantId.value!!,
            _nopaginate.value!!,
        )
    }

    fun executeGetWalletHistory(customerId: String, restaurantId: String, nopaginate: String) {
        // Holders are set before the trigger because, with an active observer, setting the trigger
        // runs callGetWalletHistory at once.
        _customerId.value = customerId
        _restaurantId.value = restaurantId
        _nopaginate.value = nopaginate
        _tagGetWalletHistory.value = true
    }

    private val _tagGetUser = MutableLiveData<Boolean>()
    val lvGetUserDetails = Transformations.switchMap(_tagGetUser) {
        callGetUserProfile()
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails?>> {
        return creditRepo.getUserProfile()
    }

    fun executeGetUser() {
        _tagGetUser.value = true
    }

    private val _tagCreateIntent = MutableLiveData<Boolean>()
    /**
     * These snake-case holders are separate from _customerId above; only the payment-intent and
     * add-fund calls read them.
     */
    private val _customer_id = MutableLiveData<String>()
    private val _stripe_token_id = MutableLiveData<String>()
    private val _stripe_customer_id = MutableLiveData<String>()
    private val _service_type = MutableLiveData<String>()
    val lvCreatePaymentIntent = Transformations.switchMap(_tagCreateIntent) {
        callCreatePaymentIntent()
    }

    /**
     * Reads _restaurant_id and _amount, which are declared further down and shared with the
     * add-fund flow.
     */
    private fun callCreatePaymentIntent(): LiveData<Resource<PaymentIntentResponce?>> {
        return creditRepo.callCreatePaymentIntent(
            _restaurant_id.value!!,
            _customer_id.value!!,
            _stripe_token_id.value!!,
            _stripe_customer_id.value!!,
            _service_type.value!!,
            _amount.value!!
        )
    }

    fun executeCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String,
    ) {
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _stripe_token_id.value = stripe_token_id
        _stripe_customer_id.value = stripe_customer_id
        _service_type.value = service_type
        _amount.value = amount
        // postValue queues the trigger to the main thread, so the call runs after this method
        // returns and reads whatever the shared holders contain at that point.
        _tagCreateIntent.postValue(true)
    }

    private val _tagGetCards = MutableLiveData<Boolean>()
    val lvGetCards = Transformations.switchMap(_tagGetCards) {
        callGetCards()
    }

    /**
     * Returns null instead of throwing when the customer id or nopaginate is unset; switchMap then
     * has no source, and lvGetCards emits nothing for that trigger.
     */
    private fun callGetCards(): LiveData<Resource<ArrayList<SavedCard>?>>? {
        val customerId = _customerId.value
        val nopaginate = _nopaginate.value
        if (customerId != null && nopaginate != null) {
            return creditRepo.getCards(customerId, nopaginate)
        }
        return null
    }

    fun executeGetCards(customerId: String, nopaginate: String) {
        // Overwrites the customer id and nopaginate that wallet history also reads.
        _customerId.value = customerId
        _nopaginate.value = nopaginate
        _tagGetCards.value = true
    }

    private val _tagAddFund = MutableLiveData<Boolean>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _purpose = MutableLiveData<String>()
    private val _transation_type = MutableLiveData<String>()
    private val _transation_detail = MutableLiveData<String>()
    private val _amount = MutableLiveData<String>()
    val lvAddFund = Transformations.switchMap(_tagAddFund) {
        callAddfund()
    }

    /**
     * Shares _customer_id, _restaurant_id and _amount with the payment-intent call, so whichever
     * execute ran last decides their values.
     */
    private fun callAddfund(): LiveData<Resource<JSONObject?>> {
        return creditRepo.callAddFund(
            _customer_id.value!!,
            _restaurant_id.value!!,
            _purpose.value!!,
            _transation_type.value!!,
            _transation_detail.value!!,
            _amount.value!!
        )
    }

    fun executeAddFund(
        customerId: String,
        restaurantId: String,
        purpose: String,
        transation_type: String,
        transation_detail: String,
        amount: String,
    ) {
        _customer_id.value = customerId
        _restaurant_id.value = restaurantId
        _purpose.value = purpose
        _transation_type.value = transation_type
        _transation_detail.value = transation_detail
        _amount.value = amount
        // Setting true again still notifies switchMap, so each call invokes callAddfund again even
        // when the arguments are the same.
        _tagAddFund.value = true
    }
}
