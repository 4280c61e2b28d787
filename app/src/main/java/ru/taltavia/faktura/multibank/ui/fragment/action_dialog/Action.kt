/*
 * Pairs a button label with the callback that runs when its row is tapped.
 */
package ru.taltavia.faktura.multibank.ui.fragment.action_dialog

data class Action(
    val buttonText: String,
    val callback: Callback
) {
    interface Callback {
        fun clickButton()
    }
}
