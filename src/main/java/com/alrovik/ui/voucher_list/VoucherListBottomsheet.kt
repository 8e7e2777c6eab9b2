/*
 * Shows the restaurant's vouchers in a bottom sheet and returns the one picked. setupUI starts the
 * fetch for Application.RESTAURANT_ID. The observer takes a successful response and keeps only the
 * vouchers fits() allows for the order_type argument, and showVouchers inflates a row for each
 * into llVouchers. A tap posts the voucher as JSON through the activity's fragment manager and
 * closes the sheet.
 */
package com.alrovik.ui.voucher_list

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.databinding.FragmentVoucherListBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.showToast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The restaurant's promo codes for the basket's order type ("order_type": 1 delivery, 2
 * collection). Picking one returns fragment result "restaurant_voucher" with it, for the basket
 * to apply (callApi).
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class VoucherListBottomsheet :
    Hilt_VoucherListBottomsheet<FragmentVoucherListBinding, VoucherListViewModel>(), VoucherListNavigator {

    private val voucherViewModel: VoucherListViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.voucherViewModel

    override fun getLayoutId(): Int = R.layout.fragment_voucher_list

    override fun getViewModel(): VoucherListViewModel {
        voucherViewModel.setNavigator(this)
        return voucherViewModel
    }

    override fun setupUI() {
        voucherViewModel.executeGetAllOffer(Application.RESTAURANT_ID.toString())
    }

    override fun setupObserver() {
        voucherViewModel.lvGetVouchers.observe(viewLifecycleOwner) {
            when (it.status) {
                // A null response or null voucher list becomes an empty list, which shows
                // tvNoVouchers. LOADING falls to the empty branch, so no progress is shown.
                Status.SUCCESS -> showVouchers(it.data?.vouchers.orEmpty().filter { voucher -> fits(voucher) })
                Status.ERROR -> showToast(it.message, requireActivity())
                else -> {}
            }
        }
    }

    /**
     * order_type 2 checks pickup_type; any other value checks delivery_type, including 1 and the 0
     * that getInt returns when the key is absent. The flag must equal "true" ignoring case, so
     * "TRUE" passes while "1" or null fails.
     */
    private fun fits(voucher: RestaurantVoucher): Boolean =
        (if (requireArguments().getInt("order_type") == 2) voucher.pickup_type else voucher.delivery_type).equals("true", ignoreCase = true)

    private fun showVouchers(vouchers: List<RestaurantVoucher>) {
        viewDataBinding.tvNoVouchers.visibility = if (vouchers.isEmpty()) View.VISIBLE else View.GONE
        for (voucher in vouchers) {
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_wallet_row, viewDataBinding.llVouchers, false)
            row.findViewById<TextView>(R.id.tvTitle).text = voucher.voucher_code
            row.findViewById<TextView>(R.id.tvSubtitle).text = voucher.title
            row.findViewById<TextView>(R.id.tvAction).apply {
                visibility = View.VISIBLE
                text = "Apply"
            }
            row.setOnClickListener {
                requireActivity().supportFragmentManager.setFragmentResult(
                    "restaurant_voucher", bundleOf("restaurantVoucher" to Gson().toJson(voucher), "callApi" to true)
                )
                dismiss()
            }
            viewDataBinding.llVouchers.addView(row)
        }
    }
}
