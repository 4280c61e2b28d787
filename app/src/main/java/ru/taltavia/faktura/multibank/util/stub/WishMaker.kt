/*
 * executeDesired accepts a nullable host and does nothing with it.
 */
package ru.taltavia.faktura.multibank.util.stub

import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout

object WishMaker {

    fun executeDesired(host: DrawerMenuLayout.Host?) {
    }
}
