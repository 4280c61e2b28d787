/*
 * Maps each verification step to its screen object and sends it to the command buffer as a
 * ReplaceFragmentCommand. Closing sends CloseVerificationCommand instead. The router keeps no
 * state of its own, so the buffer decides whether a command runs now or waits for a navigator.
 */
package ru.rt.ebs.cryptosdk.navigation.impl

import ru.rt.ebs.cryptosdk.navigation.models.CommandBuffer
import ru.rt.ebs.cryptosdk.navigation.models.FragmentScreen
import ru.rt.ebs.cryptosdk.navigation.models.Router

/**
 * Роутер фрагментов
 *
 * @param commandBuffer Буффер команд
 */
class FragmentRouter(private val commandBuffer: CommandBuffer) : Router {

    /**
     * Screens are singleton objects, so repeated calls send equal commands, yet each one still
     * creates a new fragment when it runs.
     */
    override fun gotoEsiaAuthorization() = navigateTo(EsiaAuthorizationScreen)

    override fun gotoFailedVerification() = navigateTo(FailedVerificationScreen)

    override fun gotoPhotoRecording() = navigateTo(PhotoRecordingScreen)

    override fun gotoProcessing() = navigateTo(ProcessingScreen)

    override fun gotoSuccessVerification() = navigateTo(SuccessVerificationScreen)

    /**
     * This is the only route that does not replace a fragment.
     */
    override fun closeVerification() = commandBuffer.dispatch(CloseVerificationCommand)

    override fun gotoVideoRecording() = navigateTo(VideoRecordingScreen)

    /**
     * Навигация на [screen]
     *
     * @param screen Скрин перехода
     */
    fun navigateTo(screen: FragmentScreen) = commandBuffer.dispatch(
        ReplaceFragmentCommand(screen)
    )
}
