/*
 * Models the three states of loading the new-products list. Each state carries the link list, so
 * the screen can show links while loading and after an error.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import ru.taltavia.faktura.multibank.model.Link

sealed class LoadListOfNewProducts(
    open val linkList: List<Link>
) {
    class Success(
        override val linkList: List<Link>,
        val rbiMobileEnabled: Boolean
    ) : LoadListOfNewProducts(linkList)

    class Progress(
        override val linkList: List<Link>
    ) : LoadListOfNewProducts(linkList)

    class Error(
        override val linkList: List<Link>,
        val throwable: Throwable
    ) : LoadListOfNewProducts(linkList)

}
