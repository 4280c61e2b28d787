/*
 * Contract through which the web-view screen reports which screen tag becomes current.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment

interface IWebViewFragmentViewModel {

    fun updateElementsVisibility(currentScreenTag: String)

}
