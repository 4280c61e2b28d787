package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FpsCustomizationFragmentViewModelFactoryProducer(
	private val thisViewModels: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
	/**
	 * Prefers the store owner's own default factory, falling back to this fragment's factory when
	 * the owner does not provide one. Reading the lazy owner here resolves it.
	 */
	override fun invoke(): ViewModelProvider.Factory =
		(ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
			?: thisViewModels.defaultViewModelProviderFactory
}
