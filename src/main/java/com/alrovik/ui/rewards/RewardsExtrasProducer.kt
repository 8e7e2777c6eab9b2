/*
 * Supplies CreationExtras for a ViewModel, preferring the caller's producer. Otherwise it uses the
 * owner's default extras, and CreationExtras.Empty when the owner has no default factory.
 */
package com.alrovik.ui.rewards

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class RewardsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        val extrasFromCaller = extrasProducer?.invoke()
        if (extrasFromCaller != null) return extrasFromCaller

        // The lazy owner is resolved only when the caller gave no extras.
        val default = ownerDelegate.value
        val defaultFactory = default as? HasDefaultViewModelProviderFactory
        return defaultFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
