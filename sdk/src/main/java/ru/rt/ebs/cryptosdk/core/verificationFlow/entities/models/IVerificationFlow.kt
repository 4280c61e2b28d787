package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

/**
 * Сценарий верификации. Интерфейс ко всей логике обработки сценария верификации.
 */
public interface IVerificationFlow : IFlow {
    /** Уникальное имя сценария. */
    public val name: String
    /**
     * Интерфейс закрытия сценария верификации. Освобождает все зависимости.
     */
    public fun release()
}
