/*
 * View-model contract: getForm loads the data, updateAccountsData supplies the accounts, the
 * LiveData getters expose the results, and onDestroy drops pending subscriptions.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import androidx.lifecycle.LiveData

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.FpsSbpayForm
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.network.exception.CustomRequestException

interface IFpsSbpayFragmentViewModel {
    fun onDestroy()

    fun infoBlockData(): LiveData<InfoBlock?>

    fun getForm()

    /**
     * Takes ArrayList because FpsSbpayFragmentViewModel casts the stored list back to ArrayList.
     */
    fun updateAccountsData(accounts: ArrayList<Account>)

    fun productListData(): LiveData<PayProductsList>

    fun formData(): LiveData<FpsSbpayForm>

    fun customErrorData(): LiveData<CustomRequestException?>

    fun timeData(): LiveData<Int?>

    fun progressData(): LiveData<Boolean?>
}
