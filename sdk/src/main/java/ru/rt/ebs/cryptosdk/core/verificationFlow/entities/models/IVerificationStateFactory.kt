package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import kotlin.reflect.KClass

/**
 * Интерфейс фабрики состояний.
 */
internal interface IVerificationStateFactory {

    /**
     * Создание состояния заданного класса для сценария верификации.
     */
    fun <T : VerificationStep> createState(clazz: KClass<T>, verificationFlow: IVerificationFlow) : VerificationStep
}
