/*
 * Shows a dialog with tabs for picking a delivery address from a list or entering a new one, then
 * passes the chosen address to the rest of the app by local broadcast. setupUI reads the launch
 * arguments first, then registers the result listeners, then fills the pager, so the flags are set
 * before any listener or tab uses them. Both child results are handled the same way, and the
 * broadcast action is chosen by hideList.
 */
package com.alrovik.ui.address_dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.data.model.Address
import com.alrovik.databinding.DialogAddressBinding
import com.alrovik.ui.base.BaseDialog
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint(BaseDialog::class)
class AddressDialog : Hilt_AddressDialog<DialogAddressBinding, AddressViewModel>(), AddressNavigator {
    private var res_id: String? = null
    private var cancellable: Boolean? = null
    private var savedAddress: Address? = null
    private var selectedAddress: Address? = null
    /**
     * When true, the address list tab is left out and the tab bar is swapped for a plain title.
     * Results are then broadcast as address_data instead of cart_address.
     */
    private var hideList = false
    private val addressViewModel: AddressViewModel by viewModels()

    override fun getBindingVariable(): Int {
        return BR.addressViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_address
    }

    override fun getViewModel(): AddressViewModel {
            // The dialog sets itself as navigator each time the view model is requested, so the
            // view model's callbacks reach the handlers below.
            addressViewModel.setNavigator(this)
            return addressViewModel
        }


    override fun setupUI() {
        if (requireActivity() != null) {

            res_id = requireArguments().getString("res_id")
            cancellable = requireArguments().getBoolean("cancellable")
            hideList = requireArguments().getBoolean("hideList")
            savedAddress = Gson().fromJson(
                requireArguments().getString("saved_address"),
                Address::class.java
            )

        }
        // Back presses and outside taps cannot close the dialog, so closing depends on explicit
        // dismiss calls such as the ones in this class.
        dialog!!.setCancelable(false)
        viewPager = viewDataBinding!!.viewPager.findViewById(R.id.viewPager)

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "selected_address",
            viewLifecycleOwner
        ) { requestKey, result ->
            val action = result.getString("action")
            // A result whose action is missing, empty or anything other than confirm (in any
            // letter case) only closes the dialog. The listener is tied to viewLifecycleOwner, so
            // it stops receiving results once this dialog's view is destroyed.
            if (!Validators.isNullOrEmpty(action) && action.equals("confirm", ignoreCase = true)) {
                selectedAddress = Gson()
                    .fromJson(result.getString("address").toString(), Address::class.java)

                val intent = Intent("address_data")
                val intentCart =
                    Intent("cart_address")
                intent.putExtra("address", Gson().toJson(selectedAddress))
                intentCart.putExtra("address", Gson().toJson(selectedAddress))
                    .putExtra("cancellable", cancellable as Serializable?)

                dismiss()
                // Example: opened with hideList false, a confirmed address goes out as
                // cart_address with the cancellable flag. Opened with hideList true, it goes out
                // as address_data without that flag.
                if (!hideList)
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intentCart)
                else
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)

            } else {
                dismiss()
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "new_address",
            viewLifecycleOwner
        ) { _, result ->
            val action = result.getString("action")
            if (!Validators.isNullOrEmpty(action) && action.equals("confirm", ignoreCase = true)) {
                selectedAddress = Gson()
                    .fromJson(result.getString("address").toString(), Address::class.java)

                val intent = Intent("address_data")
                val intentCart =
                    Intent("cart_address")
                intent.putExtra("address", Gson().toJson(selectedAddress))
                intentCart.putExtra("address", Gson().toJson(selectedAddress))
                    .putExtra("cancellable", cancellable as Serializable?)

                dismiss()
                if (!hideList)
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intentCart)
                else
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
            } else {
                dismiss()
            }
        }
        if (isAdded) {
            val fragment = NewAddress()
            val bundle = Bundle()
            bundle.putString("savedAddress", Gson().toJson(savedAddress))
            bundle.putString("res_id", res_id)
            bundle.putBoolean("hideList", hideList)

            fragment.arguments = bundle
            val viewpagerAdapter =
                ViewpagerAdapter(childFragmentManager, 1)
            // Tabs appear in the order they are added. With hideList false the list is tab 0 and
            // the new-address form is tab 1; with hideList true the form is the only tab.
            if (!hideList) viewpagerAdapter.addFragment(DeliverableAddresses(), "Address book")
            viewpagerAdapter.addFragment(fragment, "New address")
            viewPager!!.adapter = viewpagerAdapter
            viewDataBinding!!.tabLayout.setupWithViewPager(viewPager)
            if (hideList) {
                viewDataBinding!!.appBarLayout.visibility = View.GONE
                viewDataBinding!!.tvTitle.visibility = View.VISIBLE
            }
        }
    }

    override fun setupObserver() {}

    override fun cancelClick() {
        dismiss()
    }

    override fun confirmClick() {

    }

    override fun addAddress() {

    }


    override fun btnsearchPostcode() {
    }

    companion object {
        var viewPager: ViewPager? = null
    }
}
