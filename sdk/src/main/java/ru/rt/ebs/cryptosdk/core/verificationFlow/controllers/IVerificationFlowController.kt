/*
 * Adds creation of three flow kinds, and release, to read access.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.controllers

interface IVerificationFlowController : IFlowController {
    fun createFlowFZ115()
    fun createFlowFaceOnly()
    fun createFlowFaceWithPassiveLiveness()
    fun release()
}
