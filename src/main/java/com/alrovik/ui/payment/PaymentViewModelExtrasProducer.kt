/*
 * Supplies CreationExtras for building a view model. An explicit producer is used first. Otherwise
 * it uses the owner's default extras when the owner implements HasDefaultViewModelProviderFactory,
 * and falls back to Empty if not. The lazy owner is resolved only when no producer is given.
 */
package com.alrovik.ui.payment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PaymentViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
