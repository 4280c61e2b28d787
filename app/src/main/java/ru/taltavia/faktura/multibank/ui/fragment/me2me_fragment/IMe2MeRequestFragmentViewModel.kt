/*
 * Declares what a Me2Me request screen needs from its view model: LiveData streams it observes for
 * the form, bank, progress, button state, errors and info block, plus input callbacks.
 */
package ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.Me2MeRequestForm
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.network.exception.CustomRequestException

interface IMe2MeRequestFragmentViewModel {

    fun onDestroy()

    fun fpsFormData(): LiveData<Me2MeRequestForm>

    fun selectedBankData(): LiveData<SelectItem>

    fun progressData(): LiveData<Boolean>

    fun me2MeRequestFragmentButtonEnable(): LiveData<Boolean>

    fun customErrorData(): LiveData<CustomRequestException>

    fun infoBlockData(): LiveData<InfoBlock>

    fun amountChange(amountValue: String)

    fun messageChange(messageValue: String)

    /**
     * Starts a form load; its outcome reaches the screen only through the LiveData streams above.
     */
    fun getMe2MeRequestForm()
}
