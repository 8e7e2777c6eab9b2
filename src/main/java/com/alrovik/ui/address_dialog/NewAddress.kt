/*
 * Lets the user add a new delivery address or edit an existing one, then reports the outcome to
 * the host through the "new_address" fragment result. Postcode lookups go through the view model.
 * A successful lookup fills the address field and supplies the zipcode and coordinates, and when
 * confirm started the lookup, the save follows automatically. After a save or update, unless the
 * hideList argument is true, the fragment fetches the address list and checks the returned address
 * against out_of_delivery entries before confirming. The LiveData observers and the click handlers
 * share state through the private fields, so each callback reads what earlier steps left there.
 */
package com.alrovik.ui.address_dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status.ERROR
import com.alrovik.data.local.data_source.Status.LOADING
import com.alrovik.data.local.data_source.Status.SUCCESS
import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentAddnewAddressBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Serves as the AddressNavigator for its view model, which receives it in getViewModel;
 * confirmClick, cancelClick and btnsearchPostcode are the form's entry points.
 */
@AndroidEntryPoint(BaseFragment::class)
class NewAddress : Hilt_NewAddress<FragmentAddnewAddressBinding?, NewAddressViewModel?>(),
    AddressNavigator {
    private var loggedInUser: UserDetails? = null
    /**
     * The address being edited, decoded from the savedAddress argument. Its presence switches
     * saveAddress between update and save and decides where the sent postcode and coordinates come
     * from.
     */
    private var savedAddress: Address? = null
    /**
     * The address returned by the last save or update. The address-list observer matches its id
     * against undeliverable entries and sends it back as the result.
     */
    private var responceSavedAddress: Address? = null
    private val addresses = ArrayList<Address>()
    /**
     * The result of the last successful lookup. The text watcher clears it once the postcode field
     * no longer matches, so a stale lookup cannot supply coordinates for a new address.
     */
    private var searchedPostcode: Postcode? = null
    private var res_id: String? = null
    /**
     * Read from the hideList argument. When true, a save or update is reported at once instead of
     * going through the deliverability check.
     */
    private var fromAddresses = false
    private var moveNext = false
    /**
     * The data binding variable through which the layout reaches the view model.
     */
    override fun getBindingVariable(): Int {
        return BR.addAddressViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_addnew_address
    }

    private val newAddressViewModel: NewAddressViewModel by viewModels()
    /**
     * Registers this fragment as navigator on each call before handing the view model over.
     */
    override fun getViewModel(): NewAddressViewModel {
            newAddressViewModel.setNavigator(this)
            return newAddressViewModel
        }

    /**
     * Reads the arguments and prefills the form before any listeners are attached. The Enter key
     * on the postcode field runs the same empty check and lookup as the search button.
     */
    override fun setupUI() {
        loggedInUser = myPreferences.loggedInUserDetails
        val gson = Gson()
        savedAddress = gson.fromJson(arguments?.getString("savedAddress").toString(), Address::class.java)
        res_id = requireArguments().getString("res_id")
        fromAddresses = requireArguments().getBoolean("hideList")

        updateAddress()

        viewDataBinding!!.etPostcode.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && activity != null) {
                viewDataBinding!!.etPostcode.error = null
                // Whitespace is stripped before both the empty check and the lookup, so "ab1 2cd"
                // is searched as "ab12cd".
                if (Validators.isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' })) {
                    viewDataBinding!!.etPostcode.error = "Please enter postcode"
                    // Both branches return false, so the key event is never consumed here.
                    return@OnEditorActionListener false
                }
                searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' })
                return@OnEditorActionListener false
            }
            false
        })

        viewDataBinding!!.etPostcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The comparison ignores case: with a lookup for "AB12CD", typing "ab12cd" keeps it,
            // while any other text drops it.
            override fun afterTextChanged(s: Editable) {
                if (searchedPostcode != null) {
                    if (!searchedPostcode!!.post_code.equals(s.toString(), ignoreCase = true)) {
                        searchedPostcode = null
                    }
                }
            }
        })
    }

    /**
     * Title matching ignores case, and any title other than home or work checks the Other button.
     */
    private fun updateAddress() {
        if (savedAddress != null) {
            viewDataBinding!!.etPostcode.setText(savedAddress!!.zipcode)
            viewDataBinding!!.etFlatNo.setText(savedAddress!!.flat_no)
            viewDataBinding!!.etAddress.setText(savedAddress!!.address)
            // Puts the cursor after the prefilled house number.
            viewDataBinding!!.etFlatNo.setSelection(viewDataBinding!!.etFlatNo.text.length)
            if (savedAddress!!.title.equals("home", ignoreCase = true)) {
                viewDataBinding!!.rbHome.isChecked = true
            } else if (savedAddress!!.title.equals("work", ignoreCase = true)) {
                viewDataBinding!!.rbWork.isChecked = true
            } else {
                viewDataBinding!!.rbOther.isChecked = true
            }
        }
    }

    /**
     * Four observers: postcode lookup, save, update, and the address list used for the
     * deliverability check that follows a save or update.
     */
    override fun setupObserver() {
        newAddressViewModel.lvGetPostcode.observe(this) { (status, data, message) ->
            when (status) {
                SUCCESS -> {
                    if (viewDataBinding != null) {
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                    }

                    // The lookup is also stored in preferences as the current postcode. When
                    // editing, it overwrites the edited address's zipcode and coordinates, so
                    // saveAddress sends the new values.
                    searchedPostcode = data
                    myPreferences.saveCurrentPostcode(searchedPostcode)
                    if (savedAddress != null) {
                        savedAddress!!.zipcode = searchedPostcode?.post_code
                        savedAddress!!.latitude = searchedPostcode?.latitude
                        savedAddress!!.longitude = searchedPostcode?.longitude
                    }
                    updateUi()
                }

                ERROR -> showToast(message, requireActivity())
                LOADING -> {}
                else -> {}
            }
        }

        newAddressViewModel.lvSaveAddress.observe(this) { (status, data, message) ->
            when (status) {
                SUCCESS -> {
                    if (viewDataBinding != null) {
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                        progressDialog.dismiss()
                    }

                    responceSavedAddress = data
                    // Without hideList, the result waits until the address list confirms
                    // deliverability. With hideList, the saved address is reported at once with
                    // action confirm.
                    if (!fromAddresses) {
                        if (data != null) {
                            checkWithDeliverableAddresses(data)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putString("address", Gson().toJson(data))
                        bundle.putString("action", "confirm")
                        requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)
                    }
                }

                ERROR -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    showToast(message, requireActivity())
                }

                LOADING -> {}
            }
        }

        // Handles the result for an edited address the same way as a save, except that LOADING
        // shows the progress dialog.
        newAddressViewModel.lvUpdateAddress.observe(this@NewAddress) { (status, data, message) ->
            when (status) {
                LOADING -> requireActivity().runOnUiThread { progressDialog.show() }

                SUCCESS -> {
                    if (viewDataBinding != null) {
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                        progressDialog.dismiss()
                    }

                    responceSavedAddress = data
                    if (!fromAddresses) {
                        if (data != null) {
                            checkWithDeliverableAddresses(data)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putString("address", Gson().toJson(data))
                        bundle.putString("action", "confirm")
                        requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)
                    }
                }

                ERROR -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    showToast(message, requireActivity())
                }
            }
        }

        // Collects the entries whose delivery_status is out_of_delivery, in any case, and looks
        // for the id of the address just saved among them.
        newAddressViewModel.lvGetAddressList.observe(this) { (status, data, message) ->
            when (status) {
                SUCCESS -> {
                    if (viewDataBinding != null) {
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                    }
                    val tempAddresses = ArrayList<Address>()
                    addresses.clear()
                    tempAddresses.clear()
                    addresses.addAll(data!!)
                    for (add in addresses) {
                        if (add.delivery_status.equals("out_of_delivery", ignoreCase = true)) {
                            tempAddresses.add(add)
                        }
                    }

                    if (tempAddresses.size > 0) {
                        for (add in tempAddresses) {
                            if (add.id == responceSavedAddress!!.id) {
                                // A new address found undeliverable is reported with an empty
                                // bundle plus a toast. An edited address is still confirmed.
                                if (savedAddress == null && !fromAddresses) {
                                    requireActivity().supportFragmentManager.setFragmentResult("new_address", Bundle())
                                    showToast("Sorry, entered address is not deliverable", requireActivity())
                                    return@observe
                                }
                                val bundle = Bundle()
                                bundle.putString("address", Gson().toJson(responceSavedAddress))
                                bundle.putString("action", "confirm")
                                requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)
                                return@observe
                            }
                        }
                    }

                    // The saved address is not among the undeliverable ones, so it is confirmed.
                    val bundle = Bundle()
                    bundle.putString("address", Gson().toJson(responceSavedAddress))
                    bundle.putString("action", "confirm")
                    requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)

                    // With an empty list, the dialog's pager is moved to page 1.
                    if (addresses.size == 0) {
                        AddressDialog.viewPager!!.currentItem = 1
                    }
                }

                ERROR -> showToast(message, requireActivity())
                LOADING -> {}
                else -> {}
            }
        }
    }

    /**
     * Fetches the address list for the logged-in user and Application.RESTAURANT_ID. The outcome
     * arrives in the lvGetAddressList observer, which does the actual check.
     */
    private fun checkWithDeliverableAddresses(address: Address) {

        newAddressViewModel.executeGetAddressList(
            loggedInUser!!.id.toString(),
            Application.RESTAURANT_ID.toString(),
            "1"
        )
    }

    /**
     * Builds the address text as the street, then dependent_locality and post_town, each only if
     * non-empty, joined by ", ". For example, street "High St" with no locality and town "Town"
     * gives "High St, Town".
     */
    private fun updateUi() {
        if (searchedPostcode != null) {
            val address = StringBuilder()
            address.append(searchedPostcode!!.street)

            if (!Validators.isNullOrEmpty(searchedPostcode!!.dependent_locality)) {
                address.append(", ").append(searchedPostcode!!.dependent_locality)
            }

            if (!Validators.isNullOrEmpty(searchedPostcode!!.post_town)) {
                address.append(", ").append(searchedPostcode!!.post_town)
            }

            viewDataBinding!!.etAddress.setText(address.toString())
            // Setting this text fires the text watcher, which keeps searchedPostcode because the
            // field now equals post_code.
            viewDataBinding!!.etPostcode.setText(searchedPostcode!!.post_code)
            viewDataBinding!!.etFlatNo.requestFocus()
            // moveNext is set only by confirmClick when a lookup must happen first; once the
            // result arrives the save runs here, so the user does not have to press confirm a
            // second time. It is reset here, so a later lookup alone does not save.
            if (moveNext) {
                moveNext = false
                saveAddress()
            }
        }
    }

    /**
     * Edit mode sends the edited address's id, zipcode and coordinates, which a lookup has
     * refreshed if the postcode changed. New mode reads searchedPostcode, which confirmClick only
     * lets through once a lookup has succeeded.
     */
    private fun saveAddress() {

        val asave = Address()
        if (savedAddress != null) {
            asave.page = "AddressBook"
            asave.addressAction = "AddressBookEdit"
            asave.addressBookId = savedAddress!!.id.toString()
            asave.zipcode = savedAddress!!.zipcode
            asave.latitude = savedAddress!!.latitude
            asave.longitude = savedAddress!!.longitude
            // resid is copied only when a res_id argument was passed.
            if (res_id != null) asave.resid = savedAddress!!.resid
        } else {
            asave.zipcode = searchedPostcode!!.post_code
            asave.latitude = searchedPostcode!!.latitude
            asave.longitude = searchedPostcode!!.longitude
        }

        asave.address = viewDataBinding!!.etAddress.text.toString()
        asave.customer_id = loggedInUser?.id.toString()
        asave.flat_no = viewDataBinding!!.etFlatNo.text.toString()

        // The group allows one checked button, so at most one assignment runs. With none checked,
        // title keeps the value Address() gives it.
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbHome) asave.title =
            "Home"
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbWork) asave.title =
            "Work"
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbOther) asave.title =
            "Other"

        // The request body carries the form values plus the chosen zipcode and coordinates.
        // restaurant_id is the res_id argument and may be null.
        val hashMap = HashMap<String, String?>()
        hashMap["address"] = asave.address
        hashMap["user_id"] = asave.customer_id
        hashMap["flat_no"] = asave.flat_no
        hashMap["title"] = asave.title
        hashMap["zipcode"] = asave.zipcode
        hashMap["latitude"] = asave.latitude
        hashMap["longitude"] = asave.longitude
        hashMap["restaurant_id"] = res_id

        if (savedAddress == null) {
            newAddressViewModel.executeSaveAddress(hashMap)
        } else {
            // An update is keyed by the address book id and is skipped when that id is null.
            if (asave.addressBookId != null) newAddressViewModel.executeUpdateAddress(
                asave.addressBookId!!, hashMap
            )
        }
    }

    override fun addAddress() {
    }

    /**
     * Cancelling reports action cancel with no address.
     */
    override fun cancelClick() {
        val bundle = Bundle()
        bundle.putString("action", "cancel")
        requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)
    }

    /**
     * Validates the form, then either saves now or looks the postcode up first. For example,
     * editing an address stored as "AB12CD" while the field reads "ab1 2cd" counts as unchanged
     * and saves directly. A new address with no lookup yet sets moveNext and searches instead.
     */
    override fun confirmClick() {
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etAddress)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etFlatNo)

        if (isValid) {
            if (savedAddress == null || savedAddress!!.zipcode.equals(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' }, ignoreCase = true)) {
                if (savedAddress != null || searchedPostcode != null) {
                    saveAddress()
                } else {
                    moveNext = true
                    searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' })
                }
            } else {
                // Postcode was edited: look it up again and save once it is found
                moveNext = true
                searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' })
            }
        }
    }

    /**
     * Checks postcode, then address, then house number, stopping at the first empty one. The
     * postcode problem shows as a toast; the other two show as field errors and take focus.
     */
    private val isValid: Boolean
        private get() {
            viewDataBinding!!.etFlatNo.error = null
            viewDataBinding!!.etPostcode.error = null
            viewDataBinding!!.etAddress.error = null

            if (Validators.isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' })) {
                showToast("Please enter postcode", requireActivity())
                return false
            } else if (Validators.isNullOrEmpty(viewDataBinding!!.etAddress.text.toString())) {
                viewDataBinding!!.etAddress.error = "Please enter address"
                viewDataBinding!!.etAddress.requestFocus()
                return false
            } else if (Validators.isNullOrEmpty(viewDataBinding!!.etFlatNo.text.toString())) {
                viewDataBinding!!.etFlatNo.error = "Please enter house number/name"
                viewDataBinding!!.etFlatNo.requestFocus()
                return false
            }

            return true
        }

    /**
     * The search button runs the same empty check and whitespace stripping as the Enter key.
     */
    override fun btnsearchPostcode() {
        viewDataBinding!!.etPostcode.error = null
        if (Validators.isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' })) {
            viewDataBinding!!.etPostcode.error = "Please enter postcode"
            return
        }
        searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' })
    }

    /**
     * Every lookup goes through here, and its result comes back in lvGetPostcode.
     */
    private fun searchPostcode(postCode: String) {
        newAddressViewModel.executeSearchPostcode(postCode)
    }
}
