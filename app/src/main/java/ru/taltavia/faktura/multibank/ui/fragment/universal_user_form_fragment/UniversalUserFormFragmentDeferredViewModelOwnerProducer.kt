package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls ownerProducer each time it is invoked; the result is not cached here.
 */
class UniversalUserFormFragmentDeferredViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer()
}
