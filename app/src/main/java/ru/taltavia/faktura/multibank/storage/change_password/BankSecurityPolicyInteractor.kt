/*
 * Stores the current password policy for observers and copies it into
 * ValidatorDifferential.policyName. STRONG is the fallback when nothing has been delivered yet,
 * and clear() sets it again.
 */
package ru.taltavia.faktura.multibank.storage.change_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy.PasswordPolicyName
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.ValidatorDifferential
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BankSecurityPolicyInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<PasswordPolicyName>()
    private val liveData: LiveData<PasswordPolicyName> get() = _liveData

    fun update(passwordPolicyName: PasswordPolicyName) {
        _liveData.postValue(passwordPolicyName)
        // This assignment runs synchronously, so the field changes before observers get the posted
        // value.
        ValidatorDifferential.policyName = passwordPolicyName
    }

    fun get() = liveData

    fun value(): PasswordPolicyName = liveData.value ?: PasswordPolicyName.STRONG

    fun clear() = update(PasswordPolicyName.STRONG)

}
