/*
 * Wraps a verification flow built on the EBS crypto SDK, doing the blocking work on the IO
 * dispatcher. getTokenAndParams starts a new log flow and requests a token and parameters from the
 * backend. initEbs sets up the SDK with a JWT token and TLS certificates, and startVerification
 * then launches the FZ115 verification screen. releaseEbs tears the SDK down. logAction tags each
 * logged action with the current logFlowId, which getTokenAndParams refreshes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment

import java.net.URI
import java.security.cert.X509Certificate
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.IdentifierForLogs
import ru.taltavia.faktura.multibank.util.LogRbiAction
import ru.taltavia.faktura.multibank.util.SystemInformation
import ru.taltavia.faktura.multibank.util.rbiUtils.RbiCertificatesProvider
import ru.rt.ebs.cryptosdk.EbsCryptoSdk
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSOptions
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.entities.models.FZ115VerificationRequest
import ru.rt.ebs.cryptosdk.entities.models.ProdEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.entities.models.ThemeDesignOptions
import ru.rt.ebs.cryptosdk.navigation.models.VerificationLauncher

class RbiInteractor(private val identifierForLogs: IdentifierForLogs) {

    /**
     * startNewFlow runs before the params are built, so the request carries the logFlowId read
     * after that call, and later logAction calls read the same value.
     */
    suspend fun getTokenAndParams(): ApiResponse<RbiGetInitTokenAndParamsResponse> {
        return withContext(Dispatchers.IO) {
            identifierForLogs.startNewFlow()

            // The common-info map gets three extra keys and is passed both to ApiProvider.get and
            // to the request method itself.
            var params = ApiProvider.generateCommonInfo()
            params["applicationCode"] = FakturaApp.applicationCode
            params["installId"] = SystemInformation.getDeviceAndroidId(FakturaApp.getContext())
            params["logFlowId"] = identifierForLogs.logFlowId

            ApiProvider.get(params).rbiGetInitTokenAndParams(params)
        }
    }

    /**
     * Suspends until the SDK is initialized with the production config, the token wrapped as a
     * Token and the string certificates converted to X509Certificate. This has to finish before
     * startVerification is called.
     */
    suspend fun initEbs(jwtToken: String, certificates: ArrayList<String>) {
        withContext(Dispatchers.IO) {
            EbsCryptoSdk.initialize(
                context = FakturaApp.getContext(),
                config = ProdEbsCryptoSdkConfig(
                    token = Token(jwtToken),
                ),
                tlsOptions = TLSOptions.Builder()
                    .certificates(getCertificates(certificates))
                    .build(),
            )
        }
    }

    fun releaseEbs() {
        // The check makes the call a no-op when the SDK was never initialized, so it can run
        // whether or not initEbs succeeded.
        if (EbsCryptoSdk.isInitialized()) {
            EbsCryptoSdk.release()
        }
    }

    fun startVerification(
        sid: Token,
        adapterApiUri: URI,
        isAppendAdapterPort: Boolean,
        consumerApiUri: URI,
        consumerApiToken: Token,
        isAppendEbsPort: Boolean,
        ebsPort: Int,
        launcher: VerificationLauncher,
    ) {
        // Every argument goes into the FZ115 scheme unchanged. The only addition is the
        // RbiCustomTheme design option, and the SDK reports back through the launcher.
        EbsCryptoSdk.startVerificationFZ115(
            request = FZ115VerificationRequest.Builder(
                verificationScheme = VerificationRequestScheme.FZ115(
                    sid = sid,
                    adapterApiUri = adapterApiUri,
                    isAppendAdapterPort = isAppendAdapterPort,
                    consumerApiUri = consumerApiUri,
                    consumerApiToken = consumerApiToken,
                    isAppendEbsPort = isAppendEbsPort,
                    ebsPort = ebsPort,
                ),
            ).designOptions(
                options = ThemeDesignOptions.Builder()
                    .theme(theme = R.style.RbiCustomTheme)
                    .build(),
            ).build(),
            launcher = launcher,
        )
    }

    fun logAction(
        scope: CoroutineScope,
        actionMessage: String,
        erpActionType: String? = null,
    ) {
        // logFlowId is read at call time, so actions logged after getTokenAndParams carry that
        // flow's id.
        LogRbiAction.sendAction(
            scope = scope,
            actionMessage = actionMessage,
            erpActionType = erpActionType,
            logFlowId = identifierForLogs.logFlowId,
        )
    }

    private fun getCertificates(certificates: ArrayList<String>): List<X509Certificate> {
        return RbiCertificatesProvider.getCertificates(certificates)
    }
}
