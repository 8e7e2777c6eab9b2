/*
 * Collects card details, checks them field by field, and on save asks the card SDK for a token.
 * Only the token callback sends data on: the token, brand, last four digits and expiry, plus
 * holder, country and postcode, go to the server through AddCardViewModel. That save's result
 * either closes the screen or shows an error. The progress dialog opens before the SDK call and is
 * closed by whichever step ends the flow. A scanner app and a country picker can fill fields, and
 * the card preview texts follow the inputs as they change.
 */
package com.alrovik.ui.cards

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentAddCardBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.stripe.android.ApiResultCallback
import com.stripe.android.CardParams
import com.stripe.android.Stripe
import com.stripe.android.Token
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Adds a card to the wallet: the card is checked here, turned into a token by the card SDK, and
 * the token with the card's brand, last four digits and expiry is saved on the server.
 */
@AndroidEntryPoint(BaseFragment::class)
class AddCard : Hilt_AddCard<FragmentAddCardBinding, AddCardViewModel>(), AddCardNavigator {

    /**
     * getViewModel registers this fragment as the navigator, so the layout's clicks reach
     * scanCard, selectCountry and btnsaveCard.
     */
    private val addCardViewModel: AddCardViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.cardViewModel

    override fun getLayoutId(): Int = R.layout.fragment_add_card

    override fun getViewModel(): AddCardViewModel {
        addCardViewModel.setNavigator(this)
        return addCardViewModel
    }

    /** The card picture follows what is typed. */
    override fun setupUI() {
        val b = viewDataBinding!!
        // Starts as the UK's name in the device language until selectCountry picks another; this
        // text is sent as country on save.
        b.tvCountryName.text = Locale.UK.displayCountry
        b.etCardNumber.doAfterTextChanged { b.tvCardNumber.text = it.toString() }
        b.etCardHolder.doAfterTextChanged { b.tvCardHolder.text = it.toString() }
        b.etExpDate.doAfterTextChanged { b.tvCardExpiry.text = it.toString() }
    }

    override fun setupObserver() {
        // LOADING is ignored because btnsaveCard already showed the progress dialog before the
        // token request.
        addCardViewModel.lvSaveCard.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    showToast("Card saved successfully", requireActivity())
                    findNavController().popBackStack()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
                else -> {}
            }
        }
    }

    /** Checks the fields in order and marks the first wrong one. */
    private fun isValid(): Boolean {
        val b = viewDataBinding!!
        val checks = listOf<Triple<EditText, Boolean, String>>(
            Triple(b.etCardNumber, Validators.isCardNumber(b.etCardNumber.text.toString()), "Please enter a valid card number"),
            Triple(b.etCardHolder, !Validators.isNullOrEmpty(b.etCardHolder.text.toString()), "Please enter the name on the card"),
            Triple(b.etExpDate, Validators.isCardExpiry(b.etExpDate.text.toString()), "Please enter a valid expiry date (MM/YY)"),
            Triple(b.etCvv, b.etCvv.text.toString().matches(Regex("\\d{3,4}")), "Please enter a valid CVV"),
            Triple(b.etPostcode, !Validators.isNullOrEmpty(b.etPostcode.text.toString()), "Please enter postcode")
        )
        // Errors from the previous attempt are cleared first, so only the current first failure
        // stays marked.
        checks.forEach { it.first.error = null }
        // All checks run when the list is built, and the earliest failing one in list order wins.
        // For example, a bad number with an empty postcode marks only the number.
        val failed = checks.firstOrNull { !it.second } ?: return true
        failed.first.error = failed.third
        failed.first.requestFocus()
        return false
    }

    override fun btnsaveCard() {
        if (!isValid()) return
        val b = viewDataBinding!!
        // The text splits on '/' into month and two-digit year: '08/27' gives [8, 27], which is
        // sent below as month 8, year 2027.
        val expiry = b.etExpDate.text.toString().trim().split("/").map { it.toInt() }
        progressDialog.show()
        // The SDK answers asynchronously, and the dialog stays open until onError or the server
        // save ends the flow.
        Stripe(requireContext()).createCardToken(
            CardParams(b.etCardNumber.cardNumber, expiry[0], 2000 + expiry[1], b.etCvv.text.toString(), b.etCardHolder.text.toString()),
            object : ApiResultCallback<Token> {
                // Success goes on to saveCard, leaving the dialog open for the server round trip.
                override fun onSuccess(result: Token) = saveCard(result)

                override fun onError(e: Exception) {
                    progressDialog.dismiss()
                    showToast(e.message, requireActivity())
                }
            })
    }

    private fun saveCard(token: Token) {
        // The view may be gone when the token arrives; then nothing is sent.
        val b = viewDataBinding ?: return
        // Only the token and descriptive card fields go to the server; the full number and CVV do
        // not appear here.
        addCardViewModel.executeSaveCard(hashMapOf(
            "customer_id" to myPreferences.loggedInUserDetails?.id.toString(),
            "card_token" to token.id,
            "brand" to token.brand,
            "last4" to token.last4,
            "exp_month" to token.expMonth.toString(),
            "exp_year" to token.expYear.toString(),
            "card_holder" to b.etCardHolder.text.toString().trim(),
            "country" to b.tvCountryName.text.toString(),
            "postcode" to b.etPostcode.text.toString().trim()
        ))
    }

    /** A card scanner is a device: its answer carries the number and the expiry it read. */
    override fun scanCard() {
        // Any installed activity that handles ACTION_SCAN_CARD may answer. With none, the launch
        // throws ActivityNotFoundException, which is caught below.
        try {
            startActivityForResult(Intent(ACTION_SCAN_CARD), Constants.CODE_SCAN_CARD)
        } catch (e: ActivityNotFoundException) {
            showToast("No card scanner is available", requireActivity())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request's successful answer is used. setText also fires the doAfterTextChanged
        // listeners, so the card preview follows.
        if (requestCode == Constants.CODE_SCAN_CARD && resultCode == Activity.RESULT_OK && data != null) {
            viewDataBinding!!.etCardNumber.setText(data.getStringExtra("card_number"))
            // The expiry changes only if the answer carries one; the number field is always
            // overwritten.
            data.getStringExtra("expiry")?.let { viewDataBinding!!.etExpDate.setText(it) }
        }
    }

    override fun selectCountry() {
        // Every ISO country code becomes its display name, sorted by that name. The tapped index
        // reads back from the same array.
        val countries = Locale.getISOCountries().map { Locale("", it).displayCountry }.sorted().toTypedArray()
        AlertDialog.Builder(requireActivity())
            .setTitle("Country")
            .setItems(countries) { _, which -> viewDataBinding!!.tvCountryName.text = countries[which] }
            .show()
    }

    companion object {
        const val ACTION_SCAN_CARD = "com.alrovik.action.SCAN_CARD"
    }
}
