/*
 * Loads menu item details on demand: executeMenuItemDetail stores the item id and fires a trigger,
 * and lvGetMenuItemDetail switches to a repository call for that id.
 */
package com.alrovik.ui.menu_detail_bottomsheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.network.repo.MenuDetailRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class MenuItemDetailViewModel @Inject constructor(private val menuRepo: MenuDetailRepo) :
    BaseViewModel<MenuItemDetailNavigator>() {

    private val _tagGetMenuDetails = MutableLiveData<Boolean>()
    private val _menuItemId = MutableLiveData<String>()

    fun executeMenuItemDetail(menuItemId:String) {
        _menuItemId.value = menuItemId
        // Fired after the id is stored, since callGetMenuItemDetail force-reads it; each fire
        // starts a fresh request while observed.
        _tagGetMenuDetails.value = true
    }

    val lvGetMenuItemDetail =
        _tagGetMenuDetails.switchMap {
            callGetMenuItemDetail()
        }

    private fun callGetMenuItemDetail() = menuRepo.callGetMenuItemDetails(_menuItemId.value!!)

}
