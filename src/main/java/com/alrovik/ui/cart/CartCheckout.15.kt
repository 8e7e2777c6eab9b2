package com.alrovik.ui.cart

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.R
import com.alrovik.databinding.FragmentCartCheckoutBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {
    override fun getLayoutId(): Int {
        return R.layout.fragment_cart_checkout
    }

    private var broadcastReceiver: BroadcastReceiver? = null
    private var freeItembroadcastReceiver: BroadcastReceiver? = null
    public override fun onResume() {
        super.onResume()
        // Re-enabled on every resume so the change-location control is usable again after
        // returning to this screen.
        if (viewDataBinding != null) (viewDataBinding as FragmentCartCheckoutBinding).tvChangeLocation.isEnabled =
            true
        // Each receiver is registered only once it has been assigned. While it is null, nothing
        // listens for its action.
        if (broadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .registerReceiver(
                broadcastReceiver!!, IntentFilter(
                    "cart_address"
                )
            )
        // Registered here and unregistered in onPause, so free-item broadcasts arrive only while
        // the fragment is resumed.
        if (freeItembroadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .registerReceiver(
                freeItembroadcastReceiver!!,
                IntentFilter("free_item_data")
            )
    }

    override fun onPause() {
        super.onPause()
        if (freeItembroadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .unregisterReceiver(
                freeItembroadcastReceiver!!
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This receiver is unregistered only here, not in onPause, though onResume registers it on
        // every resume.
        if (broadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .unregisterReceiver(broadcastReceiver!!)
    }


    override fun getBindingVariable(): Int {
        return 8
    }

    companion object
}
