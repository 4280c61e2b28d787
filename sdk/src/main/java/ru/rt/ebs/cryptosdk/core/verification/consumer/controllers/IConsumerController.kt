/*
 * Declares the single suspend call that runs consumer verification of the response secret.
 */
package ru.rt.ebs.cryptosdk.core.verification.consumer.controllers

internal interface IConsumerController {
    suspend fun verifyResSecret()
}
