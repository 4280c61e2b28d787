/*
 * Keeps deep-link form parameters in a ViewModel, flagged unread until dataReaded runs.
 */
package ru.taltavia.faktura.multibank.util.deeplink

import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.model.FormParams

class DeepLinkViewModel : ViewModel() {
    /**
     * Any assignment, even null, sets isFormParams and clears isPressOkInDialog.
     */
    var formParams: FormParams? = null
        set(value) {
            field = value
            isFormParams = true
            isPressOkInDialog = false
        }
    var isFormParams = false
    var isPressOkInDialog = false

    fun dataReaded() {
        isFormParams = false
        isPressOkInDialog = false
    }
}
