/*
 * Implements the (String?) -> Unit function type, so an instance built from curCode and the
 * fragment can be passed wherever such a callback is expected.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_close_fragment

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.forms.Field

internal class DepositCloseFragmentPayeeFieldAdder(
    private val curCode: String,
    private val fragment: DepositCloseFragment
) : (String?) -> Unit {

    /**
     * Adds a textbox with the payee value to the fragment's form
     */
    override fun invoke(payee: String?) {
        // The field key is "user" plus curCode, e.g. "RUB" gives "userRUB"; a null payee is passed
        // through as is.
        val newTextboxField = Field.newTextbox(
            "user" + curCode, R.string.detail_payee, payee, true
        )
        fragment.formLayout.addTextbox(newTextboxField)
    }
}
