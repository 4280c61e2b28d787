package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

/** Интерфейс фабрики сценариев */
public interface IVerificationFlowFactory {
    /** Создание сценария ФЗ115 */
    public fun createFZ115(): IVerificationFlow

    /** Создание сценария Лицо с пассивной проверкой жизнедеятельности */
    public fun createFaceWithPassiveLiveness(): IVerificationFlow

    /** Создание сценария Лицо без проверки жизнедеятельности */
    public fun createFaceOnly(): IVerificationFlow
}
