/*
 * Shows the logged-in customer's saved addresses for the current restaurant and reports the chosen
 * one back through a fragment result. setupUI builds the adapter over the shared feed list and
 * asks the view model to load addresses, but only when a user is logged in. setupObserver rebuilds
 * feed on each SUCCESS: deliverable addresses come first, then a Header row followed by the
 * out-of-delivery ones. A row tap, confirmClick and cancelClick all post under the
 * "selected_address" key on the activity's fragment manager, with an "action" of "confirm" or
 * "cancel".
 */
package com.alrovik.ui.address_dialog

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.CheckoutEligibleAddressAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.Header
import com.alrovik.databinding.FragmentAddresslistBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DeliverableAddresses :
    Hilt_DeliverableAddresses<FragmentAddresslistBinding, DeliverableViewModel>(), AddressNavigator {
    private val addressListViewModel: DeliverableViewModel by viewModels()
    private  var addressAdapter: CheckoutEligibleAddressAdapter? =null
    private var selectedAddress: Address? = null
    /**
     * Keeps the last raw list from the server; the ERROR branch checks its size to decide whether
     * to switch tabs.
     */
    private val addresses = ArrayList<Address>()
    private var deliverableAddress = ArrayList<Address>()
    private var nonDeliverableAddress = ArrayList<Address>()
    /**
     * The adapter holds this list by reference, so it is changed in place and followed by
     * notifyDataSetChanged; it mixes Address rows with Header markers.
     */
    private val feed = ArrayList<Any>()
    /**
     * Registers this fragment as the view model's navigator each time the view model is requested,
     * so the AddressNavigator callbacks reach this instance.
     */
    override fun getViewModel(): DeliverableViewModel {
        addressListViewModel.setNavigator(this)
        return addressListViewModel
    }

    override fun getBindingVariable(): Int {
        return BR.addressListViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_addresslist
    }

    override fun setupUI() {
        myPreferences.getCurrentAddress()?.let {
            selectedAddress = myPreferences.getCurrentAddress()
        }
        // The adapter is given the stored current address, or null when none is saved.
        addressAdapter = CheckoutEligibleAddressAdapter(feed,
            if (myPreferences.getCurrentAddress()!=null) myPreferences.getCurrentAddress() else null,
            true,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // A tap confirms at once: it saves the tapped address as current and posts the
                    // same confirm result as confirmClick.
                    selectedAddress = data as Address
                    myPreferences.let {
                        myPreferences.saveCurrentAddress(selectedAddress!!)
                    }
                    val result = Bundle()
                    // The address travels as a Gson JSON string under "address", so the receiver
                    // has to parse it back into an Address.
                    result.putString("address", Gson().toJson(selectedAddress))
                    result.putString("action", "confirm")
                    requireActivity().supportFragmentManager.setFragmentResult("selected_address", result)
                }
            })
        viewDataBinding!!.rvAddress.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewDataBinding!!.rvAddress.adapter = addressAdapter
        // Without a logged-in user no request is made, so the list stays empty.
        if (myPreferences.loggedInUserDetails != null) {
            fetchAddress()
        } else {
            showToast("Please login first", requireActivity())
        }
    }

    private fun fetchAddress() {
        // If no restaurant is stored, nothing is requested and the observer receives no event; "1"
        // is passed to the repository unchanged as the status argument.
        myPreferences.currentRestaurantDetail?.let {
            addressListViewModel.executeGetAddressList(
                myPreferences.loggedInUserDetails!!.id.toString(),
                it.id.toString(),
                "1"
            )
        }
    }

    override fun setupObserver() {
        addressListViewModel.lvGetAddressList.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // All three lists are cleared, so a second SUCCESS (a replayed result or a
                    // reload) replaces the rows instead of adding them again.
                    addresses.clear()
                    deliverableAddress.clear()
                    nonDeliverableAddress.clear()
                    addresses.addAll(it.data!!)
                    for (address in addresses) {

                        // Only addresses whose status is "true" or "1" (ignoring case) are shown.
                        // For example, status "0" is dropped whatever its delivery_status, while
                        // status "TRUE" with "out_of_delivery" goes into the second group.
                        if (address.status.equals("true", true) || address.status.equals("1", true)) {
                            if (address.delivery_status.equals("out_of_delivery", true)) {
                                nonDeliverableAddress.add(address)
                            } else {
                                deliverableAddress.add(address)

                            }
                        }
                    }
                    feed.clear()
                    if (deliverableAddress.size>0) {
                        feed.addAll(deliverableAddress)
                    }
                    // The Header is added only when at least one address is out of delivery. For
                    // example, 3 deliverable and 0 others give 3 rows and no header, while 2 and 1
                    // give 4 rows with the header at index 2.
                    if (nonDeliverableAddress.size>0) {
                        feed.add(Header())
                        feed.addAll(nonDeliverableAddress)
                    }
                    addressAdapter!!.notifyDataSetChanged()
                }
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                   showToast(it.message, requireActivity())
                    //if address list is empty then switch to the second tab
                    if (addresses.size == 0) {
                        AddressDialog.viewPager?.setCurrentItem(1)
                    }
                }
            }
        }
    }

    /**
     * Sends the last tapped address, or the stored current address picked up in setupUI if nothing
     * was tapped.
     */
    override fun confirmClick() {
        if (selectedAddress != null) {
            myPreferences.let {
                myPreferences.saveCurrentAddress(selectedAddress!!)
            }
            val result = Bundle()
            result.putString("address", Gson().toJson(selectedAddress))
            result.putString("action", "confirm")
            requireActivity().supportFragmentManager.setFragmentResult("selected_address", result)
        } else {
            showToast("Please select address!", requireActivity())
        }
    }

    /**
     * The cancel result carries shouldGoBack = true and no address.
     */
    override fun cancelClick() {
        val result = Bundle()
        result.putBoolean("shouldGoBack", true)
        result.putString("action", "cancel")
        requireActivity().supportFragmentManager.setFragmentResult("selected_address", result)
    }

    override fun addAddress() {
    }

    override fun btnsearchPostcode() {
    }
}
