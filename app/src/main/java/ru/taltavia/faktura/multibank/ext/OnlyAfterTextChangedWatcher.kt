package ru.taltavia.faktura.multibank.ext

import android.text.Editable
import android.text.TextWatcher

/**
 * A text watcher that reacts only to the edited text: [afterTextChanged] gets it after each change.
 */
class OnlyAfterTextChangedWatcher(private val afterTextChanged: (Editable) -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        afterTextChanged.invoke(s)
    }
}
