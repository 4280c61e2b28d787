/*
 * Supplies CreationExtras for a lazily created view model, choosing among an explicit producer,
 * the owner's defaults and empty extras.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class FpsSbpayAccountManagementFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * An explicit extras producer wins; otherwise the owner's default extras, else empty extras.
     */
    override fun invoke(): CreationExtras {
        // A non-null extrasProducer is used without touching owner. Otherwise owner.value forces
        // the lazy owner; it is read twice, but a Lazy keeps its value once initialized.
        return extrasProducer?.invoke() ?: if (owner.value is HasDefaultViewModelProviderFactory) {
            (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            // This applies when the owner is a plain ViewModelStoreOwner without
            // HasDefaultViewModelProviderFactory.
            CreationExtras.Empty
        }
    }
}
