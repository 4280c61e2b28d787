/*
 * Declares what the greetings view model offers: refresh screen state, observe load states and
 * start loading links.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface IGreetingsFragmentViewModel {
    fun updateState()
    fun observeGreetingsLiveData(owner: LifecycleOwner, observer: Observer<LoadListOfNewProducts>)
    fun linksData()
}
