/*
 * Lists the signed-in customer's saved cards and lets each be deleted. setupUI calls fetchCards,
 * and showCards draws the lvGetCards result into llCards. A delete tap goes to executeDeleteCards;
 * a successful delete toasts the server's message and fetches again, so the list is redrawn from
 * the server's copy. The add-card button navigates to the add-card screen.
 */
package com.alrovik.ui.wallet

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.SavedCard
import com.alrovik.databinding.FragmentWalletBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/** The customer's saved cards: each with its delete action, and the way to add one. */
@AndroidEntryPoint(BaseFragment::class)
class Wallet : Hilt_Wallet<FragmentWalletBinding, WalletViewModel>(), WalletNavigator {

    private val walletViewModel: WalletViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.walletViewModel

    override fun getLayoutId(): Int = R.layout.fragment_wallet

    override fun getViewModel(): WalletViewModel {
        walletViewModel.setNavigator(this)
        return walletViewModel
    }

    override fun setupUI() {
        fetchCards()
    }

    private fun fetchCards() {
        // With no stored user, no request is made and the screen keeps whatever rows it has.
        myPreferences.loggedInUserDetails?.let { walletViewModel.executeGetCards(it.id.toString(), "1") }
    }

    override fun setupObserver() {
        walletViewModel.lvGetCards.observe(viewLifecycleOwner) {
            when (it.status) {
                // Only the cards fetch drives the progress dialog; deletes run without one.
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    showCards(it.data ?: ArrayList())
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
        walletViewModel.lvDeleteCards.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    showToast(it.data?.optString("message"), requireActivity())
                    fetchCards()
                }
                Status.ERROR -> showToast(it.message, requireActivity())
                else -> {}
            }
        }
    }

    private fun showCards(cards: List<SavedCard>) {
        val list = viewDataBinding!!.llCards
        // Old rows are removed first because showCards runs again after each delete's refetch.
        // Without this, every card would be listed twice.
        list.removeAllViews()
        viewDataBinding!!.tvNoCards.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
        for (card in cards) {
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_wallet_row, list, false)
            row.findViewById<TextView>(R.id.tvTitle).text = "${card.brand} •••• ${card.last4}"
            // Month and two-digit year are zero-padded. For example, exp_month 3 and exp_year 2035
            // give 2035 % 100 = 35, shown as "Expires 03/35".
            row.findViewById<TextView>(R.id.tvSubtitle).text = String.format("Expires %02d/%02d", card.exp_month, card.exp_year % 100)
            row.findViewById<TextView>(R.id.tvAction).apply {
                visibility = View.VISIBLE
                text = "Delete"
                // There is no confirmation step. Each tap sends its own delete request, and the
                // list changes only after the refetch that follows success.
                setOnClickListener { walletViewModel.executeDeleteCards(card.id.toString()) }
            }
            list.addView(row)
        }
    }

    override fun addCardClick() {
        findNavController().navigate(WalletDirections.actionWalletToAddcard(false))
    }
}
