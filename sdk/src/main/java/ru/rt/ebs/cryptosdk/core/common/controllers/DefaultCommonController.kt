package ru.rt.ebs.cryptosdk.core.common.controllers

/**
 * Контроллер проверок для продуктивной конфигурации: ГОСТ TLS, проверка целостности,
 * проверка самоподписанных сертификатов и root выполняются всегда.
 */
internal class DefaultCommonController : ICommonController {

    @Volatile
    private var integrityFailure: Exception? = null

    override val isUseGost: Boolean = true

    override fun verifyIntegrity(action: () -> Unit) {
        checkVerifyIntegrity()
        action()
    }

    override fun verifySelfSignCertificates(action: () -> Unit) = action()

    override fun checkRoot(action: () -> Unit) = action()

    override fun failVerifyIntegrity(exception: Exception) {
        integrityFailure = exception
    }

    /** Once an integrity check has failed, every later check throws the same failure. */
    override fun checkVerifyIntegrity() {
        integrityFailure?.let { throw it }
    }
}
