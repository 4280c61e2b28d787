/*
 * Implements the view-model contract by passing each screen tag straight to the current-screen-tag
 * interactor, adding no checks or state of its own.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment

import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor

class WebViewFragmentViewModel(
    private val currentScreenTagInteractor: ICurrentScreenTagInteractor
) : IWebViewFragmentViewModel {

    override fun updateElementsVisibility(currentScreenTag: String) {
        currentScreenTagInteractor.update(currentScreenTag)
    }
}
