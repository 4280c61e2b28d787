/*
 * Each read of form fetches the remote string under the deposit_configuration_form key and caches
 * nothing.
 */
package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import ru.taltavia.faktura.multibank.util.getStringFromRemote

class UniversalUserFormRepository {
    val form: String
        get() = getStringFromRemote("deposit_configuration_form")
}
