package com.alrovik.ui.notification

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the [CreationExtras] for a view model of [SmsNotification].
 *
 * @param extrasProducer: An optional producer of [CreationExtras].
 *
 * @param ownerDelegate: A delegate providing the [ViewModelStoreOwner].
 */
public class SmsNotificationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Order of fallback: the caller's producer wins, then the owner's default extras, and
     * CreationExtras.Empty when the owner offers no default factory.
     */
    override fun invoke(): CreationExtras {
        // If a passed extrasProducer is not null - use it. Otherwise, use default extras
        // from the ownerDelegate.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
