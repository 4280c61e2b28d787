/*
 * Contract to store and observe an FpsSbpayForm; value reads the current form or null.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.FpsSbpayForm

interface IFpsSbpayAccountManagementFormInteractor {
    fun get(): Observable<FpsSbpayForm>

    fun update(fpsSbpayForm: FpsSbpayForm)

    fun value(): FpsSbpayForm?
}
