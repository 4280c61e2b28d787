/*
 * Contract for passing a fragment name to the discount map view model.
 */
package ru.taltavia.faktura.multibank.map

interface IDiscountMapFragmentViewModel {
    fun updateState(fragmentName: String)
}
