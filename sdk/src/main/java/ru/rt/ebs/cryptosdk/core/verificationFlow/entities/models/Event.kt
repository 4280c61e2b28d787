package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

/** События, поддерживаемые в сценариях верификации */
sealed class Event {
    /** Стартовать верификацию с параметром value */
    class Start(val value: Any = EMPTY) : Event()
    /** Отправить на обработку параметр value  */
    class Process(val value: Any = EMPTY) : Event()
    /** Сценарий верификации успешно завершен с параметром value */
    class Finish(val value: Any = EMPTY) : Event()
    /** Сценарий верификации отменен с параметром value */
    class Cancel(val value: Any = EMPTY) : Event()
    /** Ошибка в сценарии верификации */
    class Error(val value: Exception) : Event()
}
