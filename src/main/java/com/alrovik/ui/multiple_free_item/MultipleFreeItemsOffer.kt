/*
 * Builds a bottom sheet in code: a title, one item_cart_row per product with plus and minus
 * buttons, and a Done button. The chosen counts live on the Product objects themselves, which all
 * rows share, so each limit check adds up every row. Done sends the result only when the total
 * matches the offer exactly.
 */
package com.alrovik.ui.multiple_free_item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.alrovik.R
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Product
import com.alrovik.utils.showToast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

/**
 * Lets the customer choose the free products a price offer allows ("multiplePriceOffer": the
 * offer, "offerProducts": its products): exactly offerQuantity of them in all. Done returns
 * fragment result "multiple_price_offer" with the offer and the chosen products, and "navigate"
 * as it was given.
 */
class MultipleFreeItemsOffer : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val offer = Gson().fromJson(requireArguments().getString("multiplePriceOffer"), OfferCheckOrder::class.java)
        // A missing product list becomes an empty one, leaving just the title and Done.
        val products = Gson().fromJson(requireArguments().getString("offerProducts"), Array<Product>::class.java).orEmpty()
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 32, 48, 32) }
        list.addView(TextView(requireContext()).apply { text = "Choose ${offer.offerQuantity} free item(s)"; textSize = 18f })
        for (product in products) {
            val row = inflater.inflate(R.layout.item_cart_row, list, false)
            val quantity = row.findViewById<TextView>(R.id.tvQuantity)
            row.findViewById<TextView>(R.id.tvName).text = product.name
            quantity.text = product.quantity.toString()
            fun change(by: Int) {
                // An increase is refused on any row once the total reaches the offer. For example,
                // with offerQuantity 3 and rows at 2 and 1, every plus is ignored. Decreases are
                // always allowed.
                if (by > 0 && products.sumOf { it.quantity } >= offer.offerQuantity) return
                // A count never goes below zero.
                product.quantity = (product.quantity + by).coerceAtLeast(0)
                quantity.text = product.quantity.toString()
            }
            row.findViewById<View>(R.id.tvPlus).setOnClickListener { change(1) }
            row.findViewById<View>(R.id.tvMinus).setOnClickListener { change(-1) }
            list.addView(row)
        }
        list.addView(Button(requireContext()).apply {
            text = "Done"
            setOnClickListener {
                // The total must equal the offer exactly, not just stay under it.
                if (products.sumOf { it.quantity } != offer.offerQuantity) {
                    showToast("Please choose ${offer.offerQuantity} free item(s)", requireActivity())
                    return@setOnClickListener
                }
                // Products left at zero stay in the list, with checked set to false.
                products.forEach { it.checked = it.quantity > 0 }
                // The offer sent back carries every product, with its count and checked flag.
                offer.products = ArrayList(products.toList())
                // Closed first, so a basket going on to payment does so from its own screen.
                dismiss()
                // The result is set on the activity's fragment manager, where a listener receives
                // it after the sheet closes.
                requireActivity().supportFragmentManager.setFragmentResult("multiple_price_offer", bundleOf(
                    "multiplePriceOffer" to Gson().toJson(offer), "navigate" to requireArguments().getBoolean("navigate")
                ))
            }
        })
        return list
    }
}
