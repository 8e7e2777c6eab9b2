/*
 * Supplies the CreationExtras for a ViewModel. A non-null result from the caller's producer is
 * used first. If there is none, the owner's default extras are used, and CreationExtras.Empty is
 * the fallback when the owner offers no default factory.
 */
package com.alrovik.ui.restaurant_close_dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class RestaurantClosedDialogFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        val extrasFromCaller = extrasProducer?.invoke()
        if (extrasFromCaller != null) return extrasFromCaller

        // The lazy owner is resolved only here, once caller extras are known to be absent.
        val default = ownerDelegate.value
        val defaultFactory = default as? HasDefaultViewModelProviderFactory
        return defaultFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
