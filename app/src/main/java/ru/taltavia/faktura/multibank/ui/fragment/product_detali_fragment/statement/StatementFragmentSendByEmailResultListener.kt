/*
 * Turns the fragment into a (String) -> Unit callback that shows each message it receives as a
 * snackbar with no action.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement

internal class StatementFragmentSendByEmailResultListener(
    private val fragment: StatementFragment
) : (String) -> Unit {

    override fun invoke(message: String) {
        fragment.showSnackBar(title = message, action = false)
    }
}
