/*
 * Produces the CreationExtras for creating a view model: a given producer wins, otherwise the
 * owner's default extras are used, or empty extras when the owner has no default factory.
 */
package com.alrovik.ui.menu_detail_bottomsheet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class MenuItemDetailBottomsheetFragmentViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        return when {
            extrasProducer != null -> extrasProducer()
            else -> {
                // Reading the Lazy here delays resolving the owner until extras are first
                // requested.
                ownerDelegate.value.let { owner ->
                    if (owner is HasDefaultViewModelProviderFactory)
                        owner.defaultViewModelCreationExtras
                    else CreationExtras.Empty
                }
            }
        }
    }
}
