/*
 * Lists the fragment tag names for which the auth menu is shown.
 */
package ru.taltavia.faktura.multibank.ui.activity

class AuthMenu {

    companion object {
        val FRAGMENTS_WHERE_NEED_SHOW_AUTH_MENU: List<String> = listOf("GreetingsFragment", "MoreFragment")
    }

}
