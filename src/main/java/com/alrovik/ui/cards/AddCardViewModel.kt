/*
 * Turns each save request into one server call. executeSaveCard stores the parameters and then
 * sets the trigger. lvSaveCard's switchMap reads those stored parameters and exposes the
 * repository's result.
 */
package com.alrovik.ui.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.repo.WalletRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AddCardViewModel @Inject constructor(private val walletRepo: WalletRepo) : BaseViewModel<AddCardNavigator>() {

    private val _tagSaveCard = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String, String>>()

    /** Each save sets the card's fields, then the trigger, which starts one request with them. */
    val lvSaveCard: LiveData<Resource<SavedCard>> = _tagSaveCard.switchMap {
        walletRepo.saveCard(_params.value!!)
    }

    fun executeSaveCard(params: HashMap<String, String>) {
        // Must come before the trigger, because the switchMap reads _params.value as soon as the
        // trigger changes.
        _params.value = params
        _tagSaveCard.value = true
    }
}
