package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger

/**
 * "Пустой" обработчик событий.
 * Реально ничего не делает, только логгирует факт прихода события.
 */
internal object EmptyFlow : IFlow{
    /** Логируем, что вызвали событие */
    override fun emit(event: Event) {
        // Only logs the event class name; the event itself is dropped, so callers get no signal
        // that it was ignored.
        EbsLogger.warning("Flow is empty. Emit[${event::class.java.name}]")
    }

    /** Логируем запрос значения и возвращаем пустой результат */
    override suspend fun <T> getValue(clazz: Class<T>): Optional<T> {
        EbsLogger.warning("Flow is empty. GetValue[${clazz.name}]")
        // Callers must handle an empty result, since this flow never supplies a value.
        return Optional.empty()
    }
}
