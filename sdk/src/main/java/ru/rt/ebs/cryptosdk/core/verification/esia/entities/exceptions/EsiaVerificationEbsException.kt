package ru.rt.ebs.cryptosdk.core.verification.esia.entities.exceptions

import android.net.http.SslError
import ru.rt.ebs.cryptosdk.core.verification.entities.exceptions.VerificationEbsException

/** The state portal's page failed to load. */
internal open class EsiaVerificationEbsException(errorMessage: String) :
    VerificationEbsException("EBS_SDK-012", errorMessage)

/** The state portal's page came with a certificate the WebView does not trust. */
internal class SslErrorEsiaVerificationEbsException(error: SslError) :
    EsiaVerificationEbsException("SSL error ${error.primaryError} at ${error.url}")
