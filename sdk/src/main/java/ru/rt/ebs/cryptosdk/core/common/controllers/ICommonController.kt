/*
 * Declares a controller with a GOST flag and check methods, most wrapping an action to run.
 */
package ru.rt.ebs.cryptosdk.core.common.controllers

interface ICommonController {

    val isUseGost: Boolean

    fun verifyIntegrity(action: () -> Unit)
    fun verifySelfSignCertificates(action: () -> Unit)
    fun checkRoot(action: () -> Unit)
    fun failVerifyIntegrity(exception: Exception)
    fun checkVerifyIntegrity()
}
