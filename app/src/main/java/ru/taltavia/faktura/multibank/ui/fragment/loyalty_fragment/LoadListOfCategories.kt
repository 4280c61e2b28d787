/*
 * Closed set of category-list states, where only Error carries data: the throwable behind the
 * failure.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

sealed class LoadListOfCategories {

    object Success : LoadListOfCategories()

    object Progress : LoadListOfCategories()

    object EmptyCategory : LoadListOfCategories()

    class Error(val throwable: Throwable) : LoadListOfCategories()
}
