/*
 * Loads and deletes saved cards through the wallet repository. An execute method stores its
 * arguments and then sets a Boolean trigger. The switchMap then calls a private method that reads
 * the stored values and exposes the repository's LiveData as lvGetCards or lvDeleteCards. Nothing
 * is requested until a trigger is set.
 */
package com.alrovik.ui.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.repo.WalletRepo
import com.alrovik.ui.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.json.JSONObject

@HiltViewModel
class WalletViewModel @Inject constructor(private val walletRepo: WalletRepo) :BaseViewModel<WalletNavigator>() {

    private val _tagGetCards = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    val lvGetCards: LiveData<Resource<java.util.ArrayList<SavedCard>>> =
        Transformations.switchMap(_tagGetCards) {
            callGetCards()
        }


    private val _tagDeleteCard = MutableLiveData<Boolean>()
    private val _cardId = MutableLiveData<String>()
    val lvDeleteCards: LiveData<Resource<JSONObject>> =
        Transformations.switchMap(_tagDeleteCard) {
            callDeleteCard()
        }


    fun executeGetCards(customerId: String,nopaginate: String) {
        _customerId.value = customerId
        _nopaginate.value = nopaginate
        _tagGetCards.value = true
    }
    /**
     * Returns null if either stored value is unset, which leaves the switchMap with no source.
     * executeGetCards sets both values before the trigger, so that path is not reached through it.
     */
    private fun callGetCards(): LiveData<Resource<java.util.ArrayList<SavedCard>>>? {
        return _customerId.value?.let { _nopaginate.value?.let { it1 ->
            walletRepo.getCards(
                it,
                it1
            )
        } }
    }

    fun executeDeleteCards(cardId: String) {
        _cardId.value = cardId
        // The card id must be stored first, because callDeleteCard reads it with !!.
        _tagDeleteCard.value = true
    }
    private fun callDeleteCard(): LiveData<Resource<JSONObject>> {
        return walletRepo.deleteCards(_cardId.value!!)
    }

}
