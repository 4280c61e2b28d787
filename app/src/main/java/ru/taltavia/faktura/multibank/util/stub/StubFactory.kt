/*
 * Builds an Account from the "account" raw mock, or null when it is missing.
 */
package ru.taltavia.faktura.multibank.util.stub

import ru.taltavia.faktura.multibank.model.Account

object StubFactory {

    fun createAccount(): Account? {
        return getMockAnswerIfItExistOrMakeSomethingIfNot(
                "account", Account::class.java)
    }
}
