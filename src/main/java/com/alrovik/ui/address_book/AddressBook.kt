/*
 * Fragment listing the logged-in customer's addresses through AddressViewModel, with this fragment
 * as its navigator. setupUI sends a guest to login; otherwise it builds the adapter over the
 * shared addresses list, registers a local broadcast receiver and fetches. The list LiveData then
 * refills that list in place, and a successful delete triggers a refetch. The receiver refetches
 * whenever "address_data" is broadcast and is unregistered in onDestroyView.
 */
package com.alrovik.ui.address_book

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.AddressBookAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.databinding.FragmentAddressesBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.address_dialog.AddressNavigator
import com.alrovik.ui.address_dialog.AddressViewModel
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The customer's addresses: a tap makes one the current address, its swiped row edits or deletes
 * it, and the add button opens the address dialog without its list. A guest is sent to login.
 */
@AndroidEntryPoint(BaseFragment::class)
class AddressBook : Hilt_AddressBook<FragmentAddressesBinding, AddressViewModel>(), AddressNavigator {

    private val addressViewModel: AddressViewModel by viewModels()
    /**
     * Owned here and handed to the adapter, so it is only cleared and refilled, never replaced.
     */
    private val addresses = ArrayList<Address>()
    private var adapter: AddressBookAdapter? = null

    /** The address dialog tells of a saved address ("address_data", as it is opened without its list). */
    private val addressSaved = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = fetchAddresses()
    }

    override fun getBindingVariable(): Int = BR.addressViewModel

    override fun getLayoutId(): Int = R.layout.fragment_addresses

    override fun getViewModel(): AddressViewModel {
        addressViewModel.setNavigator(this)
        return addressViewModel
    }

    override fun setupUI() {
        // Returns before the adapter or receiver exist, so nothing below runs for a guest.
        if (myPreferences.loggedInUserDetails == null) {
            findNavController().navigate(AddressBookDirections.actionAddressToLogin())
            return
        }
        adapter = AddressBookAdapter(addresses, null, object : RecyclerViewItemClickListener {
            // The first listener opens the form with the row's address for editing, and the second
            // deletes it by id; both cast the item to Address.
            override fun onItemClick(position: Int, data: Any?) = openDialog(data as Address)
        }, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) =
                addressViewModel.executeDeleteAddress((data as Address).id.toString())
        })
        viewDataBinding!!.rvAddress.layoutManager = LinearLayoutManager(requireContext())
        viewDataBinding!!.rvAddress.adapter = adapter
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(addressSaved, IntentFilter("address_data"))
        fetchAddresses()
    }

    private fun fetchAddresses() {
        // No logged-in user means no request, and the list stays as it is.
        val user = myPreferences.loggedInUserDetails ?: return
        addressViewModel.executeGetAddressList(user.id.toString(), Application.RESTAURANT_ID.toString(), "1")
    }

    override fun setupObserver() {
        addressViewModel.lvGetAddressList.observe(viewLifecycleOwner) {
            when (it.status) {
                // A null list on success counts as empty, and the null message hides the
                // empty-state text.
                Status.SUCCESS -> showAddresses(it.data ?: ArrayList(), null)
                // The server answers an empty book as an error with its message.
                Status.ERROR -> showAddresses(ArrayList(), it.message)
                else -> {}
            }
        }
        addressViewModel.lvDeleteAddress.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Shows the server's "message" field, then reloads the list so the deleted row
                    // disappears.
                    showToast(it.data?.optString("message"), requireActivity())
                    fetchAddresses()
                }
                Status.ERROR -> showToast(it.message, requireActivity())
                else -> {}
            }
        }
    }

    private fun showAddresses(list: List<Address>, message: String?) {
        addresses.clear()
        addresses.addAll(list)
        adapter?.notifyDataSetChanged()
        // A null message hides the text; any message is shown in it.
        viewDataBinding!!.tvNoAddress.text = message
        viewDataBinding!!.tvNoAddress.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    /** Opens the address form alone; an address to edit goes with it as "saved_address". */
    private fun openDialog(address: Address?) {
        val directions = AddressBookDirections.actionAddressToAddressDialog(Application.RESTAURANT_ID.toString(), true, true)
        val arguments = directions.arguments
        // The extra goes into the directions' bundle, and navigation uses the action id with that
        // bundle so the extra travels with it.
        if (address != null) arguments.putString("saved_address", Gson().toJson(address))
        findNavController().navigate(directions.actionId, arguments)
    }

    /**
     * With no address the form opens empty for a new one.
     */
    override fun addAddress() = openDialog(null)

    /**
     * The dialog's other callbacks have no role on this screen.
     */
    override fun cancelClick() {}

    override fun confirmClick() {}

    override fun btnsearchPostcode() {}

    override fun onDestroyView() {
        // Unregisters before the view goes, pairing the registration in setupUI.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(addressSaved)
        super.onDestroyView()
    }
}
