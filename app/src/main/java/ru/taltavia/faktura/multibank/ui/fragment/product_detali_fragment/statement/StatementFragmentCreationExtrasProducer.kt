package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class StatementFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        var extras: CreationExtras? = null

        // Extras from the caller's producer win. Owner defaults are used only when there is no
        // producer or it gives null.
        if (extrasProducer != null) {
            extras = extrasProducer()
            if (extras != null) return extras
        }

        val owner = ownerDelegate.value
        val factory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null

        // An owner without default factory support gets empty extras rather than null.
        return if (factory != null) factory.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
